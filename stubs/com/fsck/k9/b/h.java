// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: SimpleMessagingListener (obfuscated), a listener that ignores everything.
package com.fsck.k9.b;

import com.fsck.k9.Account;
import com.fsck.k9.a_2;
import com.fsck.k9.f.q_2;
import com.fsck.k9.f.v;
import com.fsck.k9.mail.Message;

public class h implements e {

    @Override
    public void synchronizeMailboxStarted(Account account, String folder) {
    }

    @Override
    public void synchronizeMailboxProgress(Account account, String folder, int completed, int total) {
    }

    @Override
    public void synchronizeMailboxNewMessage(Account account, String folder, Message message) {
    }

    @Override
    public void synchronizeMailboxNewMessageNoFlag(Account account, String folder, Message message) {
    }

    @Override
    public void synchronizeMailboxRemovedMessage(Account account, String folder, Message message) {
    }

    @Override
    public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
    }

    @Override
    public void synchronizeMailboxFailed(Account account, String folder, String message) {
    }

    @Override
    public void messageMoved(Account account, String srcFolder, String folder, String oldUid, String newUid) {
    }

    @Override
    public void messageSendFailed(Account account, String folder, Message message, String reason) {
    }

    @Override
    public void h(a_2 account) {
    }

    @Override
    public void a(a_2 account, v part, int progress) {
    }

    @Override
    public void a(a_2 account, q_2 message, v part) {
    }

    @Override
    public void a(a_2 account, q_2 message, v part, String reason) {
    }
}
