package com.lorrania.foreign.ui.compose;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.wordpress.android.editor.JsCallbackReceiver;

/**
 * The host's part for the editor page (assets/android-editor.html), whose JavaScript Robolectric's
 * WebView does not run: it reports the page loaded, keeps the body that setHTML gives or the user
 * types, and answers getHTMLForCallback through nativeCallbackHandler as the page does.
 */
@Implements(WebView.class)
public class EditorPage extends ShadowWebView {

    private static final String SET_HTML = "getField('zss_field_content').setHTML('";

    public String body = "";
    public boolean loaded;

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        if (getJavascriptInterface("nativeCallbackHandler") != null) { // not the mail view's page
            callback("callback-dom-loaded", "");
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        int at = script.indexOf(SET_HTML);
        if (at >= 0) {
            body = unescape(script.substring(at + SET_HTML.length(), script.lastIndexOf("');")));
            loaded = true;
        } else if (script.contains("getHTMLForCallback")) {
            try {
                callback("callback-response-string", new JSONObject().put("function", "getHTMLForCallback")
                        .put("id", "zss_field_content").put("contents", body).toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void callback(String id, String params) {
        ((JsCallbackReceiver) getJavascriptInterface("nativeCallbackHandler")).executeCallback(id, params);
    }

    /** Undoes the escaping of a single-quoted JavaScript string. */
    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 == s.length()) {
                out.append(c);
                continue;
            }
            c = s.charAt(++i);
            if (c == 'n') {
                out.append('\n');
            } else if (c == 'r') {
                out.append('\r');
            } else if (c == 'u') {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
