// Stand-in for NoHttp's Headers (com.yanzhenjie.nohttp), which no registry serves: the response
// status and headers, over OkHttp's.
package com.yanzhenjie.nohttp;

public class Headers {

    private final int responseCode;
    private final okhttp3.Headers headers;

    public Headers(int responseCode, okhttp3.Headers headers) {
        this.responseCode = responseCode;
        this.headers = headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return headers.get("Content-Type");
    }
}
