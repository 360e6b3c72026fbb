// Stand-in for NoHttp's Logger (com.yanzhenjie.nohttp), which no registry serves: debug switch and
// tag for the library's log lines, written through android.util.Log.
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {

    private static boolean sDebug;
    private static String sTag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    static void d(String msg) {
        if (sDebug) {
            Log.d(sTag, msg);
        }
    }
}
