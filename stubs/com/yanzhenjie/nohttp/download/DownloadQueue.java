// Stand-in for NoHttp's DownloadQueue (com.yanzhenjie.nohttp.download), which no registry serves:
// runs downloads through OkHttp on a thread pool, writing to "<name>.nohttp" and renaming it when
// done, and answers the listener on the main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

public class DownloadQueue {

    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(what, request, listener);
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError(what, e);
                        }
                    });
                }
            }
        });
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) throws IOException {
        final File target = new File(request.getFileDir(), request.getFileName());
        File temp = new File(request.getFileDir(), request.getFileName() + ".nohttp");
        if (target.exists() && !request.isDeleteOld()) {
            finish(what, listener, target);
            return;
        }
        target.delete();
        target.getParentFile().mkdirs();
        final long rangeSize = request.isRange() && temp.exists() ? temp.length() : 0;
        if (rangeSize > 0) {
            request.addHeader("Range", "bytes=" + rangeSize + "-");
        }
        Response response = NoHttp.getNetworkExecutor().execute(request);
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Download failed, response code " + response.code());
            }
            final boolean isResume = rangeSize > 0 && response.code() == 206;
            final long allCount = response.body().contentLength() + (isResume ? rangeSize : 0);
            final Headers headers = new Headers(response.code(), response.headers());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what, isResume, rangeSize, headers, allCount);
                }
            });
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(temp, isResume);
            try {
                long count = isResume ? rangeSize : 0;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (request.isCanceled()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCancel(what);
                            }
                        });
                        return;
                    }
                    out.write(buffer, 0, len);
                    count += len;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, allCount);
                            }
                        });
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("Cannot rename " + temp + " to " + target);
        }
        finish(what, listener, target);
    }

    private void finish(final int what, final DownloadListener listener, final File target) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, target.getAbsolutePath());
            }
        });
    }
}
