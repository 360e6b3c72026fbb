package com.lorrania.foreign.ui;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MessageHelper {
	
	/**
	 * 取消弹窗
	 */
	public static void dismissDialog(Activity host) {
		MobclickAgent.onResume(host);
	}
	
	/**
	 * 显示弹窗
	 */
	public static void showDialog(Activity host) {
		MobclickAgent.onPause(host);
	}
	
	/**
	 * 取消土司
	 */
	public static void cancelToast(String text) {
		MobclickAgent.onPageStart(text);
	}
	
	/**
	 * 显示土司
	 */
	public static void showToast(String text) {
		MobclickAgent.onPageEnd(text);
	}
	
	public static void showNotification(Context context,String text){
		MobclickAgent.onEvent(context, text);
	}

}
