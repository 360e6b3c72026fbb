/*
 * HttpManager for the upgrade kit, built on NoHttp. asyncGet and asyncPost build a StringRequest
 * with the caller's params plus a UDID, tag it with CANCEL_TAG, queue it on the shared
 * RequestManager, and relay the result string or error message to the callback. download passes a
 * RequestDownloadParams to NoHttpDownloadRequest and forwards its start, progress, error and
 * finish events to the FileCallback.
 */
package com.lorrania.foreign.upgrade;

import android.support.annotation.NonNull;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.api.request.StringRequest;
import com.lorrania.foreign.api.response.DefaultResponseListener;
import com.lorrania.foreign.api.response.SimpleHttpListener;
import com.fendanix.lorrania.start.kit.net.RequestManager;
import com.fendanix.lorrania.start.kit.net.download.NoHttpDownloadRequest;
import com.fendanix.lorrania.start.kit.net.download.RequestDownloadParams;
import com.fendanix.lorrania.start.kit.net.download.SimpleNoHttpDownloadListener;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.fendanix.lorrania.start.kit.upgrade.HttpManager;
import com.fendanix.lorrania.start.kit.utils.DeviceUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import logging.core.Logger2;

import java.io.File;
import java.util.Map;

/**
 * 升级通信接口层
 */
public class UpgradeHttpManager implements HttpManager {
  /**
   * Every request that asyncGet and asyncPost queue carries this sign, so cancelling by it stops
   * both GET and POST upgrade calls.
   */
  public static final String CANCEL_TAG = "upgradeApp";

  @Override public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
    // Runs on every request, before the request is built, and the value is sent as the UDID
    // parameter.
    String deviceId = DeviceUtils.generateUniqueDeviceId();//生成新的设备号

   StringRequest request = new StringRequest(url,RequestMethod.GET);//创建对象
   request.add(params);//添加参数
   request.setCancelSign(CANCEL_TAG);//设置取消标签
   request.add("UDID",deviceId);//设置设备号

   // On success the body string goes to onResponse; on failure only the exception message goes to
   // onError, and that message may be null.
   RequestManager.getInstance().add(0,request,new DefaultResponseListener<>(new SimpleHttpListener<String>() {
      @Override public void onSucceed(int what, Result<String> response) {
          callback.onResponse(response.getResult());
      }

      @Override public void onFailed(int what, Exception e) {
        callback.onError(e.getMessage());
      }
    },request));

  }

  /**
   * Same steps as asyncGet, using the POST method.
   */
  @Override public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
    String deviceId = DeviceUtils.generateUniqueDeviceId();//生成新的设备号

    StringRequest request = new StringRequest(url,RequestMethod.POST);//创建对象
    request.add(params);//添加参数
    request.setCancelSign(CANCEL_TAG);//设置取消标签
    request.add("UDID",deviceId);//设置设备号

    RequestManager.getInstance().add(0,request,new DefaultResponseListener<>(new SimpleHttpListener<String>() {
      @Override public void onSucceed(int what, Result<String> response) {
        callback.onResponse(response.getResult());
      }

      @Override public void onFailed(int what, Exception e) {
        callback.onError(e.getMessage());
      }
    },request));
  }

  @Override public void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
      @NonNull final FileCallback callback) {

    // The saved name is the url text after its last '/', query string included: a url ending in
    // 'files/app.apk' gives 'app.apk', and a url with no '/' is used whole.
    final String name = url.substring(url.lastIndexOf('/') + 1, url.length());

    RequestDownloadParams params = new RequestDownloadParams(
            LorraniaApplication.getAppContext(),
            url,//请求链接
            path,//保存目录
            name);//保存名称

    //不显示进度
    params.setShowProgress(false);
    params.setRange(true);
    //开启删除旧文件
    params.setDeleteOld(true);
    //设置监听器
    params.setListener(new SimpleNoHttpDownloadListener() {
      @Override
      public void onStart(boolean isResume, long beforeLength, Headers headers,
      long allCount) {
        // isResume, beforeLength and allCount are not passed on; the callback learns only that the
        // download started.
        callback.onBefore();
      }

      @Override
      public void onDownloadError(Exception exception) {
        callback.onError(exception.getMessage());
      }

      @Override
      public void onProgress(int progress, long fileCount) {
        callback.onProgress(progress, fileCount);
      }

      @Override
      public void onFinish(String filePath) {
        // filePath is the path the downloader reports, wrapped in a File; the log line runs after
        // the callback.
        callback.onResponse(new File(filePath));
        Logger2.debug("%s apk upgrade success, filePath: %s",name, filePath);
      }

    });

    // Results reach the FileCallback only through the listener set above.
    NoHttpDownloadRequest.getInstance().requestDownload(params);
  }
}
