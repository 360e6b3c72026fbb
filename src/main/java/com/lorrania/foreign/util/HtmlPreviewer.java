package com.lorrania.foreign.util;

import android.text.Html;

/**
 * Plain-text forms of mail HTML: for the preview lines of lists and for comparing bodies.
 */
public class HtmlPreviewer {

    /** The text of the HTML, whitespace runs made single spaces, trimmed; "" for null. */
    public static String format(String html) {
        if (html == null) {
            return "";
        }
        return collapse(Html.fromHtml(html).toString());
    }

    /** Same as format: the signature's text, compared with format of the editor body. */
    public static String preview(String html) {
        return format(html);
    }

    /** The preview of an HTML body. */
    public static String getPreview(String html) {
        return format(html);
    }

    /** The preview of a text already taken from a message; "" for null. */
    public static String toPreview(String text) {
        return text == null ? "" : collapse(text);
    }

    private static String collapse(String text) {
        return text.replace('\u00a0', ' ').replace('\ufffc', ' ').replaceAll("\\s+", " ").trim();
    }
}
