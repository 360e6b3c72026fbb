// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: the
// WebView that hosts the editor page (assets/android-editor.html). Not abstract here, because the
// app's layout inflates it by this name. JavaScript runs through execJavaScriptFromString; the
// page calls back through a JsCallbackReceiver; an auth header, when the listener gives one, is
// added to the page's http(s) requests.
package org.wordpress.android.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class EditorWebViewAbstract extends WebView {

    public interface AuthHeaderRequestListener {
        String onAuthHeaderRequested(String url);
    }

    private OnImeBackListener imeBackListener;
    private AuthHeaderRequestListener authHeaderRequestListener;

    @SuppressLint("SetJavaScriptEnabled")
    public EditorWebViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                Log.d("EditorWebView", message.message());
                return true;
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String header = authHeaderRequestListener == null || !url.startsWith("http") ? null
                        : authHeaderRequestListener.onAuthHeaderRequested(url);
                if (TextUtils.isEmpty(header)) return super.shouldInterceptRequest(view, request);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestProperty("Authorization", header);
                    String type = connection.getContentType();
                    return new WebResourceResponse(type == null ? null : type.split(";")[0].trim(),
                            connection.getContentEncoding(), connection.getInputStream());
                } catch (IOException e) {
                    return null;
                }
            }
        });
    }

    /** True where evaluateJavascript is missing (before KitKat). */
    public boolean shouldSwitchToCompatibilityMode() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public void execJavaScriptFromString(String javaScript) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(javaScript, null);
        } else {
            loadUrl("javascript:" + javaScript);
        }
    }

    public void setJsCallbackReceiver(JsCallbackReceiver receiver) {
        addJavascriptInterface(receiver, "nativeCallbackHandler");
    }

    public void setOnImeBackListener(OnImeBackListener listener) {
        imeBackListener = listener;
    }

    public void setAuthHeaderRequestListener(AuthHeaderRequestListener listener) {
        authHeaderRequestListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && imeBackListener != null) {
            imeBackListener.onImeBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
