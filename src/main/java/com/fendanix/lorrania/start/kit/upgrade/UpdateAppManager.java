package com.fendanix.lorrania.start.kit.upgrade;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;

/**
 * Asks the update URL whether a newer version exists and shows UpdateDialogFragment for it.
 */
public class UpdateAppManager {

    private final Builder builder;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                UpdateAppBean bean = callback.parseJson(result);
                if (bean == null || !bean.isUpdate()) {
                    return;
                }
                bean.targetPath = builder.targetPath;
                bean.topPic = builder.topPic;
                bean.hideDialog = builder.hideDialog;
                bean.httpManager = builder.httpManager;
                updateApp = bean;
                callback.hasNewApp(bean, UpdateAppManager.this);
            }

            @Override
            public void onError(String error) {
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, new HashMap<String, String>(), answer);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, new HashMap<String, String>(), answer);
        }
    }

    /** Shows the dialog for the version found; null when there is none or no screen to show it on. */
    public UpdateDialogFragment showDialogFragmentWithFrg() {
        if (updateApp == null || !(builder.activity instanceof FragmentActivity) || builder.activity.isFinishing()) {
            return null;
        }
        UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(updateApp);
        ((FragmentActivity) builder.activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "UpdateDialogFragment").commitAllowingStateLoss();
        return fragment;
    }

    public static class Builder {
        private boolean post;
        private boolean hideDialog;
        private int topPic;
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private String targetPath;

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        /** True hides the dialog while the APK downloads; false shows the progress in it. */
        public Builder hideDialogOnDownloading(boolean hideDialog) {
            this.hideDialog = hideDialog;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
