// Stand-in for the WordPress Android utils (org.wordpress.android.util), which no registry serves:
// a timing log. a(label) starts a timing, b(split) notes the time since the last split, a() logs
// the splits, b() ends the timing.
package org.wordpress.android.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class h {

    private static final String TAG = "WordPress-Profiling";
    private static String label;
    private static final List<String> splits = new ArrayList<>();
    private static long last;

    private h() {
    }

    public static synchronized void a(String startLabel) {
        label = startLabel;
        splits.clear();
        last = SystemClock.elapsedRealtime();
    }

    public static synchronized void b(String split) {
        long now = SystemClock.elapsedRealtime();
        splits.add(split + ": " + (now - last) + " ms");
        last = now;
    }

    public static synchronized void a() {
        Log.d(TAG, label + ": begin");
        for (String split : splits) {
            Log.d(TAG, label + ":      " + split);
        }
        Log.d(TAG, label + ": end");
    }

    public static synchronized void b() {
        label = null;
        splits.clear();
    }
}
