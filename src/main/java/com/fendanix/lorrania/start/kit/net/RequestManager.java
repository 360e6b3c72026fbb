package com.fendanix.lorrania.start.kit.net;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.RestRequest;

/**
 * The app's one request queue: requests run off the main thread, listeners are called on it.
 */
public class RequestManager {

    private static RequestManager instance;

    private final RequestQueue requestQueue = NoHttp.newRequestQueue();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public <T> void add(int what, RestRequest<T> request, OnResponseListener<T> listener) {
        requestQueue.add(what, request, listener);
    }

    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }
}
