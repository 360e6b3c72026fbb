/*
 * Gives every HttpListener method an empty body, so subclasses override only the callbacks they
 * need; it is abstract although it declares no abstract method.
 */
package com.lorrania.foreign.api.response;

import com.fendanix.lorrania.start.kit.net.model.Result;

/**
 * 细化请求回调接口方法的实现者
 */

public abstract class SimpleHttpListener<T> implements HttpListener<T> {
    @Override
    public void onSucceed(int what, Result<T> response) {}

    @Override
    public void onFailed(int what) {}

    @Override
    public void onFailed(int what, Exception exception) {}

    @Override
    public void onFinish(int what) {}
}
