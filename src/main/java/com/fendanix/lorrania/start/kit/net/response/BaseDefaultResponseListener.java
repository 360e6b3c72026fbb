/*
 * Adapts the library's response listener to a BaseHttpListener. On success it passes on the
 * decoded Result; on failure it passes only the request number. Both are dropped when no listener
 * was given or the request was canceled, but onFinish still reaches any listener, even for a
 * canceled request.
 */
package com.fendanix.lorrania.start.kit.net.response;

import com.fendanix.lorrania.start.kit.net.model.Result;
import com.fendanix.lorrania.start.kit.net.request.BaseAbstractRequest;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class BaseDefaultResponseListener<T> implements OnResponseListener<Result<T>> {
	private BaseAbstractRequest<T> baseAbstractRequest;
	private BaseHttpListener<T> baseHttpListener;
	
	public BaseDefaultResponseListener(BaseHttpListener<T> baseHttpListener, BaseAbstractRequest<T> baseAbstractRequest) {
		this.baseHttpListener = baseHttpListener;
		this.baseAbstractRequest = baseAbstractRequest;
	}
	
	@Override
	public void onStart(int what) {
		
	}

	@Override
	public void onSucceed(int what, Response<Result<T>> response) {
		if (baseHttpListener == null || baseAbstractRequest.isCanceled()) {
			return;
		}

		// This is the Result built by parseResponse, which can be marked failed.
		baseHttpListener.onSucceed(what, response.get());
	}

	@Override
	public void onFailed(int what, Response<Result<T>> response) {
		if (response.getException() instanceof TimeoutError) {

		}
		if (baseHttpListener == null || baseAbstractRequest.isCanceled()) {
			return;
		}

		baseHttpListener.onFailed(what);
	}

	@Override
	public void onFinish(int what) {
		if (baseHttpListener != null) {
			baseHttpListener.onFinish(what);
		}
	}

}
