// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessageReference under its obfuscated name (thin).
package com.fsck.k9.activity;

import com.fsck.k9.f.n;

public class b_2 extends MessageReference {

    public b_2(String accountUuid, String folderName, String uid, n flag) {
        super(accountUuid, folderName, uid, flag);
    }
}
