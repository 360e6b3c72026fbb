// Stand-in for NoHttp's RestRequest (com.yanzhenjie.nohttp.rest), which no registry serves: url,
// method, form parameters, headers, TLS settings, cancel sign, and the parse hook of a request.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public abstract class RestRequest<T> {

    private final String url;
    private final RequestMethod method;
    private final List<Map.Entry<String, String>> params = new ArrayList<>();
    private final List<Map.Entry<String, String>> headers = new ArrayList<>();
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private Object cancelSign;
    private volatile boolean canceled;

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void add(String key, String value) {
        params.add(new AbstractMap.SimpleEntry<>(key, value == null ? "" : value));
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            add(param.getKey(), param.getValue());
        }
    }

    public List<Map.Entry<String, String>> getParams() {
        return params;
    }

    public void addHeader(String key, String value) {
        headers.add(new AbstractMap.SimpleEntry<>(key, value == null ? "" : value));
    }

    public List<Map.Entry<String, String>> getHeaders() {
        return headers;
    }

    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        sslSocketFactory = socketFactory;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public void cancelBySign(Object sign) {
        if (cancelSign != null && cancelSign.equals(sign)) {
            cancel();
        }
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Called in the worker thread just before the request is sent.
     */
    public void onPreExecute() {
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
