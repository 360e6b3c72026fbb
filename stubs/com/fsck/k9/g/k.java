// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: LocalMessage (obfuscated), a message kept on the device: a row of
// the account's LocalStore and its MIME file, read when first needed.
package com.fsck.k9.g;

import com.fsck.k9.f.n;
import com.fsck.k9.f.o;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mailstore.LocalStore;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import jakarta.mail.Multipart;
import jakarta.mail.Part;

public class k extends MimeMessage {
    protected final LocalStore store;
    protected j folder;
    protected final long id;
    protected final EnumSet<n> flags;
    protected final String preview;
    private List<m> parts;

    public k(LocalStore store, j folder, long id, String uid, EnumSet<n> flags, String preview) {
        super(null);
        this.store = store;
        this.folder = folder;
        this.id = id;
        this.flags = flags;
        this.preview = preview;
        b(uid);
    }

    @Override
    public synchronized jakarta.mail.internet.MimeMessage getMimeMessage() {
        if (mime == null) {
            mime = store.parse(id);
        }
        return mime;
    }

    public LocalStore getStore() {
        return store;
    }

    /**
     * Account.
     */
    public com.fsck.k9.a_2 D() {
        return store.getAccount();
    }

    /**
     * Reference to this message.
     */
    public com.fsck.k9.activity.b_2 E() {
        return new com.fsck.k9.activity.b_2(store.getAccount().b(), folder.getName(), b(), null);
    }

    /**
     * Folder.
     */
    public j F() {
        return folder;
    }

    @Override
    public o c_() {
        return folder;
    }

    /**
     * The file holding the message.
     */
    public File G() {
        return store.messageFile(id);
    }

    /**
     * Database id.
     */
    public long k() {
        return id;
    }

    /**
     * Has attachments.
     */
    public boolean l() {
        for (m part : getParts()) {
            if (part.isAttachment()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Preview text.
     */
    public String z() {
        return preview;
    }

    public boolean a(n flag) {
        return flags.contains(flag);
    }

    public EnumSet<n> getFlags() {
        return flags;
    }

    public void a(n flag, boolean set) {
        if (set) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
        store.saveFlags(this);
    }

    public void a(com.fsck.k9.mail.Flag flag, boolean set) {
        a(n.valueOf(flag.name()), set);
    }

    public void moved(j folder, String uid) {
        this.folder = folder;
        b(uid);
    }

    /**
     * The leaf parts in order; their ids are the message id * 1000 + index and their server extra
     * the IMAP section.
     */
    public synchronized List<m> getParts() {
        if (parts == null) {
            parts = new ArrayList<>();
            try {
                walk(getMimeMessage(), "");
            } catch (Exception e) {
                throw MessagingException.wrap(e);
            }
        }
        return parts;
    }

    private void walk(Part part, String path) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                walk(multipart.getBodyPart(i), path.isEmpty() ? String.valueOf(i + 1) : path + "." + (i + 1));
            }
        } else {
            parts.add(new m(this, id * 1000 + parts.size(), path.isEmpty() ? "1" : path, part));
        }
    }
}
