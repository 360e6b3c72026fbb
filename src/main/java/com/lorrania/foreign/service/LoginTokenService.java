package com.lorrania.foreign.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fendanix.lorrania.start.kit.net.model.Result;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.api.APIUrls;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.model.LoginResultModel;
import com.lorrania.foreign.presenter.LoginPresenter;
import com.lorrania.foreign.service.intentservice.MultiQueuedIntentService;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gets a backend access token for an email (POST /login_token with the email and the
 * RSA-encrypted credentials) and saves access_token_, token_expires_ and token_expires_save_time_
 * for that email. Requests for one email run one after another.
 */
public class LoginTokenService extends MultiQueuedIntentService {

    private static final String KEY_LOGIN_EMAIL = "KEY_LOGIN_EMAIL";
    private static final String KEY_LOGIN_PASSWORD = "KEY_LOGIN_PASSWORD";

    /**
     * From the main thread the request goes to the service. From any other thread (a request's
     * onPreExecute) it runs at once, so the caller reads the new token when this returns.
     */
    public static void startLoginTokenRequest(Bundle args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Context context = LorraniaApplication.getAppContext();
            context.startService(new Intent(context, LoginTokenService.class).putExtras(args));
        } else {
            requestToken(args.getString(KEY_LOGIN_EMAIL), args.getString(KEY_LOGIN_PASSWORD));
        }
    }

    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        requestToken(intent.getStringExtra(KEY_LOGIN_EMAIL), intent.getStringExtra(KEY_LOGIN_PASSWORD));
    }

    @Nullable
    @Override
    protected String getKey(@NonNull Intent intent) {
        return intent.getStringExtra(KEY_LOGIN_EMAIL);
    }

    @NonNull
    @Override
    protected ExecutorService createExecutor(@Nullable String key, @NonNull Intent intent) {
        return Executors.newSingleThreadExecutor();
    }

    private static void requestToken(String email, String password) {
        EntityRequest<LoginResultModel> request = new EntityRequest<LoginResultModel>(
                APIUrls.API_LOGIN_TOKEN, RequestMethod.POST, LoginResultModel.class) {
            @Override
            protected boolean isValidateToken() {
                return false;
            }
        };
        request.add("email", email);
        request.add("password", new LoginPresenter().encryptCredentials(email, password));
        Result<LoginResultModel> result = NoHttp.startRequestSync(request).get();
        if (result != null && result.isSucceed()) {
            SPUtil.put("access_token_" + email, result.getResult().accessToken);
            SPUtil.put("token_expires_" + email, result.getResult().expires);
            SPUtil.put("token_expires_save_time_" + email, System.currentTimeMillis());
        }
    }
}
