// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Part (obfuscated), a message or one of its body parts.
package com.fsck.k9.f;

public interface v {

    /**
     * The part's place on the server (its IMAP section, e.g. "2" or "1.2"); null for a whole message.
     */
    String a_();
}
