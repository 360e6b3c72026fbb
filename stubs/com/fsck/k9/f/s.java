// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessagingException under its obfuscated name (thin).
package com.fsck.k9.f;

public class s extends com.fsck.k9.mail.MessagingException {

    public s(String message, Throwable cause) {
        super(message, cause);
    }
}
