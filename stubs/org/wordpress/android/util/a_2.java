// Stand-in for the WordPress Android utils (org.wordpress.android.util), which no registry serves:
// the app log, tagged by area.
package org.wordpress.android.util;

import android.util.Log;

public final class a_2 {

    public enum d {
        EDITOR
    }

    private a_2() {
    }

    /** Logs a warning for the area. */
    public static void a(d tag, String message) {
        Log.w("WordPress-" + tag.name(), message);
    }
}
