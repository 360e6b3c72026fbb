/*
 * Puts the trimmed content on the system clipboard through ClipboardManager.setText; a null
 * content throws at trim before the clipboard is touched.
 */
package com.lorrania.foreign.util;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    /**
     * 复制内容到剪贴板
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(String content, Context context) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
    }

}
