// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: the incoming server (IMAP or POP3) of an account, over Jakarta Mail.
// Each operation opens its own connection.
package com.fsck.k9.mail.store;

import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.ServerSettings;

import org.eclipse.angus.mail.imap.AppendUID;
import org.eclipse.angus.mail.imap.IMAPFolder;
import org.eclipse.angus.mail.pop3.POP3Folder;

import java.util.ArrayList;
import java.util.List;

import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.Store;
import jakarta.mail.UIDFolder;
import jakarta.mail.search.MessageIDTerm;

public class RemoteStore {
    private final ServerSettings settings;

    public RemoteStore(ServerSettings settings) {
        this.settings = settings;
    }

    public static String createStoreUri(ServerSettings server) {
        return server.toUri();
    }

    public boolean isImap() {
        return settings.type == ServerSettings.Type.IMAP;
    }

    /**
     * IMAP servers can push (IDLE); POP3 cannot.
     */
    public boolean isPushCapable() {
        return isImap();
    }

    /**
     * Signs in with the account's credentials (POP3 also opens the inbox, where it checks them).
     */
    public void checkSettings() {
        Store store = connect();
        try {
            if (!isImap()) {
                Folder inbox = store.getFolder("INBOX");
                inbox.open(Folder.READ_ONLY);
                inbox.close(false);
            }
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        } finally {
            close(store);
        }
    }

    public Store connect() {
        try {
            Store store = settings.newSession().getStore(settings.protocol());
            store.connect(settings.host, settings.port, settings.username, settings.password);
            return store;
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    public static void close(Store store) {
        try {
            store.close();
        } catch (Exception ignored) {
        }
    }

    public List<String> listFolders() {
        List<String> names = new ArrayList<>();
        Store store = connect();
        try {
            if (!isImap()) {
                names.add("INBOX");
                return names;
            }
            for (Folder folder : store.getDefaultFolder().list("*")) {
                if ((folder.getType() & Folder.HOLDS_MESSAGES) != 0) {
                    names.add(folder.getFullName());
                }
            }
            return names;
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        } finally {
            close(store);
        }
    }

    public static String uid(Folder folder, Message message) throws jakarta.mail.MessagingException {
        if (folder instanceof UIDFolder) {
            return String.valueOf(((UIDFolder) folder).getUID(message));
        }
        return ((POP3Folder) folder).getUID(message);
    }

    public static Message find(Folder folder, String uid) throws jakarta.mail.MessagingException {
        if (folder instanceof UIDFolder) {
            try {
                return ((UIDFolder) folder).getMessageByUID(Long.parseLong(uid));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        Message[] all = folder.getMessages();
        FetchProfile fp = new FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);
        folder.fetch(all, fp);
        for (Message m : all) {
            if (uid.equals(uid(folder, m))) {
                return m;
            }
        }
        return null;
    }

    /**
     * Appends to an IMAP folder (made when missing) and returns the new UID, or null for POP3.
     */
    public String append(String folderName, jakarta.mail.internet.MimeMessage message, Flags flags) {
        if (!isImap()) {
            return null;
        }
        Store store = connect();
        try {
            IMAPFolder folder = (IMAPFolder) store.getFolder(folderName);
            if (!folder.exists()) {
                folder.create(Folder.HOLDS_MESSAGES);
            }
            folder.open(Folder.READ_WRITE);
            message.setFlags(flags, true);
            AppendUID[] uids = folder.appendUIDMessages(new Message[]{message});
            String uid = uids != null && uids[0] != null ? String.valueOf(uids[0].uid) : uidOf(folder, message.getMessageID());
            folder.close(false);
            return uid;
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        } finally {
            close(store);
        }
    }

    /**
     * Copies a message to another IMAP folder (made when missing) and returns its UID there.
     */
    public String copy(String folderName, String uid, String targetName) {
        Store store = connect();
        try {
            IMAPFolder folder = (IMAPFolder) store.getFolder(folderName);
            folder.open(Folder.READ_ONLY);
            Message message = find(folder, uid);
            if (message == null) {
                return null;
            }
            IMAPFolder target = (IMAPFolder) store.getFolder(targetName);
            if (!target.exists()) {
                target.create(Folder.HOLDS_MESSAGES);
            }
            AppendUID[] uids = folder.copyUIDMessages(new Message[]{message}, target);
            String messageId = ((jakarta.mail.internet.MimeMessage) message).getMessageID();
            folder.close(false);
            if (uids != null && uids[0] != null) {
                return String.valueOf(uids[0].uid);
            }
            target.open(Folder.READ_ONLY);
            return uidOf(target, messageId);
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        } finally {
            close(store);
        }
    }

    private static String uidOf(Folder folder, String messageId) throws jakarta.mail.MessagingException {
        if (messageId == null) {
            return null;
        }
        if (!folder.isOpen()) {
            folder.open(Folder.READ_ONLY);
        }
        Message[] found = folder.search(new MessageIDTerm(messageId));
        return found.length == 0 ? null : uid(folder, found[found.length - 1]);
    }

    /**
     * Sets or clears a flag on the server; DELETED also expunges. POP3 keeps no flags but removes
     * a message set DELETED.
     */
    public void setFlag(String folderName, List<String> uids, Flags flags, boolean value) {
        boolean deleted = flags.contains(Flags.Flag.DELETED) && value;
        if (!isImap() && !deleted) {
            return;
        }
        Store store = connect();
        try {
            Folder folder = store.getFolder(folderName);
            if (!folder.exists()) {
                return;
            }
            folder.open(Folder.READ_WRITE);
            for (String uid : uids) {
                Message message = find(folder, uid);
                if (message != null) {
                    message.setFlags(flags, value);
                }
            }
            folder.close(deleted);
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        } finally {
            close(store);
        }
    }
}
