package com.lorrania.foreign.ui;

import android.app.Activity;
import android.content.Context;

import com.prompt.core.PromptManager;

public class MessageHelper {
	
	/**
	 * 取消弹窗
	 */
	public static void dismissDialog(Activity host) {
		PromptManager.dismissDialog(host);
	}
	
	/**
	 * 显示弹窗
	 */
	public static void showDialog(Activity host) {
		PromptManager.showDialog(host);
	}
	
	/**
	 * 取消土司
	 */
	public static void cancelToast(String text) {
		PromptManager.cancelToast(text);
	}
	
	/**
	 * 显示土司
	 */
	public static void showToast(String text) {
		PromptManager.showToast(text);
	}
	
	public static void showNotification(Context context,String text){
		PromptManager.showNotification(context, text);
	}

}
