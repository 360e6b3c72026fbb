// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: what an account is to the app's mail events (MailAccountParams).
package com.fsck.k9;

public interface MailMessage {

    /**
     * The account's email address.
     */
    String h();
}
