package com.lorrania.foreign.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtils {
    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpVal   dp值
     * @return px值
     */
    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncation rounds non-negative values to the nearest pixel, e.g.
        // density 2.75 and 10 dp give 27.5 + 0.5 = 28 px.
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5F);
    }

    /**
     * 显示键盘
     *
     * @param context 上下文
     * @param editText 需要显示键盘的输入框
     */
    public static void showKeyboard(Context context, EditText editText) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //代码强制显示虚拟键盘，并显示在最前端
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        //切换虚拟键盘的显示状态
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏键盘
     * @param context 上下文
     * @param editText 需要隐藏键盘的输入框
     */
    public static void hideKeyboard(Context context,EditText editText){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
