package com.lorrania.foreign.ui.login.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

/**
 * Keeps the Gmail AuthState in shared preferences, so discovery and registration outlive the app.
 */
public class AuthStateStore {

    private static AuthStateStore instance;
    private final SharedPreferences prefs;
    private AuthState current;

    public static synchronized AuthStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new AuthStateStore(context.getApplicationContext());
        }
        return instance;
    }

    private AuthStateStore(Context context) {
        prefs = context.getSharedPreferences("AuthState", Context.MODE_PRIVATE);
    }

    public synchronized AuthState getCurrent() {
        if (current == null) {
            current = new AuthState();
            String json = prefs.getString("state", null);
            if (json != null) {
                try {
                    current = AuthState.jsonDeserialize(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return current;
    }

    public synchronized void replace(AuthState state) {
        prefs.edit().putString("state", state.jsonSerializeString()).apply();
        current = state;
    }

    public synchronized void updateAfterAuthorization(AuthorizationResponse response, AuthorizationException ex) {
        AuthState state = getCurrent();
        state.update(response, ex);
        replace(state);
    }

    public synchronized void updateAfterTokenResponse(TokenResponse response, AuthorizationException ex) {
        AuthState state = getCurrent();
        state.update(response, ex);
        replace(state);
    }

    public synchronized void updateAfterRegistration(RegistrationResponse response, AuthorizationException ex) {
        if (response != null) {
            AuthState state = getCurrent();
            state.update(response);
            replace(state);
        }
    }
}
