package com.fendanix.lorrania.start.kit.net.model;

import com.yanzhenjie.nohttp.Headers;

/**
 * The outcome of an API request: whether it succeeded, the parsed result, and the error message for
 * the user.
 */
public class Result<T> {

    private final boolean isSucceed;
    private final T result;
    private final String error;

    public Result(boolean isSucceed, T result, Headers headers, String error) {
        this.isSucceed = isSucceed;
        this.result = result;
        this.error = error;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public T getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
