package com.fendanix.lorrania.start.kit.net.download;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

/**
 * Starts downloads on NoHttp's download queue and passes their progress to the params' listener.
 */
public class NoHttpDownloadRequest {

    private static NoHttpDownloadRequest instance;

    public static synchronized NoHttpDownloadRequest getInstance() {
        if (instance == null) {
            instance = new NoHttpDownloadRequest();
        }
        return instance;
    }

    public void requestDownload(RequestDownloadParams params) {
        DownloadRequest request = new DownloadRequest(params.getUrl(), RequestMethod.GET,
                params.getFileFolder(), params.getFilename(), params.isRange(), params.isDeleteOld());
        final NoHttpDownloadListener listener = params.getListener() != null
                ? params.getListener() : new SimpleNoHttpDownloadListener() {};
        NoHttp.getDownloadQueueInstance().add(0, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                listener.onDownloadError(exception);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                listener.onStart(isResume, rangeSize, responseHeaders, allCount);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {
                listener.onProgress(progress, fileCount);
            }

            @Override
            public void onFinish(int what, String filePath) {
                listener.onFinish(filePath);
            }

            @Override
            public void onCancel(int what) {
                listener.onCancel();
            }
        });
    }
}
