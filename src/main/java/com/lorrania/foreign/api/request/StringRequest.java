package com.lorrania.foreign.api.request;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * @Description: 网络请求 泛型 String
 */

public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /**
     * Returns the raw text unchanged. The HTTP 200 and 600/601 checks in the base class still
     * apply.
     */
    @Override
    protected String getResult(String jsonString) {
        return jsonString;
    }
}
