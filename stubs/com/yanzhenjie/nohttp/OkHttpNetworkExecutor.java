// Stand-in for NoHttp's OkHttpNetworkExecutor (com.yanzhenjie.nohttp), which no registry serves:
// sends a request through OkHttp (served) with the configured timeouts and cookie store.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RestRequest;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpNetworkExecutor {

    private OkHttpClient client;

    public okhttp3.Response execute(RestRequest<?> request) throws IOException {
        OkHttpClient.Builder builder = client().newBuilder();
        HttpUrl url = HttpUrl.get(request.url());
        if (url.isHttps() && request.getSSLSocketFactory() != null) {
            builder.sslSocketFactory(request.getSSLSocketFactory(), defaultTrustManager());
        }
        if (request.getHostnameVerifier() != null) {
            builder.hostnameVerifier(request.getHostnameVerifier());
        }

        Request.Builder requestBuilder = new Request.Builder();
        for (Map.Entry<String, String> header : request.getHeaders()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        if (request.getRequestMethod() == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : request.getParams()) {
                form.add(param.getKey(), param.getValue());
            }
            requestBuilder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, String> param : request.getParams()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            requestBuilder.url(query.build()).get();
        }
        return builder.build().newCall(requestBuilder.build()).execute();
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            NoHttp.Config config = NoHttp.getConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
            if (config.getCookieStore() != null) {
                builder.cookieJar(config.getCookieStore());
            }
            client = builder.build();
        }
        return client;
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        throw new IllegalStateException("No X509TrustManager");
    }
}
