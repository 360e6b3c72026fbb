/*
 * Holds one attachment's values as public fields, which Attachment_Table reads and writes column
 * by column. The linked emailMsg is saved only as its msgid.
 */
package com.lorrania.foreign.db.entity;

import com.raizlabs.android.dbflow.f.b_2;

public class Attachment extends b_2 {

    public Integer attachmentid;

    public long frameAttachid;

    public String mimeType;

    public String uri;

    public String name;

    public String localPath;

    public Integer fileType;

    public String size;

    public Integer downloadStatus;

    public String senderEmail;

    public String remotePath;

    public long time;

    public Integer isDelete;//是否删除

    public Integer playtime;//视频播放时长

    public Integer userid;

    public EmailMsg emailMsg;

    /**
     * isChecked, downloadProgress and isShowDownloadProgress have no column in Attachment_Table,
     * so they are neither saved nor loaded.
     */
    public boolean isChecked = false;

    public int downloadProgress=0;

    public boolean isShowDownloadProgress=false;

}
