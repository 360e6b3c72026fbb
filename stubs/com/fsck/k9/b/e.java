// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessagingListener (obfuscated): what the engine reports.
// Callbacks come on the engine's thread.
package com.fsck.k9.b;

import com.fsck.k9.Account;
import com.fsck.k9.a_2;
import com.fsck.k9.f.q_2;
import com.fsck.k9.f.v;
import com.fsck.k9.mail.Message;

public interface e {

    void synchronizeMailboxStarted(Account account, String folder);

    void synchronizeMailboxProgress(Account account, String folder, int completed, int total);

    /** A message new to the device was stored in the folder. */
    void synchronizeMailboxNewMessage(Account account, String folder, Message message);

    /** A new message that is not yet read. */
    void synchronizeMailboxNewMessageNoFlag(Account account, String folder, Message message);

    /** A message gone from the server was removed from the device. */
    void synchronizeMailboxRemovedMessage(Account account, String folder, Message message);

    void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages);

    void synchronizeMailboxFailed(Account account, String folder, String message);

    /** A message of srcFolder now lies in this folder under a new UID (sent, moved to the trash). */
    void messageMoved(Account account, String srcFolder, String folder, String oldUid, String newUid);

    /** A message of the outbox could not be sent; it stays there. */
    void messageSendFailed(Account account, String folder, Message message, String reason);

    /** listFoldersFinished. */
    void h(a_2 account);

    /** Attachment download progress: bytes so far. */
    void a(a_2 account, v part, int progress);

    /** Attachment downloaded. */
    void a(a_2 account, q_2 message, v part);

    /** Attachment download failed. */
    void a(a_2 account, q_2 message, v part, String reason);
}
