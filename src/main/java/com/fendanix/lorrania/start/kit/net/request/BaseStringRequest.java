/*
 * Returns the decoded body text unchanged, so every 200 response with a non-empty body yields a
 * successful Result.
 */
package com.fendanix.lorrania.start.kit.net.request;

import com.yanzhenjie.nohttp.RequestMethod;

public class BaseStringRequest extends BaseAbstractRequest<String> {

    public BaseStringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    protected String getResult(String response) {
        return response;
    }
}
