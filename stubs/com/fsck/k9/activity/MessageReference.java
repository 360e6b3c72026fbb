// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessageReference: account, folder and UID of a message, and the flag
// its sending sets on it (ANSWERED for a reply, FORWARDED for a forward).
package com.fsck.k9.activity;

import com.fsck.k9.f.n;

public class MessageReference {
    private final String accountUuid;
    private final String folderName;
    private final String uid;
    private final n flag;

    public MessageReference(String accountUuid, String folderName, String uid, n flag) {
        this.accountUuid = accountUuid;
        this.folderName = folderName;
        this.uid = uid;
        this.flag = flag;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public String getFolderName() {
        return folderName;
    }

    public n getFlag() {
        return flag;
    }

    /** UID. */
    public String d() {
        return uid;
    }

    /** The same reference with a flag to set once the reply or forward is sent. */
    public b_2 a(n flag) {
        return new b_2(accountUuid, folderName, uid, flag);
    }
}
