package com.fendanix.lorrania.start.kit.utils;

import android.content.Context;

/**
 * Holds the application context for the kit's helpers; init is called once at start.
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init was not called");
        }
        return context;
    }
}
