// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: the server refused the account's credentials.
package com.fsck.k9.mail;

public class AuthenticationFailedException extends com.fsck.k9.f.MessagingException {

    public AuthenticationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
