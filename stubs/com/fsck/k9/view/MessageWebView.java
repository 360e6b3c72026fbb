// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessageWebView, a WebView for a mail's HTML whose link taps go to a listener.
package com.fsck.k9.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MessageWebView extends WebView {

    public interface UrlClickListener {
        void onClickUrlListener(String url);
    }

    public MessageWebView(Context context) {
        super(context);
    }

    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure() {
        setVerticalScrollBarEnabled(true);
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void blockNetworkData(boolean block) {
        getSettings().setBlockNetworkLoads(block);
    }

    public void setUrlClickListener(final UrlClickListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                listener.onClickUrlListener(url);
                return true;
            }
        });
    }

    /**
     * Shows the HTML; inline (cid:) images are not resolved here.
     */
    public void displayHtmlContentWithInlineAttachments(String html, Object attachmentResolver, Object onPageFinishedListener) {
        loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
    }
}
