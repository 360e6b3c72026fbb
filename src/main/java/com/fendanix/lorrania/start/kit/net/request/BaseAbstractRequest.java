/*
 * Base request that sets up TLS and a User-Agent before sending and turns each HTTP response into
 * a Result. Subclasses supply only getResult, which maps the decoded body text to a value.
 */
package com.fendanix.lorrania.start.kit.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.fendanix.lorrania.start.kit.net.ssl.SSLContextUtil;
import com.fendanix.lorrania.start.kit.utils.AppUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.net.HttpURLConnection;

import javax.net.ssl.SSLContext;

public abstract class BaseAbstractRequest<T>  extends RestRequest<Result<T>> {

	public BaseAbstractRequest(String url, RequestMethod requestMethod) {
		super(url, requestMethod);
	}

	@Override
	public void onPreExecute() {
		// The socket factory is replaced only when a default context exists, but the hostname
		// verifier is always set.
		SSLContext sslContext = SSLContextUtil.getDefaultSLLContext();
        if (sslContext != null) {
            setSSLSocketFactory(sslContext.getSocketFactory());
        }
        setHostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);

		addHeader("User-Agent", "lorrania/" + AppUtils.getAppVersionName() + "  android");
	}

	@Override
	public Result<T> parseResponse(Headers responseHeaders, byte[] responseBody) {
		Result<T> result;

		int responseCode = responseHeaders.getResponseCode();
		// Only a 200 with a non-empty body is decoded; any exception thrown by getResult becomes a
		// failed Result with the generic format-error message.
		if (responseCode == HttpURLConnection.HTTP_OK && responseBody != null && responseBody.length > 0) {
			String res = StringRequest.parseResponseString(responseHeaders, responseBody);
			try {
				result = new Result<T>(true, getResult(res), responseHeaders, null);
			} catch (Exception e) {
				result = new Result<T>(false, null, responseHeaders, "服务器返回数据格式错误，请稍后重试");
			}
		} else if (responseCode >= 400){
			String res = StringRequest.parseResponseString(responseHeaders, responseBody);
			
			String msg = "服务器发生错误，请稍后重试";
			try {
				// For 400 and above, a JSON message field replaces the default text: a 500 with
				// {"message":"quota"} gives a failed Result with "quota", while a non-JSON body
				// keeps the default.
				JSONObject jsonObject = JSON.parseObject(res);
				String message = jsonObject.getString("message");
				if (message != null) {
					msg = message;
				}
			} catch (Exception pe) {
			
			}
			result = new Result<T>(false, null, responseHeaders, msg);
		} else {
			// Reached for a 200 with an empty body and for any other status below 400, such as 204
			// or 304.
			result = new Result<T>(false, null, responseHeaders, "服务器返回数据格式错误，请稍后重试");
		}	
		
		return result;
	}
	
	protected abstract T getResult(String response) throws Exception;
}
