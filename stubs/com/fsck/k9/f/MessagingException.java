// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessagingException in the obfuscated package (thin); the engine throws this one,
// so every catch of mail.MessagingException, f.s or f.MessagingException sees it.
package com.fsck.k9.f;

public class MessagingException extends s {

    public MessagingException(String message) {
        super(message, null);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
