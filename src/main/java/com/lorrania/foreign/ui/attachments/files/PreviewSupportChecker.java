package com.lorrania.foreign.ui.attachments.files;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which attachments the app can show by MIME type: a thumbnail of the file itself (images the
 * platform decodes), and which types count as images or as audio/video.
 */
public class PreviewSupportChecker {

    private static final Set<String> PREVIEW_TYPES = new HashSet<>(Arrays.asList(
            "image/jpeg", "image/jpg", "image/pjpeg", "image/png", "image/gif", "image/bmp",
            "image/x-ms-bmp", "image/webp"));

    private static final Set<String> IMAGE_TYPES = new HashSet<>(Arrays.asList(
            "application/x-png", "application/x-jpg", "application/x-bmp"));

    private static final Set<String> MEDIA_TYPES = new HashSet<>(Arrays.asList(
            "application/ogg", "application/vnd.rn-realmedia", "application/x-mpegurl",
            "application/vnd.apple.mpegurl"));

    public static boolean isPreviewSupported(String mime) {
        return mime != null && PREVIEW_TYPES.contains(mime.trim().toLowerCase(Locale.US));
    }

    public static boolean isSupported(String mime) {
        return isPreviewSupported(mime);
    }

    public static boolean isImageType(String mime) {
        if (mime == null) return false;
        String m = mime.trim().toLowerCase(Locale.US);
        return m.startsWith("image/") || IMAGE_TYPES.contains(m);
    }

    public static boolean isMediaType(String mime) {
        if (mime == null) return false;
        String m = mime.trim().toLowerCase(Locale.US);
        return m.startsWith("audio/") || m.startsWith("video/") || MEDIA_TYPES.contains(m);
    }
}
