/*
 * Receives a raw NoHttp Response on success, or on failure the URL, tag, exception, response code
 * and network milliseconds.
 */
package com.lorrania.foreign.api.response;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * Description: 主要处理请求失败的返回值
 */
public interface NoHttpResponse {
    void onSucceed(Response response);

    void onFailed(String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
