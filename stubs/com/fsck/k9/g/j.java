// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: LocalFolder (obfuscated), a folder of an account's LocalStore.
// A folder got by name that the store does not hold yet has id -1 until open() makes it.
package com.fsck.k9.g;

import com.fsck.k9.f.o;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mailstore.LocalStore;

import java.util.List;

public class j extends o {
    protected final LocalStore store;
    protected long id;
    protected String name;

    public j(LocalStore store, long id, String name) {
        this.store = store;
        this.id = id;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public void open(int mode) {
        if (id == -1) {
            id = store.folderId(name, true);
        } else if (name == null) {
            name = store.folderName(id);
            if (name == null) {
                throw new com.fsck.k9.f.MessagingException("No folder with id " + id);
            }
        }
    }

    public void close() {
    }

    /**
     * Stores the messages here; a message without a UID gets a local one.
     */
    public void appendMessages(List<? extends Message> messages) {
        open(0);
        for (Message message : messages) {
            store.append(this, (MimeMessage) message);
        }
    }

    public LocalMessage getMessage(String uid) {
        open(0);
        return store.message(this, uid);
    }

    public List<LocalMessage> getMessages() {
        open(0);
        return store.messages(this);
    }
}
