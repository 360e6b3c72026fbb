/*
 * Callback contract fed by DefaultResponseListener; each method receives the request's what value
 * so one listener can tell several requests apart.
 */
package com.lorrania.foreign.api.response;

import com.fendanix.lorrania.start.kit.net.model.Result;

/**
 * 细化请求回调接口
 */

public interface HttpListener<T> {

    void onSucceed(int what, Result<T> response);

    void onFailed(int what);

    void onFailed(int what, Exception exception);

    void onFinish(int what);

}
