// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: FileHelper (obfuscated) for attachments saved to the download folder (K9.v()).
package com.fsck.k9.e;

import com.fsck.k9.K9;

import java.io.File;

public class c {

    /** A name safe for a file. */
    public static String a(String name) {
        String safe = name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
        return safe.isEmpty() ? "noname" : safe;
    }

    /** Whether the attachment is saved there. */
    public static boolean b(String name) {
        return new File(c(name)).exists();
    }

    /** Where the attachment is saved. */
    public static String c(String name) {
        return new File(K9.v(), a(name)).getAbsolutePath();
    }
}
