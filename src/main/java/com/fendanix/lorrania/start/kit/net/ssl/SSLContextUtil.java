package com.fendanix.lorrania.start.kit.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * TLS settings for API requests: a TLS context with the system's trusted certificates, and the
 * system's hostname check.
 */
public class SSLContextUtil {

    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private static SSLContext sslContext;

    /**
     * Returns null when no TLS context can be made.
     */
    public static synchronized SSLContext getDefaultSLLContext() {
        if (sslContext == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                sslContext = context;
            } catch (Exception e) {
                return null;
            }
        }
        return sslContext;
    }
}
