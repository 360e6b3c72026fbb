/*
 * Renders a list of email attachments, each row showing a name, a formatted size, an icon or image
 * preview, and the download state. getView picks a type icon from the MIME type and file name,
 * loads the downloaded file itself as the image when it can be previewed, and then sets the
 * download controls from downloadStatus.
 */
package com.lorrania.foreign.ui.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fsck.k9.h_2;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.StringUtils2;
import com.lorrania.foreign.ui.attachments.files.FileIcons;
import com.lorrania.foreign.ui.attachments.files.FileUtils2;
import com.lorrania.foreign.ui.attachments.files.PreviewSupportChecker;
import com.lorrania.foreign.widget.CircleProgressBar;
import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;
import com.fendanix.lorrania.start.kit.common.imageloader.ILoader;

import java.io.File;
import java.util.List;

public class MailAttachAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; getCount and getView read it on every call, so changes to it show up
     * after notifyDataSetChanged.
     */
    private List<Attachment> attachments;

    public MailAttachAdapter(Context context, List<Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return CollectionUtils.isEmpty(attachments) ? 0 : attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_attach, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Attachment att = attachments.get(position);
        viewHolder.nameTv.setText(att.name);
        // att.size must hold a decimal number; a null or non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        String sizeStr = FileUtils2.formatFileSize(Long.parseLong(att.size));
        viewHolder.sizeTv.setText(context.getString(R.string.size_with_clause, sizeStr));
        String mime = att.mimeType;
        // Icon choice: the MIME type application/octet-stream uses the file name, such as
        // report.pdf; any other non-blank MIME type uses getIconForMime and falls back to the name
        // only when that gives unknow and the name is non-blank; a blank MIME type uses the name.
        int iconResId;
        if (!StringUtils2.isBlank(mime)) {
            if ("application/octet-stream".equals(mime)) {
                iconResId = FileIcons.getIconForFileName(att.name);
            } else {
                iconResId = FileIcons.getIconForMime(att.mimeType);
                if (iconResId == R.drawable.unknow) {
                    if (!StringUtils2.isBlank(att.name)) {
                        iconResId = FileIcons.getIconForFileName(att.name);
                    }
                }
            }
        } else {
            iconResId = FileIcons.getIconForFileName(att.name);
        }

        ILoader loader = ILFactory.getLoader();
        // The file itself is shown only when the download is complete, the MIME is non-blank and
        // supported for preview, and com.fsck.k9.e.c.b accepts the name. Otherwise the icon
        // resource is shown.
        if (!StringUtils2.isBlank(mime) && att.downloadStatus == DownloadType.TYPE_DOWNLOAD_SUCCESS && PreviewSupportChecker.isSupported(mime)
                && com.fsck.k9.e.c.b(att.name)) {
            // The preview path is the attachment name joined to the directory string from h_2.v(),
            // so two attachments with the same name resolve to the same file.
            File fileRoot = new File(h_2.v());;
            File file = new File(fileRoot.toString() + File.separator + att.name);
            loader.loadFile(viewHolder.iconImg, file, null);
        } else {
            loader.loadResource(viewHolder.iconImg, iconResId, null);
        }

        //下载状态
        viewHolder.viewDownloadLayout.setVisibility(View.VISIBLE);
        // The download area is made visible just above because rows are recycled and a finished
        // download may have hidden it. Then downloading shows progress from downloadProgress,
        // success hides the whole area, and failure or any other status shows the download icon.
        if (att.downloadStatus == DownloadType.TYPE_DOWNLOADING) {
            viewHolder.imvDownload.setVisibility(View.GONE);
            viewHolder.progressBarDownload.setVisibility(View.VISIBLE);
            viewHolder.progressBarDownload.setProgress(att.downloadProgress);
        } else if (att.downloadStatus == DownloadType.TYPE_DOWNLOAD_SUCCESS) {
            viewHolder.viewDownloadLayout.setVisibility(View.GONE);
        } else if (att.downloadStatus == DownloadType.TYPE_DOWN_FAIL) {
            viewHolder.progressBarDownload.setVisibility(View.GONE);
            viewHolder.imvDownload.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressBarDownload.setVisibility(View.GONE);
            viewHolder.imvDownload.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * The generated binding fills these fields when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.iconImg)
        ImageView iconImg;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.sizeTv)
        TextView sizeTv;
        @BindView(R.id.imv_download)
        ImageView imvDownload;
        @BindView(R.id.progress_bar_download)
        CircleProgressBar progressBarDownload;

        @BindView(R.id.view_download_layout)
        RelativeLayout viewDownloadLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
