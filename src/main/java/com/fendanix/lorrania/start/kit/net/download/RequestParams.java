package com.fendanix.lorrania.start.kit.net.download;

import android.content.Context;

/**
 * What every download request needs: a context, the url and whether progress is shown.
 */
public class RequestParams {

    private Context context;

    private String url;

    private boolean isShowProgress = true;

    public RequestParams(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }
}
