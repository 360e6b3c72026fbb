package com.lorrania.foreign.widget.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich text editor: a contenteditable page in a WebView. The page reports every edit back, so
 * getHtml always has the current content.
 */
public class RichEditor extends WebView {

    private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
            + "<style>body{margin:0}#editor{outline:0;word-wrap:break-word}"
            + "#editor:empty:before{content:attr(placeholder);color:#999}</style></head><body>"
            + "<div id=\"editor\" contenteditable=\"true\"></div><script>var e=document.getElementById('editor');"
            + "e.addEventListener('input',function(){RE.onChange(e.innerHTML);});</script></body></html>";

    private volatile String contents = "";
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onChange(String html) {
                contents = html;
            }
        }, "RE");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                pending.clear();
            }
        });
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    private void exec(String js) {
        if (ready) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    public String getHtml() {
        return contents;
    }

    public void setHtml(String html) {
        contents = html == null ? "" : html;
        exec("e.innerHTML=" + JSONObject.quote(contents) + ";");
    }

    public void setEditorHeight(int px) {
        exec("e.style.minHeight='" + px + "px';");
    }

    public void setEditorFontSize(int px) {
        exec("e.style.fontSize='" + px + "px';");
    }

    public void setPlaceholder(String placeholder) {
        exec("e.setAttribute('placeholder'," + JSONObject.quote(placeholder) + ");");
    }
}
