/*
 * Shows each attachment as one list row and decides which download controls, texts and icon that
 * row shows. The library calls convert for each row, and convert passes the row's Attachment to
 * bindAttachment, which reads its download status, progress percentage and show-progress flag.
 * From these it picks exactly one of the progress ring, download button or open button. It also
 * fills in the name, size, relative time and sender, picks a drawable from the MIME type or file
 * name, and may load the saved file as the icon instead.
 */
package com.lorrania.foreign.ui.attachments.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fsck.k9.e.c;
import com.fsck.k9.h_2;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.ui.attachments.files.FileIcons;
import com.lorrania.foreign.ui.attachments.files.FileUtils2;
import com.lorrania.foreign.ui.attachments.files.PreviewSupportChecker;
import com.lorrania.foreign.util.RelativeTimeUtil;
import com.lorrania.foreign.util.StringUtils2;
import com.lorrania.foreign.widget.CircleProgressBar;
import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;
import com.fendanix.lorrania.start.kit.common.imageloader.ILoader;

import java.io.File;
import java.util.List;

/**
 * Description: 所有需要列表展示附件的 adapter
 */
public class AttachmentListAdapter extends BaseQuickAdapter {


    /**
     * Read only in bindAttachment, where it shows or hides each row's check box.
     */
    private boolean selectMode = false; // 是否多选模式

    /**
     * The data list must hold only Attachment objects, or the cast throws. A null item gets
     * through the cast and is then skipped by bindAttachment.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        Attachment attachment = (Attachment) item;
        bindAttachment(helper, attachment);
    }

    public AttachmentListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }



    /**
     * Can be overridden to bind differently. Does nothing for a null attachment. Otherwise the
     * order matters: the progress and button visibility is set first, then partly overridden for
     * finished downloads, and only then are the texts and the icon filled in.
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


            // Taps on these two views reach the owner's OnItemChildClickListener with the view's
            // id, so the download and open actions are handled outside this adapter.
            holder.addOnClickListener(R.id.imv_download);
            holder.addOnClickListener(R.id.imv_open);

            /*
            * 下载逻辑
            * 如果正在下载过程中。隐藏 ivDownload 按钮
            * 如果不在下载过程中。显示 ivDownload 按钮
            * 点击下载按钮之后会show progress，并把 ivDownload 隐藏起来
            * 下载后，文件可打开. 下载和打开按钮同一位置，二选一
            * */


            if (attachment.downloadStatus == DownloadType.TYPE_DOWNLOADING
                    && !attachment.isShowDownloadProgress) {
                // An attachment stored as downloading that has no progress shown yet fires the
                // click handling just registered on the download view, which restarts the download
                // flow. Setting the flag straight after makes later rebinds take the progress
                // branch, so they don't click again.
                ivDownload.performClick();
                attachment.isShowDownloadProgress = true;
            }

            // While the flag is set, only the ring shows. Otherwise the ring hides and progress
            // decides: 0 shows the download button and 100 shows the open button. A value such as
            // 40 matches neither check and leaves both buttons as they were.
            if (attachment.isShowDownloadProgress) {
                progressBar.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.GONE);
                btnOpen.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                if (attachment.downloadProgress == 0) {
                    ivDownload.setVisibility(View.VISIBLE);
                    btnOpen.setVisibility(View.GONE);
                }
                if (attachment.downloadProgress == 100) {
                    ivDownload.setVisibility(View.GONE);
                    btnOpen.setVisibility(View.VISIBLE);
                }
            }

            // The maximum is fixed at 100, so downloadProgress is read as a percentage, e.g. 25
            // fills a quarter of the ring.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setMax(100);
                progressBar.setProgress(attachment.downloadProgress);
            }


            // This check runs after the progress logic and wins over it: a successful download
            // whose name passes c.b always ends with only the open button visible, even if the
            // flag or progress said otherwise.
            if (c.b(attachment.name) && attachment.downloadStatus == DownloadType.TYPE_DOWNLOAD_SUCCESS) {
                progressBar.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                btnOpen.setVisibility(View.VISIBLE);
            }


            /*
            * 选择逻辑
            * */

            if (selectMode) {
                ckbSelect.setVisibility(View.VISIBLE);
            } else {
                ckbSelect.setVisibility(View.GONE);
            }

            tvName.setText(attachment.name);
            // size is a decimal string of bytes. If it is not a number, Long.parseLong throws and
            // binding the row fails.
            tvPreSize.setText(FileUtils2.formatFileSize(Long.parseLong(attachment.size)));
            tvTime.setText(RelativeTimeUtil.formatRelativeTime(attachment.time));
            // A blank sender clears this text view.
            if (!StringUtils2.isBlank(attachment.senderEmail)) {
                senderFrom.setText(mContext.getString(R.string.tip_sender_from) + " " + attachment.senderEmail);
            } else {
                senderFrom.setText("");
            }

            String mime = attachment.mimeType;
            // Icon choice. The generic "application/octet-stream" type goes straight to the name
            // lookup, and so does a blank type. Any other type, e.g. "image/png", is looked up
            // first, and falls back to the name when that gives R.drawable.unknow and the name
            // isn't blank. So "application/octet-stream" with "report.pdf" gets the icon for
            // ".pdf".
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
            // Only downloaded, previewable attachments with c.b(name) true show the
            // saved file itself. Its path is the h_2.v() directory plus the name, e.g.
            // "<dir>/a.jpg". All others get the drawable chosen above.
            if (!StringUtils2.isBlank(mime) && attachment.downloadStatus == DownloadType.TYPE_DOWNLOAD_SUCCESS) {
                boolean supported = PreviewSupportChecker.isPreviewSupported(mime);
                if (supported && c.b(attachment.name)) {
                    File savePathFile = new File(h_2.v());
                    String thumbPath = savePathFile.toString() + File.separator + attachment.name;
                    loader.loadFile(imvFileIcon, new File(thumbPath), null);
                } else {
                    loader.loadResource(imvFileIcon, fileIcon, null);
                }
            } else {
                loader.loadResource(imvFileIcon, fileIcon, null);
            }
        
        }
    }



}
