/*
 * Callbacks for a download: start with resume and range details, progress, finish with the saved
 * path, cancellation, or an error.
 */
package com.fendanix.lorrania.start.kit.net.download;

import com.yanzhenjie.nohttp.Headers;

public interface NoHttpDownloadListener {
    void onDownloadError(Exception e);

    void onStart(boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    void onProgress(int progress, long fileCount);

    void onFinish(String path);

    void onCancel();
}
