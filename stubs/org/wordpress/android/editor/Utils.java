// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: its
// helpers for reading the editor page from assets and quoting text into JavaScript strings.
package org.wordpress.android.editor;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Utils {

    private Utils() {
    }

    /** The asset file as UTF-8 text, or null when it cannot be read. */
    public static String getHtmlFromFile(Activity activity, String fileName) {
        try {
            InputStream in = activity.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Escapes backslashes and both quote marks for a JavaScript string literal. */
    public static String escapeQuotes(String text) {
        if (text == null) return "";
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    /** Escapes HTML for a single-quoted JavaScript string literal, line breaks included. */
    public static String escapeHtml(String html) {
        return escapeQuotes(html).replace("\r", "\\r").replace("\n", "\\n")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
