// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: how the connection to a server is secured.
package com.fsck.k9.mail;

public enum ConnectionSecurity {
    NONE, STARTTLS_REQUIRED, SSL_TLS_REQUIRED
}
