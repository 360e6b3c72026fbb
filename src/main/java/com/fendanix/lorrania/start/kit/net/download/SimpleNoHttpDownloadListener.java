/*
 * Gives every download callback an empty body, so a subclass overrides only the events it cares
 * about; being abstract, it must be subclassed, even anonymously.
 */
package com.fendanix.lorrania.start.kit.net.download;

import com.yanzhenjie.nohttp.Headers;

public abstract class SimpleNoHttpDownloadListener implements NoHttpDownloadListener {
    @Override
    public void onDownloadError(Exception e) {

    }

    @Override
    public void onStart(boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

    }

    @Override
    public void onProgress(int progress, long fileCount) {

    }

    @Override
    public void onFinish(String path) {

    }

    @Override
    public void onCancel() {

    }
}
