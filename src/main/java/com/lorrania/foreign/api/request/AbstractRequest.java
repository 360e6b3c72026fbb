package com.lorrania.foreign.api.request;

import android.os.Bundle;

import timber.log.Timber;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.util.LanguageUtils;
import com.lorrania.foreign.service.LoginTokenService;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.fendanix.lorrania.start.kit.net.ssl.SSLContextUtil;
import com.fendanix.lorrania.start.kit.utils.AppUtils;
import com.fendanix.lorrania.start.kit.utils.StringUtils;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;

import java.net.HttpURLConnection;

import javax.net.ssl.SSLContext;

/**
 * Base class for API calls. It adds TLS settings and the token, agent and language headers, then
 * wraps every response in a Result whose success depends on the HTTP status and the JSON "code".
 */
public abstract class AbstractRequest<T> extends RestRequest<Result<T>> {

    public AbstractRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public void onPreExecute() {
        // If this is null, the library's default socket factory stays in place. The hostname
        // verifier is set either way.
        SSLContext sslContext = SSLContextUtil.getDefaultSLLContext();
        if (sslContext != null) {
            setSSLSocketFactory(sslContext.getSocketFactory());
        }
        setHostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);

        // Must stay before the header read below, because it may start a token refresh.
        executeValidateToken();
        User user = LorraniaApplication.getInstance().getCurrentUser();
        if (user != null) {
            // An empty string is sent when no token is stored for this email.
            String accessToken = (String) SPUtil.get("access_token_" + user.email, "");
            Timber.d("header access_token added");
            addHeader("access_token", accessToken);
        }
        addHeader("User-Agent", "mailapp/" + AppUtils.getAppVersionName() + "  android");

        // 当前语言
        String lang = LanguageUtils.getSystemLanguage().toLowerCase();
        Timber.d("Current System Language %s", lang);
        addHeader("User-Lang", lang);
    }

    @Override
    public Result<T> parseResponse(Headers headers, byte[] responseBody) {
        Result<T> result;

        int responseCode = headers.getResponseCode();
        String jsonString = com.yanzhenjie.nohttp.rest.StringRequest.parseResponseString(headers, responseBody);
        Timber.d("request result json：" + jsonString);
        // Only a 200 with a non-empty body is parsed. Other statuses below 400, such as 204, and
        // an empty 200 all give the format error.
        if (responseCode == HttpURLConnection.HTTP_OK && responseBody != null && responseBody.length > 0) {
            try {
                Object parsed = JSON.parse(jsonString);
                int code = parsed instanceof JSONArray ? 0 : ((JSONObject) parsed).getIntValue("code");
                // Codes 600 and 601 start a refresh and fail this request, so the caller must
                // retry. Any other code counts as success here and is left to getResult.
                if (code == 600) {
                    refreshToken();
                    result = new Result<T>(false, null, headers, LorraniaApplication.getAppContext().getString(R.string.token_timeout));
                } else if (code == 601) {
                    refreshToken();
                    result = new Result<T>(false, null, headers, LorraniaApplication.getAppContext().getString(R.string.not_login));
                } else {
                    T model = getResult(jsonString);
                    result = new Result<T>(true, model, headers, null);
                }
            } catch (Exception e) {
                result = new Result<T>(false, null, headers, "服务器返回数据格式错误，请稍后重试");
            }
        } else {
            if (responseCode >= 400) {
                String message = "服务器发生错误，请稍后重试";
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    // A body without a "message" key keeps the default text.
                    String serverMessage = jsonObject.getString("message");
                    if (serverMessage != null) {
                        message = serverMessage;
                    }
                } catch (Exception e) {

                }

                result = new Result<T>(false, null, headers, message);
            } else {
                result = new Result<T>(false, null, headers, "服务器返回数据格式错误，请稍后重试");
            }
        }
        return result;
    }


    /**
     * 执行 ACCESS_TOKEN 校验
     */
    private void executeValidateToken() {
        if (isValidateToken()) {
            User user = LorraniaApplication.getInstance().getCurrentUser();
            if (user == null) {
                return;
            }
            String token = (String) SPUtil.get("access_token_" + user.email, "");
            if (StringUtils.isBlank(token)) {
                refreshToken();
            } else {
                // The stored lifetime is compared with a millisecond difference. A refresh starts
                // once 5/6 of it has passed: 6000000 gives 5000000. A lifetime of 0 or none skips
                // the check. A missing save time defaults to 0, which always triggers a refresh.
                int oldTokenTime = (int) SPUtil.get("token_expires_" + user.email, 0);
                if (oldTokenTime > 0) {
                    int newTokenTime = oldTokenTime - oldTokenTime / 6;
                    long saveTokenTime = (long) SPUtil.get("token_expires_save_time_" + user.email, 0L);
                    long newDiffTime = System.currentTimeMillis() - saveTokenTime;
                    Timber.d("new Diff Time: %s", newDiffTime);
                    if (newDiffTime > newTokenTime) {
                        refreshToken();
                    }
                }
            }
        }
    }

    /**
     * 是否执行 ACCESS_TOKEN 自动过期检测
     *
     * @return true 表示执行过期检测; false 不执行检测
     */
    protected boolean isValidateToken() {
        return true;
    }

    /**
     * synchronized locks only this request object, so two different requests can still refresh at
     * the same time. The stored password for the user's email goes into the login arguments.
     */
    private synchronized void refreshToken() {
        Timber.d("start refresh token service...");
        User user = LorraniaApplication.getInstance().getCurrentUser();
        if (user != null) {
            String email = user.email;
            String pwd = (String) com.b.a.g.a(email);
            Bundle args = new Bundle();
            args.putString("KEY_LOGIN_EMAIL", email);
            args.putString("KEY_LOGIN_PASSWORD", pwd);
            LoginTokenService.startLoginTokenRequest(args);
        }
    }

    /**
     * Called only for HTTP 200 with a code other than 600 or 601. Anything thrown here becomes a
     * failed Result.
     */
    protected abstract T getResult(String jsonString) throws Exception;
}
