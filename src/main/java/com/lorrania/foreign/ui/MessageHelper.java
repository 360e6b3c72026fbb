/*
 * Static pass-throughs to the Umeng MobclickAgent analytics API, so screens log activity resume
 * and pause, page start and end, and named events through one class.
 */
package com.lorrania.foreign.ui;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MessageHelper {
	
	/**
	 * 统计：界面恢复
	 */
	public static void onResume(Activity activity) {
		MobclickAgent.onResume(activity);
	}
	
	/**
	 * 统计：界面暂停
	 */
	public static void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}
	
	/**
	 * 统计：页面开始
	 */
	public static void onPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}
	
	/**
	 * 统计：页面结束
	 */
	public static void onPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}
	
	/**
	 * Reports a single event by eventId with no extra attributes.
	 */
	public static void onEvent(Context context,String eventId){
		MobclickAgent.onEvent(context, eventId);
	}

}
