/*
 * Drives a Google OAuth sign-in through AppAuth. It prepares the authorization service
 * configuration and a client ID, builds an authorization request and a browser intent for it, then
 * turns the intent the browser returns into tokens and a user profile. Blocking steps run on one
 * lazily created ThreadPoolManager, and startAuthFlow must be queued before startLogin, because
 * the login task reads the configuration from the AuthStateStore and the clientId reference that
 * the flow fills. Results reach the app as PositionedItem events tagged 36 that hold an
 * OauthDataHolder; failures after the browser returns post one with an empty OauthData.
 */
package com.lorrania.foreign.ui.login.oauth;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.model.OauthData;
import com.lorrania.foreign.wrapper.OauthDataHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.utils.thread.mananger.ThreadPoolManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import logging.core.Logger2;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationServiceDiscovery;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.RegistrationRequest;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class GmailAuthManager {

    /**
     * Shared store obtained from AuthStateStore.getInstance; each step reads
     * stateStore.getCurrent() afresh rather than keeping its own copy of the state.
     */
    private AuthStateStore stateStore;

    private AuthConfig authConfig;

    /**
     * Written by the client-ID resolution and read by buildAuthRequest and the userinfo task on
     * executor threads, hence the atomic reference.
     */
    private final AtomicReference<String> clientId = new AtomicReference<>();

    /**
     * Set by buildAuthRequest and read by warmUpBrowser and startLogin; initAuthService resets
     * this and customTabsIntent to null.
     */
    private final AtomicReference<AuthorizationRequest> authRequest = new AtomicReference<>();

    private final AtomicReference<CustomTabsIntent> customTabsIntent = new AtomicReference<>();

    private AuthorizationService authService;

    private ThreadPoolManager threadPool;

    private Context context;

    /**
     * Queues initAppAuth on the executor instead of the caller's thread, since it may wait on
     * network callbacks.
     */
    public void startAuthFlow() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                initAppAuth();
            }
        });
    }

    public GmailAuthManager(Context context) {
        this.context = context;
        initStores();
    }

    private void initStores() {
        stateStore = AuthStateStore.getInstance(context);
        authConfig = AuthConfig.getInstance(context);
    }

    /**
     * Initializes the authorization service configuration if necessary, either from the local
     * static values or by retrieving an OpenID discovery document.
     */
    @WorkerThread
    private void initAppAuth() {
        Logger2.info("Initializing AppAuth");
        // The service is rebuilt at the start of each flow so it uses the current connection
        // builder, which also discards any prepared request and tab intent.
        initAuthService();

        // A configuration stored by an earlier flow is reused, so both static setup and discovery
        // are skipped.
        if (stateStore.getCurrent().getAuthorizationServiceConfiguration() != null) {
            // configuration is already created, skip to client initialization
            Logger2.info("auth config already established");
            resolveClientId();
            return;
        }

        // if we are not using discovery, build the authorization service configuration directly
        // from the static configuration values.
        if (authConfig.getDiscoveryUri() == null) {
            Logger2.info("Creating auth config from res/raw/auth_config.json");
            AuthorizationServiceConfiguration serviceConfig = new AuthorizationServiceConfiguration(
                    authConfig.getAuthEndpointUri(),
                    authConfig.getTokenEndpointUri(),
                    authConfig.getRegistrationEndpointUri());

            stateStore.replace(new AuthState(serviceConfig));
            resolveClientId();
            return;
        }

        // discover the authorization service configuration from the server
        Logger2.info("Retrieving OpenID discovery doc");
        // The login task queued behind this one needs the result, so this thread waits for it.
        final CountDownLatch loaded = new CountDownLatch(1);
        final AtomicReference<AuthorizationServiceConfiguration> loadedDoc = new AtomicReference<>();
        final AtomicReference<AuthorizationException> loadedEx = new AtomicReference<>();
        // The callback only records the result and releases the latch; the result is handled on
        // this worker thread once await returns.
        AuthorizationServiceConfiguration.fetchFromUrl(
                authConfig.getDiscoveryUri(),
                new AuthorizationServiceConfiguration.RetrieveConfigurationCallback() {
                    @Override
                    public void onFetchConfigurationCompleted(@Nullable AuthorizationServiceConfiguration discoveryDoc, @Nullable AuthorizationException ex) {
                        loadedDoc.set(discoveryDoc);
                        loadedEx.set(ex);
                        loaded.countDown();
                    }
                },
                authConfig.getConnectionBuilder());
        try {
            loaded.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and abandons the flow with no configuration stored, so a
            // following startLogin fails in buildAuthRequest.
            Thread.currentThread().interrupt();
            return;
        }
        onDiscoveryLoaded(loadedDoc.get(), loadedEx.get());
    }

    /**
     * Re-instantiates the `AuthorizationService` based on the current configuration,
     * disposing of the previous instance if necessary.
     */
    private void initAuthService() {
        if (authService != null) {
            Logger2.info("Discarding existing AuthService instance");
            authService.dispose();
        }
        AppAuthConfiguration.Builder appAuthConfig =
                new AppAuthConfiguration.Builder();
        appAuthConfig.setBrowserMatcher(net.openid.appauth.browser.AnyBrowserMatcher.INSTANCE);
        appAuthConfig.setConnectionBuilder(authConfig.getConnectionBuilder());
        authService = new AuthorizationService(context, appAuthConfig.build());
        authRequest.set(null);
        customTabsIntent.set(null);
    }
    private void onDiscoveryLoaded(AuthorizationServiceConfiguration discoveryDoc, AuthorizationException ex) {
        // handle configuration retrieval failures
        if (discoveryDoc == null) {
            Logger2.info("Failed to retrieve discovery document %s", ex.getMessage());
            return;
        }

        Logger2.info("Discovery document retrieved");
        stateStore.replace(new AuthState(discoveryDoc));
        // proceed to client registration (if necessary)
        resolveClientId();
    }

    @WorkerThread
    private void resolveClientId() {
        // Determine the client ID to use
        if (authConfig.getClientId() != null) {
            Logger2.info("Using static client ID: %s" + authConfig.getClientId());
            // client ID is statically bound in configuration
            clientId.set(authConfig.getClientId());
        } else {
            // attempt a dynamic client registration
            RegistrationResponse registration = stateStore.getCurrent().getLastRegistrationResponse();
            if (registration != null) {
                Logger2.info("Using dynamic client ID: %s" + registration.clientId);
                // client is already dynamically registered
                clientId.set(registration.clientId);
            } else {
                Logger2.info("Dynamically registering client");
                RegistrationRequest rClientCfg = new RegistrationRequest.Builder(
                        stateStore.getCurrent().getAuthorizationServiceConfiguration(),
                        Collections.singletonList(authConfig.getRedirectUri())
                ).setTokenEndpointAuthenticationMethod("client_secret_basic").build();

                final CountDownLatch registered = new CountDownLatch(1);
                authService.performRegistrationRequest(rClientCfg,
                        new AuthorizationService.RegistrationResponseCallback() {
                            @Override
                            public void onRegistrationRequestCompleted(@Nullable RegistrationResponse response, @Nullable AuthorizationException ex) {
                                onClientRegistered(response, ex);
                                registered.countDown();
                            }
                        });
                try {
                    registered.await();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and clientId stays unset unless the
                    // callback has already run.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private void onClientRegistered(RegistrationResponse registration, AuthorizationException ex) {
        // The result or the error is recorded in the state first, so after a success a later
        // resolveClientId reuses the stored registration instead of registering again.
        stateStore.updateAfterRegistration(registration, ex);
        if (registration == null) {
            Logger2.info("Failed to dynamically register client %s", ex);
        } else {
            Logger2.info("Dynamically registered client: %s", registration.clientId);
            clientId.set(registration.clientId);
        }
    }

    /**
     * Builds a code-flow request from the stored configuration, the current clientId, and the
     * configured redirect URI and scope. It throws when no configuration has been stored, and
     * startLogin turns that into onFailure.
     */
    private void buildAuthRequest() throws Exception{
        AuthorizationServiceConfiguration serviceConfig = stateStore.getCurrent().getAuthorizationServiceConfiguration();
        if(serviceConfig == null) throw new Exception("");
        AuthorizationRequest.Builder authRequestBuilder =
                new AuthorizationRequest.Builder(
                        serviceConfig,
                        clientId.get(),
                        "code",
                        authConfig.getRedirectUri()).setScope(authConfig.getScope());
        authRequest.set(authRequestBuilder.build());
    }

    private void warmUpBrowser() {
        Logger2.info("Warming up browser instance for auth request");
        // Needs authRequest already set, so buildAuthRequest must run first; the tab intent is
        // built for the request URI so the browser can be prepared before launch.
        CustomTabsIntent.Builder intentBuilder =
                authService.createCustomTabsIntentBuilder(authRequest.get().toUri());
        intentBuilder.setToolbarColor(resolveColor(R.color.colorPrimary));
        customTabsIntent.set(intentBuilder.build());
    }

    @TargetApi(Build.VERSION_CODES.M)
    private int resolveColor(@ColorRes int colorRes) {
        // Context.getColor exists only from API 23, so older releases go through the Resources
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorRes);
        } else {
            return context.getResources().getColor(colorRes);
        }
    }

    /**
     * Runs on the same executor as startAuthFlow, after it when queued later. The callback is
     * invoked on the worker thread with the intent that opens the authorization request in the
     * browser.
     */
    public void startLogin(final LoginCallback callback){
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    buildAuthRequest();
                    warmUpBrowser();
                    Intent intent = authService.getAuthorizationRequestIntent(authRequest.get(), customTabsIntent.get());
                    if (callback != null) {
                        callback.onSuccess(intent);
                    }
                }catch (Exception e){
                    Logger2.e(e,"gmail login failed %s",e.getMessage());
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    public void relogin(LoginCallback callback){
        // Both tasks go to the same executor in this order, so the configuration and client ID are
        // resolved before the login request is built.
        startAuthFlow();
        startLogin(callback);
    }

    public void signOut() {
        // Keeps the service configuration and any dynamic registration, so the next sign-in can
        // skip discovery and registration, but drops tokens and authorization results.
        cancelPending();
        AuthState current = stateStore.getCurrent();
        AuthState clearedState =
                new AuthState(current.getAuthorizationServiceConfiguration());
        if (current.getLastRegistrationResponse() != null) {
            clearedState.update(current.getLastRegistrationResponse());
        }
        stateStore.replace(clearedState);
        Logger2.debug("gamil is sign out");
    }

    private void handleAuthResponse(Intent intent) {
        AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
        AuthorizationException ex = AuthorizationException.fromIntent(intent);
        // Whichever result the intent carries is recorded in the state before the next step is
        // chosen.
        if (response != null || ex != null) {
            stateStore.updateAfterAuthorization(response, ex);
        }

        // Only a response with a non-null authorizationCode goes on to the code exchange; anything
        // else posts the empty result.
        if (response != null && response.authorizationCode != null) {
            // authorization code exchange is required
            stateStore.updateAfterAuthorization(response, ex);
            // The exchange continues asynchronously: performTokenRequest sends the request and
            // onTokenResponse handles the reply.
            exchangeAuthCode(response);
        } else {
            if (ex != null) {
                Logger2.e("Authorization flow failed: %s", ex.getMessage());
            } else {
                Logger2.e("No authorization state retained - reauthorization required");
            }
            EventBusProvider.post(new PositionedItem<>(36, new OauthDataHolder(new OauthData())));
        }
    }

    @MainThread
    private void exchangeAuthCode(AuthorizationResponse authResponse) {
        Logger2.debug("Exchanging authorization code");
        performTokenRequest(
                authResponse.createTokenExchangeRequest(),
                new AuthorizationService.TokenResponseCallback() {
                    @Override
                    public void onTokenRequestCompleted(@Nullable TokenResponse tokenResponse, @Nullable AuthorizationException ex) {
                        onTokenResponse(tokenResponse, ex);
                    }
                });
    }

    @MainThread
    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) {
        ClientAuthentication clientAuthentication;
        try {
            // If client authentication cannot be built, this returns without calling the callback
            // and posts the empty result instead.
            clientAuthentication = stateStore.getCurrent().getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            Logger2.debug(
                    "Token request cannot be made, client authentication for the token " +
                            "endpoint could not be constructed (%s)", ex);
            Logger2.e("Client authentication method is unsupported");
            EventBusProvider.post(new PositionedItem<>(36, new OauthDataHolder(new OauthData())));
            return;
        }

        // The callback here comes from exchangeAuthCode and forwards to onTokenResponse.
        authService.performTokenRequest(
                request,
                clientAuthentication,
                callback);
    }

    @WorkerThread
    private void onTokenResponse(@Nullable TokenResponse response, @Nullable AuthorizationException ex){
        // The token result is stored first, so the isAuthorized check below reflects it.
        stateStore.updateAfterTokenResponse(response, ex);
        // When the current state's isAuthorized() is false after the update, the empty result is
        // posted instead of fetching the user profile.
        if (!stateStore.getCurrent().isAuthorized()) {
            String msg = "Authorization Code exchange failed" + ((ex != null) ? ex.error : "");
            EventBusProvider.post(new PositionedItem<>(36, new OauthDataHolder(new OauthData())));
        } else {
            fetchUserInfo();
        }
    }

    /**
     * Needs a configuration that came from discovery, because the userinfo endpoint is read from
     * its discovery document. A configuration built from the static values has no discoveryDoc, so
     * it posts the empty result.
     */
    private void fetchUserInfo() {
        final AuthState authState = stateStore.getCurrent();
        AuthorizationServiceDiscovery discovery =
                stateStore.getCurrent().getAuthorizationServiceConfiguration().discoveryDoc;
        if (discovery == null) {
            EventBusProvider.post(new PositionedItem<>(36, new OauthDataHolder(new OauthData())));
            return;
        }

        // The HTTP request runs on the executor rather than on the calling thread.
        getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn =
                            (HttpURLConnection) new URL(discovery.getUserinfoEndpoint()
                                    .toString())
                                    .openConnection();
                    // Sends the access token captured in authState as a bearer token, and does not
                    // follow redirects.
                    conn.setRequestProperty("Authorization", "Bearer " + authState.getAccessToken());
                    conn.setInstanceFollowRedirects(false);
                    BufferedSource source = Okio.buffer(Okio.source(conn.getInputStream()));
                    String response;
                    try {
                        response = source.readString(Charset.forName("UTF-8"));
                    } finally {
                        source.close();
                    }
                    // Name and email are optional in the response; missing keys leave those
                    // OauthData fields unset.
                    JSONObject user = new JSONObject(response);
                    OauthData oauthData = new OauthData();
                    if (user.has("name")) {
                        oauthData.name = user.getString("name");
                    }
                    if (user.has("email")) {
                        oauthData.email = user.getString("email");
                    }
                    oauthData.token = authState.getAccessToken();
                    oauthData.refresh_token = stateStore.getCurrent().getRefreshToken();
                    oauthData.expAtTime = stateStore.getCurrent().getAccessTokenExpirationTime();
                    oauthData.client_id = clientId.get();
                    // Only a profile with an email is stored and posted as the result. Its call
                    // receives the key SP_OAUTH_PRI_KEY followed by the email, and the OauthData
                    // serialized as JSON. An empty email falls through to the empty result below.
                    if(!TextUtils.isEmpty(oauthData.email)){
                        com.fsck.k9.f.e.c.a(LorraniaApplication.getAppContext(),"SP_OAUTH_PRI_KEY"+oauthData.email, JSON.toJSONString(oauthData));
                        EventBusProvider.post(new PositionedItem<>(36, new OauthDataHolder(oauthData)));
                        return;
                    }
                } catch (IOException ioEx) {
                    Logger2.e(
                            "Network error when querying userinfo endpoint %s",
                            ioEx.getMessage());
                } catch (JSONException jsonEx) {
                    Logger2.e("Failed to parse userinfo response");
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Reached after a network or parse error or an empty email, so the listener still
                // receives a result.
                EventBusProvider.post(new PositionedItem<>(36, new OauthDataHolder(new OauthData())));
            }
        });
    }

    /**
     * When the current state's isAuthorized() holds, the intent is ignored and the profile is
     * fetched again.
     */
    public void resumeWithIntent(Intent intent) {
        if (stateStore.getCurrent().isAuthorized()) {
            fetchUserInfo();
        } else {
            handleAuthResponse(intent);
        }
    }
    public void cancelPending() {
        if (threadPool != null) {
        }
    }

    /**
     * Created on first use with one core thread, a queue size of 10 and a first-in-first-run
     * schedule policy. The ordering of startAuthFlow before startLogin relies on these settings.
     */
    public ThreadPoolManager getExecutor(){
        if(threadPool == null){
            threadPool = new ThreadPoolManager();
            threadPool.setCoreSize(1);
            threadPool.setQueueSize(10);
            threadPool.setSchedulePolicy(ThreadPoolManager.SchedulePolicy.FirstInFistRun);
            threadPool.setOverloadPolicy(ThreadPoolManager.OverloadPolicy.DiscardCurrentTask);
        }
        return threadPool;
    }

    /**
     * Both methods are called from the executor's worker thread: onSuccess receives the
     * authorization intent, and onFailure follows an error that is only logged.
     */
    public interface LoginCallback{
        void onSuccess(Intent intent);
        void onFailure();
    }
}
