// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Viewable (obfuscated), a text part shown as the message body.
package com.fsck.k9.f.c;

import com.fsck.k9.g.m;

public class t {
    private final m part;

    public t(m part) {
        this.part = part;
    }

    /**
     * Text.
     */
    public String a() {
        return part.getText();
    }

    /**
     * Whether the text is HTML.
     */
    public boolean b() {
        return "text/html".equals(part.getMimeType());
    }
}
