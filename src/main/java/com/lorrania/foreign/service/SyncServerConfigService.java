package com.lorrania.foreign.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fendanix.lorrania.start.kit.upgrade.HttpManager;
import com.fendanix.lorrania.start.kit.utils.json.JSONToBeanHandler;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.api.APIUrls;
import com.lorrania.foreign.model.PolicyConfigUpgrade;
import com.lorrania.foreign.service.intentservice.MultiThreadIntentService;
import com.lorrania.foreign.upgrade.UpgradeHttpManager;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * 同步服务端配置：邮箱配置(ConfigEmail.json)、邮箱类型(mailtypes.json)、启动页图片，版本号变大时才下载
 */
public class SyncServerConfigService extends MultiThreadIntentService {

    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        final HttpManager httpManager = new UpgradeHttpManager();
        httpManager.asyncPost(APIUrls.API_POLICY_CONFIG, new HashMap<String, String>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                PolicyConfigUpgrade policy;
                try {
                    policy = JSONToBeanHandler.fromJsonString(new JSONObject(result).optString("body"), PolicyConfigUpgrade.class);
                } catch (Exception e) {
                    return;
                }
                if (policy == null) {
                    return;
                }
                download(httpManager, policy.conf_url, policy.conf_vercode, "conf_vercode", "email_config_file_path");
                download(httpManager, policy.rcd_url, policy.rcd_vercode, "rcd_vercode", "rcd_file_url");
                download(httpManager, policy.img_url, policy.img_vercode, "img_vercode", "page_start_file_path");
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private static void download(HttpManager httpManager, String url, final int vercode, final String vercodeKey, final String pathKey) {
        if (TextUtils.isEmpty(url) || vercode <= (Integer) SPUtil.get(vercodeKey, 0)) {
            return;
        }
        String dir = new File(LorraniaApplication.getAppContext().getFilesDir(), "policy").getAbsolutePath();
        httpManager.download(url, dir, url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onProgress(float progress, long totalSize) {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onResponse(File file) {
                SPUtil.put(pathKey, file.getAbsolutePath());
                SPUtil.put(vercodeKey, vercode);
            }
        });
    }
}
