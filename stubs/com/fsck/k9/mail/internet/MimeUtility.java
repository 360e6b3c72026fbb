// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MimeUtility, the MIME type for a file name.
package com.fsck.k9.mail.internet;

import android.webkit.MimeTypeMap;

import java.util.Locale;

import jakarta.activation.MimetypesFileTypeMap;

public class MimeUtility {
    public static final String DEFAULT_ATTACHMENT_MIME_TYPE = "application/octet-stream";

    /**
     * Whether the type says nothing more than "some bytes".
     */
    public static boolean d(String mimeType) {
        return mimeType == null || DEFAULT_ATTACHMENT_MIME_TYPE.equalsIgnoreCase(mimeType);
    }

    /**
     * The type for a file name's extension: Android's table first, then Jakarta Activation's.
     */
    public static String e(String filename) {
        if (filename == null) {
            return DEFAULT_ATTACHMENT_MIME_TYPE;
        }
        int dot = filename.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(dot + 1).toLowerCase(Locale.US));
            if (type != null) {
                return type;
            }
        }
        return MimetypesFileTypeMap.getDefaultFileTypeMap().getContentType(filename);
    }
}
