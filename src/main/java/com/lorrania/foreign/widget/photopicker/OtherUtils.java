package com.lorrania.foreign.widget.photopicker;

import android.content.Context;

public class OtherUtils {

    /**
     * The screen height in pixels.
     */
    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
