/*
 * Reads the default display's metrics into a fresh DisplayMetrics and returns either its pixel
 * width or its pixel height.
 */
package com.lorrania.foreign.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * 获取屏幕宽度
     * @return  宽度
     */
    public static int getScreenWidth(Context context){
        // 初始化两个辅助类
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // 设置宽度和高度
        wm.getDefaultDisplay().getMetrics(dm);
        // Display.getMetrics reports the area available to apps, which can exclude system
        // decoration such as a navigation bar and so be smaller than the physical panel.
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context){
        // 初始化两个辅助类
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // 设置宽度和高度
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
