// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: the
// object the editor page calls as nativeCallbackHandler.executeCallback(id, params), params being
// a JSON object. Each callback is handed to the listener on the main thread.
package org.wordpress.android.editor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsCallbackReceiver {

    private final OnJsEditorStateChangedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsCallbackReceiver(OnJsEditorStateChangedListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void executeCallback(final String callbackId, final String params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatch(callbackId, TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params));
                } catch (JSONException e) {
                    Log.w("JsCallbackReceiver", "bad params for " + callbackId, e);
                }
            }
        });
    }

    private void dispatch(String callbackId, JSONObject params) {
        switch (callbackId) {
            case "callback-dom-loaded":
                listener.onDomLoaded();
                break;
            case "callback-focus-in":
                listener.onFoucused(true);
                break;
            case "callback-focus-out":
                listener.onFoucused(false);
                break;
            case "callback-selection-style":
                Map<String, Boolean> styles = new HashMap<>();
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    styles.put(key, params.optBoolean(key));
                }
                listener.onSelectionStyleChanged(styles);
                break;
            case "callback-response-string":
                Map<String, String> args = new HashMap<>();
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    args.put(key, params.optString(key));
                }
                listener.onGetHtmlResponse(args);
                break;
            case "callback-html-height":
                listener.onReciveHtmlHeight(params.optString("height"));
                break;
            default:
                break;
        }
    }
}
