package com.fendanix.lorrania.start.kit.net.response;

import com.fendanix.lorrania.start.kit.net.model.Result;

public interface BaseHttpListener<T> {
	/**
	 * http请求成功的返回
	 * @param what
	 * @param result
	 */
	void onSucceed(int what, Result<T> result);

	/**
	 * http请求失败的返回
	 * @param what
	 */
	void onFailed(int what);
	
	/**
	 * http请求的结束回调
	 * @param what
	 */
	void onFinish(int what);
}
