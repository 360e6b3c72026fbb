package com.lorrania.foreign.ui.login.oauth;

import android.content.Context;
import android.net.Uri;

import com.lorrania.foreign.R;
import com.fendanix.lorrania.start.kit.utils.IOUtil;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Gmail sign-in settings read from res/raw/auth_config.json. The system property lorrania.oauth (a
 * root URL) points discovery at another sign-in server, reached over plain http.
 */
public class AuthConfig {

    private static AuthConfig instance;
    private final JSONObject json;

    public static synchronized AuthConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AuthConfig(context);
        }
        return instance;
    }

    private AuthConfig(Context context) {
        try {
            json = new JSONObject(IOUtil.read(context.getResources().openRawResource(R.raw.auth_config), Charset.forName("utf-8")));
        } catch (Exception e) {
            throw new IllegalStateException("res/raw/auth_config.json", e);
        }
    }

    public String getClientId() {
        return json.optString("client_id", null);
    }

    public Uri getRedirectUri() {
        return uri("redirect_uri");
    }

    public String getScope() {
        return json.optString("authorization_scope");
    }

    public Uri getDiscoveryUri() {
        String root = System.getProperty("lorrania.oauth");
        return root != null ? Uri.parse(root + "/.well-known/openid-configuration") : uri("discovery_uri");
    }

    public Uri getAuthEndpointUri() {
        return uri("authorization_endpoint_uri");
    }

    public Uri getTokenEndpointUri() {
        return uri("token_endpoint_uri");
    }

    public Uri getRegistrationEndpointUri() {
        return uri("registration_endpoint_uri");
    }

    public ConnectionBuilder getConnectionBuilder() {
        if (System.getProperty("lorrania.oauth") == null) {
            return DefaultConnectionBuilder.INSTANCE;
        }
        return new ConnectionBuilder() {
            @Override
            public HttpURLConnection openConnection(Uri uri) throws IOException {
                return (HttpURLConnection) new URL(uri.toString()).openConnection();
            }
        };
    }

    private Uri uri(String key) {
        String value = json.optString(key, null);
        return value == null ? null : Uri.parse(value);
    }
}
