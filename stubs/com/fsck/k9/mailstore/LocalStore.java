// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: LocalStore, an account's mail on the device: an SQLite database
// (folders, messages, part states) and, under files/k9/<uuid>/, each message's MIME file and each
// downloaded attachment.
package com.fsck.k9.mailstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.a_2;
import com.fsck.k9.f.n;
import com.fsck.k9.g.j;
import com.fsck.k9.g.k;
import com.fsck.k9.g.m;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalStore {
    public static final String LOCAL_UID_PREFIX = "K9LOCAL:";
    private static final Map<String, LocalStore> STORES = new HashMap<>();
    private static Context storesApp;

    private final Account account;
    private final String dbName;
    private final File dir;
    private final SQLiteDatabase db;

    public static synchronized LocalStore getInstance(Account account) {
        if (storesApp != K9.app) {
            STORES.clear();
            storesApp = K9.app;
        }
        LocalStore store = STORES.get(account.b());
        if (store == null) {
            store = new LocalStore(account);
            STORES.put(account.b(), store);
        }
        return store;
    }

    private LocalStore(Account account) {
        this.account = account;
        Context context = K9.app;
        dbName = "k9_" + account.b() + ".db";
        dir = new File(context.getFilesDir(), "k9/" + account.b());
        new File(dir, "att").mkdirs();
        db = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE folders (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, visible_limit INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, folder_id INTEGER, uid TEXT, flags TEXT, preview TEXT)");
                db.execSQL("CREATE TABLE parts (id INTEGER PRIMARY KEY, state INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public a_2 getAccount() {
        return (a_2) account;
    }

    public LocalFolder getFolder(String name) {
        return new LocalFolder(this, folderId(name, false), name);
    }

    public LocalFolder getFolder(long id) {
        return new LocalFolder(this, id, folderName(id));
    }

    /**
     * The account's folders: inbox, outbox, drafts, sent and trash always, and those the server
     * listed.
     */
    public List<j> getPersonalNamespaces(boolean forceListAll) {
        for (String name : new String[]{account.X(), account.y(), account.q(), account.r(), account.u()}) {
            folderId(name, true);
        }
        List<j> folders = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT id, name FROM folders ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                folders.add(new LocalFolder(this, c.getLong(0), c.getString(1)));
            }
        } finally {
            c.close();
        }
        return folders;
    }

    public void delete() {
        synchronized (LocalStore.class) {
            STORES.remove(account.b());
        }
        db.close();
        K9.app.deleteDatabase(dbName);
        deleteTree(dir);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public synchronized long folderId(String name, boolean create) {
        if (name == null) {
            return -1;
        }
        Cursor c = db.rawQuery("SELECT id FROM folders WHERE name = ?", new String[]{name});
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        if (!create) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        return db.insert("folders", null, values);
    }

    public String folderName(long id) {
        Cursor c = db.rawQuery("SELECT name FROM folders WHERE id = ?", new String[]{String.valueOf(id)});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public int getVisibleLimit(j folder) {
        Cursor c = db.rawQuery("SELECT visible_limit FROM folders WHERE id = ?", new String[]{String.valueOf(folder.getId())});
        try {
            int limit = c.moveToFirst() ? c.getInt(0) : 0;
            return limit > 0 ? limit : account.getDisplayCount();
        } finally {
            c.close();
        }
    }

    public void setVisibleLimit(j folder, int limit) {
        ContentValues values = new ContentValues();
        values.put("visible_limit", limit);
        db.update("folders", values, "id = ?", new String[]{String.valueOf(folder.getId())});
    }

    public static String newLocalUid() {
        return LOCAL_UID_PREFIX + UUID.randomUUID();
    }

    /**
     * Stores a message built on the device (a draft or a mail to send).
     */
    public com.fsck.k9.g.LocalMessage append(j folder, MimeMessage message) {
        if (message.b() == null) {
            message.b(newLocalUid());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            message.getMimeMessage().writeTo(out);
            EnumSet<n> flags = message instanceof k ? EnumSet.copyOf(((k) message).getFlags()) : EnumSet.of(n.SEEN);
            flags.add(n.X_DOWNLOADED_FULL);
            return store(folder, message.b(), out.toByteArray(), flags);
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    /**
     * Writes a message row and file, and the content of every attachment that came with it.
     */
    public synchronized com.fsck.k9.g.LocalMessage store(j folder, String uid, byte[] raw, EnumSet<n> flags) {
        folder.open(0);
        ContentValues values = new ContentValues();
        values.put("folder_id", folder.getId());
        values.put("uid", uid);
        values.put("flags", join(flags));
        long id = db.insert("messages", null, values);
        try {
            OutputStream out = new FileOutputStream(messageFile(id));
            out.write(raw);
            out.close();
            k message = new com.fsck.k9.g.LocalMessage(this, folder, id, uid, flags, null);
            String text = null;
            for (m part : message.getParts()) {
                if (part.isAttachment()) {
                    if (!part.isPlaceholder()) {
                        copy(part.getPart().getInputStream(), new FileOutputStream(part.getFile()));
                    }
                } else if (text == null || part.getPart().isMimeType("text/plain")) {
                    text = part.getText();
                    text = part.getPart().isMimeType("text/html") ? android.text.Html.fromHtml(text).toString() : text;
                }
            }
            String preview = text == null ? "" : text.replaceAll("\\s+", " ").trim();
            preview = preview.length() > 512 ? preview.substring(0, 512) : preview;
            values = new ContentValues();
            values.put("preview", preview);
            db.update("messages", values, "id = ?", new String[]{String.valueOf(id)});
            return new com.fsck.k9.g.LocalMessage(this, folder, id, uid, flags, preview);
        } catch (Exception e) {
            db.delete("messages", "id = ?", new String[]{String.valueOf(id)});
            throw MessagingException.wrap(e);
        }
    }

    public static long copy(InputStream in, OutputStream out) throws java.io.IOException {
        try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            return total;
        } finally {
            in.close();
            out.close();
        }
    }

    public com.fsck.k9.g.LocalMessage message(j folder, String uid) {
        List<com.fsck.k9.g.LocalMessage> found = query("folder_id = ? AND uid = ?", String.valueOf(folder.getId()), uid);
        return found.isEmpty() ? null : found.get(0);
    }

    public com.fsck.k9.g.LocalMessage message(long id) {
        List<com.fsck.k9.g.LocalMessage> found = query("id = ?", String.valueOf(id));
        return found.isEmpty() ? null : found.get(0);
    }

    public List<com.fsck.k9.g.LocalMessage> messages(j folder) {
        return query("folder_id = ?", String.valueOf(folder.getId()));
    }

    private List<com.fsck.k9.g.LocalMessage> query(String where, String... args) {
        List<com.fsck.k9.g.LocalMessage> messages = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT id, folder_id, uid, flags, preview FROM messages WHERE " + where + " ORDER BY id", args);
        try {
            while (c.moveToNext()) {
                LocalFolder folder = getFolder(c.getLong(1));
                messages.add(new com.fsck.k9.g.LocalMessage(this, folder, c.getLong(0), c.getString(2), split(c.getString(3)), c.getString(4)));
            }
        } finally {
            c.close();
        }
        return messages;
    }

    public void saveFlags(k message) {
        ContentValues values = new ContentValues();
        values.put("flags", join(message.getFlags()));
        db.update("messages", values, "id = ?", new String[]{String.valueOf(message.k())});
    }

    /**
     * Moves a message to another folder under a new UID; its id and files stay.
     */
    public void move(k message, j target, String uid) {
        target.open(0);
        ContentValues values = new ContentValues();
        values.put("folder_id", target.getId());
        values.put("uid", uid);
        db.update("messages", values, "id = ?", new String[]{String.valueOf(message.k())});
        message.moved(target, uid);
    }

    public void destroy(k message) {
        db.delete("messages", "id = ?", new String[]{String.valueOf(message.k())});
        db.delete("parts", "id >= ? AND id < ?", new String[]{String.valueOf(message.k() * 1000), String.valueOf(message.k() * 1000 + 1000)});
        for (m part : message.getParts()) {
            part.getFile().delete();
        }
        messageFile(message.k()).delete();
    }

    public jakarta.mail.internet.MimeMessage parse(long id) {
        try {
            InputStream in = new FileInputStream(messageFile(id));
            try {
                return new jakarta.mail.internet.MimeMessage(MimeMessage.SESSION, in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    public File messageFile(long id) {
        return new File(dir, id + ".eml");
    }

    public File partFile(long partId) {
        return new File(dir, "att/" + partId);
    }

    /**
     * A part's download state as the app records it (e.g. 2 while downloading); 0 when unset.
     */
    public int getPartState(long partId) {
        Cursor c = db.rawQuery("SELECT state FROM parts WHERE id = ?", new String[]{String.valueOf(partId)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void setPartState(long partId, int state) {
        ContentValues values = new ContentValues();
        values.put("id", partId);
        values.put("state", state);
        db.insertWithOnConflict("parts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static String join(EnumSet<n> flags) {
        StringBuilder sb = new StringBuilder();
        for (n flag : flags) {
            sb.append(sb.length() > 0 ? "," : "").append(flag.name());
        }
        return sb.toString();
    }

    private static EnumSet<n> split(String flags) {
        EnumSet<n> set = EnumSet.noneOf(n.class);
        if (flags != null && !flags.isEmpty()) {
            for (String flag : flags.split(",")) {
                set.add(n.valueOf(flag));
            }
        }
        return set;
    }
}
