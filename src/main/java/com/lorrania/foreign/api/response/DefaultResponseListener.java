/*
 * Adapts NoHttp's OnResponseListener callbacks for a Result<T> response to the narrower
 * HttpListener. Success and failure are forwarded only while the paired AbstractRequest reports it
 * is not canceled. onFinish is forwarded regardless of cancellation, so the listener's finish step
 * still runs after a cancel.
 */
package com.lorrania.foreign.api.response;

import com.lorrania.foreign.api.request.AbstractRequest;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 默认的回调
 */

public class DefaultResponseListener<T> implements OnResponseListener<Result<T>> {

    private HttpListener<T> httpListener;

    private AbstractRequest<T> abstractRequest;

    public DefaultResponseListener(HttpListener<T> httpListener, AbstractRequest<T> abstractRequest) {
        this.httpListener = httpListener;
        this.abstractRequest = abstractRequest;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<Result<T>> response) {
        // Unwraps the parsed Result from the NoHttp response before handing it on; with a null
        // listener the result is dropped.
        if (httpListener != null)
            if (!abstractRequest.isCanceled())
                httpListener.onSucceed(what, response.get());
    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {
        Exception exception = response.getException();
        if (exception instanceof TimeoutError) {
        }
        // Both failure overloads are called in turn, first without the exception and then with it,
        // so an implementer can override either one.
        if (httpListener != null)
            if (!abstractRequest.isCanceled())
                httpListener.onFailed(what);

        if (httpListener != null)
            if (!abstractRequest.isCanceled())
                httpListener.onFailed(what, exception);
    }

    @Override
    public void onFinish(int what) {
        if (httpListener != null) {
            httpListener.onFinish(what);
        }
    }
}
