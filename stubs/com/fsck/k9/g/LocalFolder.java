// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: LocalFolder, as K9DaoImpl names it (thin).
package com.fsck.k9.g;

import com.fsck.k9.mailstore.LocalStore;

public class LocalFolder extends j {

    public LocalFolder(LocalStore store, long id, String name) {
        super(store, id, name);
    }
}
