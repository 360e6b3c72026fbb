// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Utility (obfuscated): a subject as one line.
package com.fsck.k9.e;

public class h {

    public static String a(String subject) {
        return subject == null ? null : subject.replaceAll("[\\r\\n]+", " ");
    }
}
