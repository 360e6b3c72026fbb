/*
 * Reports whether a click comes within 500 ms of the previous call, using one static timestamp
 * that every call updates, including calls that return true.
 */
package com.lorrania.foreign.util;

public class ClickThrottle {
    private static long lastClickTime;

    /**
     * 判断点击事件是否连续（避免控件点击太快导致的误操作）
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = currentTime - lastClickTime <= 500;
        lastClickTime = currentTime;
        return isDoubleClick;
    }

}
