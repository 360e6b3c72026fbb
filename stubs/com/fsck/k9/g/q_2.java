// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessageViewInfo (obfuscated): a stored message ready to show.
package com.fsck.k9.g;

import java.util.List;

public class q_2 {
    /** The message. */
    public final k a;
    /** Its attachments. */
    public final List<b_2> d;
    /** Its text as HTML for display. */
    public final String e;

    public q_2(k message, List<b_2> attachments, String html) {
        this.a = message;
        this.d = attachments;
        this.e = html;
    }
}
