// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry serves: set-up, request queues and
// synchronous execution, handing on to OkHttp.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.RestRequest;

import java.net.SocketTimeoutException;

public final class NoHttp {

    private static Context sContext;
    private static Config sConfig = new Config();
    private static DownloadQueue sDownloadQueue;

    private NoHttp() {
    }

    public static void initialize(Context context, Config config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    public static Context getContext() {
        return sContext;
    }

    static Config getConfig() {
        return sConfig;
    }

    public static OkHttpNetworkExecutor getNetworkExecutor() {
        return sConfig.getNetworkExecutor();
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (sDownloadQueue == null) {
            sDownloadQueue = new DownloadQueue(3);
        }
        return sDownloadQueue;
    }

    /**
     * Runs the request in the calling thread: onPreExecute, the HTTP call, then parseResponse.
     */
    public static <T> Response<T> startRequestSync(RestRequest<T> request) {
        Headers headers = null;
        T result = null;
        Exception exception = null;
        try {
            request.onPreExecute();
            okhttp3.Response response = getNetworkExecutor().execute(request);
            try {
                headers = new Headers(response.code(), response.headers());
                result = request.parseResponse(headers, response.body().bytes());
            } finally {
                response.close();
            }
        } catch (SocketTimeoutException e) {
            exception = new TimeoutError(e.getMessage());
        } catch (Exception e) {
            exception = e;
        }
        Logger.d(request.getRequestMethod() + " " + request.url() + " -> " + (exception == null ? headers.getResponseCode() : exception));
        return new Response<T>(result, exception);
    }

    public static class Config {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private DBCacheStore cacheStore;
        private DBCookieStore cookieStore;
        private OkHttpNetworkExecutor networkExecutor;

        public Config setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Config setReadTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Config setCacheStore(DBCacheStore cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        public Config setCookieStore(DBCookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Config setNetworkExecutor(OkHttpNetworkExecutor executor) {
            networkExecutor = executor;
            return this;
        }

        int getConnectTimeout() {
            return connectTimeout;
        }

        int getReadTimeout() {
            return readTimeout;
        }

        DBCookieStore getCookieStore() {
            return cookieStore;
        }

        synchronized OkHttpNetworkExecutor getNetworkExecutor() {
            if (networkExecutor == null) {
                networkExecutor = new OkHttpNetworkExecutor();
            }
            return networkExecutor;
        }
    }
}
