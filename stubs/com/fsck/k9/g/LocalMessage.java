// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: LocalMessage, as K9DaoImpl names it (thin); the store's messages are of this class.
package com.fsck.k9.g;

import com.fsck.k9.f.n;
import com.fsck.k9.mailstore.LocalStore;

import java.util.EnumSet;

public class LocalMessage extends com.fsck.k9.mailstore.LocalMessage {

    public LocalMessage(LocalStore store, j folder, long id, String uid, EnumSet<n> flags, String preview) {
        super(store, folder, id, uid, flags, preview);
    }
}
