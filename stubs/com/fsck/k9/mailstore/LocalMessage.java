// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: LocalMessage, as MailComposer names it (thin).
package com.fsck.k9.mailstore;

import com.fsck.k9.f.n;
import com.fsck.k9.g.j;
import com.fsck.k9.g.k;

import java.util.EnumSet;

public class LocalMessage extends k {

    public LocalMessage(LocalStore store, j folder, long id, String uid, EnumSet<n> flags, String preview) {
        super(store, folder, id, uid, flags, preview);
    }
}
