// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: LocalFolder, as MailComposer names it (thin); the store's folders are of this class.
package com.fsck.k9.mailstore;

public class LocalFolder extends com.fsck.k9.g.LocalFolder {

    public LocalFolder(LocalStore store, long id, String name) {
        super(store, id, name);
    }
}
