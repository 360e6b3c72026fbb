// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessagingController, the engine: it checks and synchronises folders
// into each account's LocalStore, loads attachments, sets flags, moves, deletes, keeps drafts and sends
// the outbox, over Jakarta Mail, and tells its listeners. Remote work runs on one background thread.
// Its instance is a b.MessagingController (also a b.b_2).
package com.fsck.k9.controller;

import android.content.Context;
import android.util.Log;

import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.a_2;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.b.e;
import com.fsck.k9.f.n;
import com.fsck.k9.f.o;
import com.fsck.k9.f.v;
import com.fsck.k9.g.j;
import com.fsck.k9.g.k;
import com.fsck.k9.g.m;
import com.fsck.k9.mail.Transport;
import com.fsck.k9.mail.TransportProvider;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.store.RemoteStore;
import com.fsck.k9.mailstore.LocalStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import jakarta.mail.BodyPart;
import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Header;
import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Store;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.InternetHeaders;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMultipart;

public class MessagingController {
    private static final String TAG = "MessagingController";
    private static MessagingController instance;

    protected final Context context;
    private final Set<e> listeners = new CopyOnWriteArraySet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(daemon());
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(daemon());
    private final Map<String, ScheduledFuture<?>> checks = new HashMap<>();

    public static synchronized MessagingController a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new com.fsck.k9.b.MessagingController(context.getApplicationContext());
        }
        return instance;
    }

    protected MessagingController(Context context) {
        this.context = context;
    }

    private static ThreadFactory daemon() {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "MessagingController");
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /** addListener. */
    public void a(e listener) {
        listeners.add(listener);
    }

    /** removeListener. */
    public void c(e listener) {
        listeners.remove(listener);
    }

    private Set<e> listeners(e listener) {
        Set<e> all = new LinkedHashSet<>(listeners);
        if (listener != null) {
            all.add(listener);
        }
        return all;
    }

    private void run(final String what, final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception ex) {
                    Log.w(TAG, what + " failed", ex);
                }
            }
        });
    }

    /**
     * Starts or stops each account's automatic check to match its interval.
     */
    public synchronized void scheduleChecks() {
        for (ScheduledFuture<?> check : checks.values()) {
            check.cancel(false);
        }
        checks.clear();
        for (final Account account : Preferences.getPreferences(context).b()) {
            int minutes = account.getAutomaticCheckIntervalMinutes();
            if (minutes > 0 && account.getStoreUri() != null) {
                checks.put(account.b(), scheduler.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        a(account, false, null);
                    }
                }, minutes, minutes, TimeUnit.MINUTES));
            }
        }
    }

    /** deleteAccount: stops its automatic check. */
    public synchronized void d(Account account) {
        ScheduledFuture<?> check = checks.remove(account.b());
        if (check != null) {
            check.cancel(false);
        }
    }

    /**
     * Before a settings check. This engine keeps no certificate-error notifications to clear, and
     * opens a new connection for every check.
     */
    public void a(Account account, com.fsck.k9.d.a_2 direction) {
    }

    /** checkMail: folder list, inbox, then the outbox is sent. */
    public void a(final Account account, boolean ignoreLastCheckedTime, final e listener) {
        run("checkMail", new Runnable() {
            @Override
            public void run() {
                try {
                    listFolders(account, listener);
                } catch (Exception ex) {
                    Log.w(TAG, "listFolders failed", ex);
                }
                synchronize(account, account.X(), listener);
                sendPending(account, listener);
            }
        });
    }

    private void listFolders(Account account, e listener) {
        LocalStore store = account.J();
        for (String name : account.getRemoteStore().listFolders()) {
            store.folderId(name, true);
        }
        store.getPersonalNamespaces(false);
        for (e l : listeners(listener)) {
            l.h((a_2) account);
        }
    }

    /** loadMoreMessages: one more page of the folder, then synchronises it. */
    public void a(final Account account, final String folder, final e listener) {
        run("loadMore", new Runnable() {
            @Override
            public void run() {
                j local = account.J().getFolder(folder);
                local.open(0);
                account.J().setVisibleLimit(local, account.J().getVisibleLimit(local) + account.getDisplayCount());
                synchronize(account, folder, listener);
            }
        });
    }

    /** synchronizeMailbox. */
    public void a(final Account account, final String folder, final e listener, o providedRemoteFolder) {
        run("synchronizeMailbox", new Runnable() {
            @Override
            public void run() {
                synchronize(account, folder, listener);
            }
        });
    }

    /**
     * Brings the newest messages (the folder's visible limit) to the device, removes those gone
     * from the server and takes over the server's flags.
     */
    private void synchronize(Account account, String folderName, e listener) {
        Set<e> ls = listeners(listener);
        for (e l : ls) {
            l.synchronizeMailboxStarted(account, folderName);
        }
        try {
            LocalStore store = account.J();
            j local = store.getFolder(folderName);
            local.open(0);
            int total = 0;
            List<Message> fresh = new ArrayList<>();
            if (!folderName.equals(account.y())) {
                RemoteStore remote = account.getRemoteStore();
                Store connection = remote.connect();
                try {
                    Folder folder = connection.getFolder(folderName);
                    if (folder.exists()) {
                        folder.open(Folder.READ_ONLY);
                        Message[] all = folder.getMessages();
                        FetchProfile fp = new FetchProfile();
                        fp.add(UIDFolder.FetchProfileItem.UID);
                        fp.add(FetchProfile.Item.FLAGS);
                        folder.fetch(all, fp);
                        total = all.length;
                        Map<String, Message> byUid = new LinkedHashMap<>();
                        for (Message message : all) {
                            byUid.put(RemoteStore.uid(folder, message), message);
                        }
                        Map<String, k> stored = new HashMap<>();
                        for (k message : local.getMessages()) {
                            if (message.b().startsWith(LocalStore.LOCAL_UID_PREFIX)) {
                                continue;
                            }
                            if (byUid.containsKey(message.b())) {
                                stored.put(message.b(), message);
                            } else {
                                store.destroy(message);
                                for (e l : ls) {
                                    l.synchronizeMailboxRemovedMessage(account, folderName, message);
                                }
                            }
                        }
                        List<String> uids = new ArrayList<>(byUid.keySet());
                        for (String uid : uids.subList(Math.max(0, uids.size() - store.getVisibleLimit(local)), uids.size())) {
                            k known = stored.get(uid);
                            if (known == null) {
                                fresh.add(0, byUid.get(uid));
                            } else if (remote.isImap()) {
                                takeFlags(known, byUid.get(uid).getFlags());
                            }
                        }
                        for (int i = 0; i < fresh.size(); i++) {
                            k message = download(account, remote, folder, fresh.get(i), local);
                            for (e l : ls) {
                                l.synchronizeMailboxNewMessage(account, folderName, message);
                                if (!message.a(n.SEEN)) {
                                    l.synchronizeMailboxNewMessageNoFlag(account, folderName, message);
                                }
                                l.synchronizeMailboxProgress(account, folderName, i + 1, fresh.size());
                            }
                        }
                        folder.close(false);
                    }
                } finally {
                    RemoteStore.close(connection);
                }
            }
            for (e l : ls) {
                l.synchronizeMailboxFinished(account, folderName, total, fresh.size());
            }
        } catch (Exception ex) {
            Log.w(TAG, "synchronize " + folderName + " failed", ex);
            for (e l : ls) {
                l.synchronizeMailboxFailed(account, folderName, String.valueOf(ex.getMessage()));
            }
        }
    }

    private static EnumSet<n> flagsOf(Flags flags) {
        EnumSet<n> set = EnumSet.noneOf(n.class);
        for (n flag : n.values()) {
            if (flag.server() != null && flags.contains(flag.server())) {
                set.add(flag);
            }
        }
        return set;
    }

    private static void takeFlags(k message, Flags server) {
        EnumSet<n> now = flagsOf(server);
        for (n flag : new n[]{n.SEEN, n.FLAGGED, n.ANSWERED, n.FORWARDED}) {
            if (now.contains(flag) != message.a(flag)) {
                message.a(flag, now.contains(flag));
            }
        }
    }

    /**
     * A message up to the account's size limit (or any, with limit 0) comes whole; a larger IMAP
     * message comes with its text, and its attachments as placeholders loaded on request.
     */
    private k download(Account account, RemoteStore remote, Folder folder, Message message, j local) throws Exception {
        EnumSet<n> flags = flagsOf(message.getFlags());
        int max = account.getMaximumAutoDownloadMessageSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (remote.isImap() && max > 0 && message.getSize() > max && message.isMimeType("multipart/*")) {
            jakarta.mail.internet.MimeMessage copy = new jakarta.mail.internet.MimeMessage(MimeMessage.SESSION) {
                @Override
                protected void updateMessageID() {
                }
            };
            Enumeration<Header> headers = message.getAllHeaders();
            while (headers.hasMoreElements()) {
                Header header = headers.nextElement();
                copy.addHeader(header.getName(), header.getValue());
            }
            copy.setContent(withoutAttachments((Multipart) message.getContent()));
            copy.saveChanges();
            copy.writeTo(out);
        } else {
            message.writeTo(out);
            flags.add(n.X_DOWNLOADED_FULL);
        }
        return account.J().store(local, RemoteStore.uid(folder, message), out.toByteArray(), flags);
    }

    private static MimeMultipart withoutAttachments(Multipart source) throws Exception {
        MimeMultipart multipart = new MimeMultipart(new ContentType(source.getContentType()).getSubType());
        for (int i = 0; i < source.getCount(); i++) {
            BodyPart part = source.getBodyPart(i);
            if (part.isMimeType("multipart/*")) {
                MimeBodyPart wrapper = new MimeBodyPart();
                wrapper.setContent(withoutAttachments((Multipart) part.getContent()));
                multipart.addBodyPart(wrapper);
                continue;
            }
            InternetHeaders headers = new InternetHeaders();
            Enumeration<Header> all = part.getAllHeaders();
            while (all.hasMoreElements()) {
                Header header = all.nextElement();
                headers.addHeader(header.getName(), header.getValue());
            }
            byte[] body = new byte[0];
            if (!Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) && part.getFileName() == null
                    && (part.isMimeType("text/plain") || part.isMimeType("text/html"))) {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                LocalStore.copy(((MimeBodyPart) part).getRawInputStream(), raw);
                body = raw.toByteArray();
            } else {
                // Base64 lines carry 57 bytes in 78 characters.
                boolean base64 = "base64".equalsIgnoreCase(((MimeBodyPart) part).getEncoding());
                headers.setHeader("X-K9-Size", String.valueOf(base64 ? part.getSize() * 57L / 78 : part.getSize()));
            }
            multipart.addBodyPart(new MimeBodyPart(headers, body));
        }
        return multipart;
    }

    /** loadMessage: a stored message by folder and UID, or null. */
    public com.fsck.k9.g.LocalMessage a(Account account, String folder, String uid) {
        if (folder == null || uid == null) {
            return null;
        }
        j local = account.J().getFolder(folder);
        return local.getId() == -1 ? null : local.getMessage(uid);
    }

    /** The database id of a stored message. */
    public long a(k message) {
        return message.k();
    }

    /** setFlag on one message, on the device now and on the server in the background. */
    public void a(final Account account, final String folder, final String uid, final n flag, final boolean value) {
        k message = a(account, folder, uid);
        if (message != null) {
            message.a(flag, value);
        }
        if (flag.server() != null && uid != null && !uid.startsWith(LocalStore.LOCAL_UID_PREFIX) && !folder.equals(account.y())) {
            run("setFlag", new Runnable() {
                @Override
                public void run() {
                    account.getRemoteStore().setFlag(folder, Collections.singletonList(uid), flag.server(), value);
                }
            });
        }
    }

    /** setFlag on stored messages by id. */
    public void a(Account account, List<Long> messageIds, com.fsck.k9.f.Flag flag, boolean value) {
        for (Long id : messageIds) {
            k message = account.J().message(id);
            if (message != null) {
                a(account, message.F().getName(), message.b(), n.valueOf(flag.name()), value);
            }
        }
    }

    /** deleteMessages. */
    public void a(List<com.fsck.k9.activity.b_2> messages) {
        a(messages, null);
    }

    /**
     * deleteMessages: to the trash; from the trash or the outbox, for good.
     */
    public void a(final List<? extends MessageReference> messages, final e listener) {
        run("deleteMessages", new Runnable() {
            @Override
            public void run() {
                for (MessageReference reference : messages) {
                    Account account = Preferences.getPreferences(context).a(reference.getAccountUuid());
                    k message = account == null ? null : a(account, reference.getFolderName(), reference.d());
                    if (message != null) {
                        delete(account, message, listeners(listener));
                    }
                }
            }
        });
    }

    private void delete(Account account, k message, Set<e> ls) {
        String folder = message.F().getName();
        String uid = message.b();
        RemoteStore remote = uid.startsWith(LocalStore.LOCAL_UID_PREFIX) ? null : account.getRemoteStore();
        if (folder.equals(account.u()) || folder.equals(account.y())) {
            destroy(account, message, ls);
            return;
        }
        String newUid = null;
        if (remote != null) {
            if (remote.isImap()) {
                newUid = remote.copy(folder, uid, account.u());
            }
            remote.setFlag(folder, Collections.singletonList(uid), new Flags(Flags.Flag.DELETED), true);
        }
        account.J().move(message, account.J().getFolder(account.u()), newUid != null ? newUid : LocalStore.newLocalUid());
        for (e l : ls) {
            l.messageMoved(account, folder, account.u(), uid, message.b());
        }
    }

    /** Deletes a message for good, on the server too. */
    private void destroy(Account account, k message, Set<e> ls) {
        String uid = message.b();
        if (!uid.startsWith(LocalStore.LOCAL_UID_PREFIX)) {
            account.getRemoteStore().setFlag(message.F().getName(), Collections.singletonList(uid), new Flags(Flags.Flag.DELETED), true);
        }
        account.J().destroy(message);
        for (e l : ls) {
            l.synchronizeMailboxRemovedMessage(account, message.F().getName(), message);
        }
    }

    /**
     * saveDraft: stores the message in Drafts (replacing the draft with the given id) and on the
     * server, whose UID it then takes.
     */
    public com.fsck.k9.mail.Message a(Account account, MimeMessage message, long existingDraftId, boolean saveRemotely) {
        LocalStore store = account.J();
        if (existingDraftId != -1) {
            k old = store.message(existingDraftId);
            if (old != null) {
                destroy(account, old, listeners(null));
            }
        }
        j drafts = store.getFolder(account.q());
        k saved = store.append(drafts, message);
        if (saveRemotely) {
            try {
                Flags flags = new Flags(Flags.Flag.DRAFT);
                flags.add(Flags.Flag.SEEN);
                String uid = account.getRemoteStore().append(account.q(), saved.getMimeMessage(), flags);
                if (uid != null) {
                    store.move(saved, drafts, uid);
                }
            } catch (Exception ex) {
                Log.w(TAG, "saving the draft on the server failed", ex);
            }
        }
        return saved;
    }

    /** deleteDraft by its id: to the trash, like any deleted message. */
    public void a(final Account account, final long id) {
        run("deleteDraft", new Runnable() {
            @Override
            public void run() {
                k draft = account.J().message(id);
                if (draft != null) {
                    delete(account, draft, listeners(null));
                }
            }
        });
    }

    /** sendPendingMessages: each outbox message over SMTP, then into Sent (on the server too). */
    public void b(final Account account, final e listener) {
        run("sendPendingMessages", new Runnable() {
            @Override
            public void run() {
                sendPending(account, listener);
            }
        });
    }

    private void sendPending(Account account, e listener) {
        Set<e> ls = listeners(listener);
        LocalStore store = account.J();
        List<com.fsck.k9.g.LocalMessage> outbox = store.getFolder(account.y()).getMessages();
        if (outbox.isEmpty()) {
            return;
        }
        Transport transport = TransportProvider.getInstance().getTransport(context, account);
        try {
            for (k message : outbox) {
                String uid = message.b();
                try {
                    transport.sendMessage(message.getMimeMessage());
                } catch (Exception ex) {
                    Log.w(TAG, "sending failed", ex);
                    for (e l : ls) {
                        l.messageSendFailed(account, account.y(), message, String.valueOf(ex.getMessage()));
                    }
                    continue;
                }
                j sent = store.getFolder(account.r());
                String sentUid = null;
                try {
                    sentUid = account.getRemoteStore().append(account.r(), message.getMimeMessage(), new Flags(Flags.Flag.SEEN));
                } catch (Exception ex) {
                    Log.w(TAG, "saving the sent mail on the server failed", ex);
                }
                store.move(message, sent, sentUid != null ? sentUid : LocalStore.newLocalUid());
                message.a(n.SEEN, true);
                for (e l : ls) {
                    l.messageMoved(account, account.y(), account.r(), uid, message.b());
                }
            }
        } finally {
            transport.close();
        }
    }

    /** loadAttachment, with progress, from the stored message or from the server; saved to the download folder. */
    public void b(final Account account, final k message, final v part, final e listener) {
        run("loadAttachment", new Runnable() {
            @Override
            public void run() {
                Set<e> ls = listeners(listener);
                a_2 owner = (a_2) account;
                m leaf = (m) part;
                Store connection = null;
                try {
                    if (!leaf.isAvailable()) {
                        InputStream in;
                        if (leaf.isPlaceholder()) {
                            connection = account.getRemoteStore().connect();
                            Folder folder = connection.getFolder(message.F().getName());
                            folder.open(Folder.READ_ONLY);
                            Message remote = RemoteStore.find(folder, message.b());
                            if (remote == null) {
                                throw new com.fsck.k9.f.MessagingException("The message is no longer on the server");
                            }
                            in = section(remote, leaf.a_()).getInputStream();
                        } else {
                            in = leaf.getPart().getInputStream();
                        }
                        File partial = new File(leaf.getFile().getPath() + ".part");
                        OutputStream out = new FileOutputStream(partial);
                        try {
                            byte[] buffer = new byte[8192];
                            int total = 0;
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                                total += read;
                                for (e l : ls) {
                                    l.a(owner, part, total);
                                }
                            }
                        } finally {
                            in.close();
                            out.close();
                        }
                        partial.renameTo(leaf.getFile());
                    }
                    File saved = new File(com.fsck.k9.e.c.c(leaf.getDisplayName()));
                    saved.getParentFile().mkdirs();
                    LocalStore.copy(new java.io.FileInputStream(leaf.getFile()), new FileOutputStream(saved));
                    message.getStore().setPartState(leaf.k(), 1);
                    for (e l : ls) {
                        l.a(owner, message, part);
                    }
                } catch (Exception ex) {
                    Log.w(TAG, "loadAttachment failed", ex);
                    message.getStore().setPartState(leaf.k(), 3);
                    for (e l : ls) {
                        l.a(owner, message, part, String.valueOf(ex.getMessage()));
                    }
                } finally {
                    if (connection != null) {
                        RemoteStore.close(connection);
                    }
                }
            }
        });
    }

    private static Part section(Part part, String path) throws Exception {
        for (String index : path.split("\\.")) {
            Object content = part.getContent();
            if (content instanceof Multipart) {
                part = ((Multipart) content).getBodyPart(Integer.parseInt(index) - 1);
            }
        }
        return part;
    }
}
