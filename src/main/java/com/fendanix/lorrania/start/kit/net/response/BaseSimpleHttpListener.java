package com.fendanix.lorrania.start.kit.net.response;

import com.fendanix.lorrania.start.kit.net.model.Result;

public abstract class BaseSimpleHttpListener<T> implements BaseHttpListener<T> {
	/**
	 * http请求成功的返回
	 * @param result
	 */
	@Override
	public void onSucceed(int what, Result<T> result) {

	}

	/**
	 * http请求失败的返回
	 * @param what
	 */
	@Override
	public void onFailed(int what) {

	}
	
	/**
	 * http请求的结束回调
	 * @param what
	 */
	@Override
	public void onFinish(int what) {

	}
}
