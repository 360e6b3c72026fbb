/*
 * Int codes for download state: 0 default, 1 success, 2 downloading, 3 failed; DownloadStatusType
 * has SOURCE retention, so it is dropped after compiling.
 */
package com.lorrania.foreign.db.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载状态
 */
public class DownloadType{
    public static final int TYPE_DEFAULT = 0;//默认
    public static final int TYPE_DOWNLOAD_SUCCESS = 1;//下载成功
    public static final int TYPE_DOWNLOADING = 2;//下载中
    public static final int TYPE_DOWN_FAIL = 3;//下载失败


    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadStatusType{}
}
