// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: the engine's error, unchecked here;
// wrap() turns a Jakarta Mail failure into it (an authentication failure into AuthenticationFailedException).
package com.fsck.k9.mail;

public class MessagingException extends RuntimeException {

    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MessagingException wrap(Exception e) {
        if (e instanceof MessagingException) {
            return (MessagingException) e;
        }
        if (e instanceof jakarta.mail.AuthenticationFailedException) {
            return new AuthenticationFailedException(e.getMessage(), e);
        }
        return new com.fsck.k9.f.MessagingException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
    }
}
