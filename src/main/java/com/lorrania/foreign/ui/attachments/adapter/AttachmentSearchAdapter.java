/*
 * Shows search results as attachment rows, with the name, formatted size, relative time, sender
 * text and a type icon. It uses the same layout view ids and the same icon choice as the main
 * attachment list adapter. Download state, selection and thumbnails from saved files play no part
 * in its rows.
 */
package com.lorrania.foreign.ui.attachments.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.ui.attachments.files.FileIcons;
import com.lorrania.foreign.ui.attachments.files.FileUtils2;
import com.lorrania.foreign.util.RelativeTimeUtil;
import com.lorrania.foreign.util.StringUtils2;
import com.lorrania.foreign.widget.CircleProgressBar;
import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;
import com.fendanix.lorrania.start.kit.common.imageloader.ILoader;

import java.util.List;

public class AttachmentSearchAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each data item is cast to Attachment, so the list must hold only attachments. Null items
        // reach bindAttachment and are skipped there.
        Attachment attachment = (Attachment) item;
        bindAttachment(helper, attachment);
    }

    public AttachmentSearchAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    /**
     * Sets only the text views and the icon; the progress, download, select and open views keep
     * whatever the layout or a recycled row left in them.
     */
    protected void bindAttachment(BaseViewHolder holder, Attachment attachment) {
        if (attachment != null) {
            int fileIcon;
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvPreSize = holder.getView(R.id.tv_size);
            TextView senderFrom = holder.getView(R.id.tv_sender_from);

            CircleProgressBar progressBar = holder.getView(R.id.progress_bar_download);
            ImageView ivDownload = holder.getView(R.id.imv_download);
            ImageView imvFileIcon = holder.getView(R.id.imv_file_icon);
            CheckBox ckbSelect = holder.getView(R.id.ckb_select); // 选择状态
            Button btnOpen = holder.getView(R.id.imv_open);

            tvName.setText(attachment.name);
            // Long.parseLong throws if size is not a plain decimal string of bytes.
            tvPreSize.setText(FileUtils2.formatFileSize(Long.parseLong(attachment.size)));
            tvTime.setText(RelativeTimeUtil.formatRelativeTime(attachment.time));
            if (!StringUtils2.isBlank(attachment.senderEmail)) {
                senderFrom.setText(mContext.getString(R.string.tip_sender_from) + " " + attachment.senderEmail);
            } else {
                senderFrom.setText("");
            }

            String mime = attachment.mimeType;
            // A blank type, or the octet-stream type, picks the icon from the file name. Any other
            // type is looked up first, and falls back to the name when the result is
            // R.drawable.unknow and a name exists.
            if (!StringUtils2.isBlank(mime)) {
                if ("application/octet-stream".equals(mime)) {
                    fileIcon = FileIcons.getIconForFileName(attachment.name);
                } else {
                    fileIcon = FileIcons.getIconForMime(attachment.mimeType);
                    if (fileIcon == R.drawable.unknow && !StringUtils2.isBlank(attachment.name)) {
                        fileIcon = FileIcons.getIconForFileName(attachment.name);
                    }
                }
            } else {
                fileIcon = FileIcons.getIconForFileName(attachment.name);
            }
            ILoader loader = ILFactory.getLoader();
            // Unlike the list adapter, this one never loads the downloaded file, even for a
            // finished image; every row gets the drawable resource.
            loader.loadResource(imvFileIcon, fileIcon, null);
        }
    }


}
