/*
 * Raw-request callbacks: success gets the whole library Response; failure gets the status message,
 * tag, exception, code and timing.
 */
package com.fendanix.lorrania.start.kit.net.response;

import com.yanzhenjie.nohttp.rest.Response;

public interface BaseNoHttpResponse {
	/**
	 * http请求成功的返回
	 * @param response
	 */
	void onSucceed(Response response);

	/**
	 * http请求失败的返回
	 */
	void onFailed(String statusMessage, Object tag, Exception exception, int responseCode, long networkMillis);
}
