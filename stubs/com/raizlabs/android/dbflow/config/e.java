// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// FlowLog, the library's log with a minimum level (a_2).
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public class e {

    public enum a_2 { V, D, I, W, E, WTF }

    private static a_2 level = a_2.E;

    /** setMinimumLoggingLevel */
    public static void a(a_2 minimumLevel) {
        level = minimumLevel;
    }

    public static void logError(String message, Throwable error) {
        if (level.ordinal() <= a_2.E.ordinal()) {
            Log.e("DBFlow", message, error);
        }
    }
}
