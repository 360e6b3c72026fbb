// Stand-in for NoHttp's RequestQueue (com.yanzhenjie.nohttp.rest), which no registry serves: runs
// requests on a thread pool and answers their listeners on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RestRequest<?>> requests = new ArrayList<>();

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        synchronized (requests) {
            requests.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                final Response<T> response = request.isCanceled() ? null : NoHttp.startRequestSync(request);
                synchronized (requests) {
                    requests.remove(request);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else if (response != null) {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    public void cancelBySign(Object sign) {
        synchronized (requests) {
            for (RestRequest<?> request : requests) {
                request.cancelBySign(sign);
            }
        }
    }
}
