// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Account, a mail account: its servers (as URIs), special folders
// and settings, kept in SharedPreferences by Preferences under "<uuid>.<key>". Its instances are a_2.
package com.fsck.k9;

import android.content.SharedPreferences;

import com.fsck.k9.mail.NetworkType;
import com.fsck.k9.mail.ServerSettings;
import com.fsck.k9.mail.store.RemoteStore;
import com.fsck.k9.mailstore.LocalStore;

public class Account implements MailMessage {
    public static final String INBOX = "INBOX";
    public static final String OUTBOX = "K9MAIL_INTERNAL_OUTBOX";

    public enum DeletePolicy {
        NEVER, SEVEN_DAYS, ON_DELETE, MARK_AS_READ
    }

    public enum FolderMode {
        NONE, ALL, FIRST_CLASS, FIRST_AND_SECOND_CLASS, NOT_SECOND_CLASS
    }

    public enum QuoteStyle {
        PREFIX, HEADER
    }

    private final String uuid;
    private final SharedPreferences prefs;
    private String email;
    private String description;
    private String name;
    private String storeUri;
    private String transportUri;
    private String draftsFolder = "Drafts";
    private String sentFolder = "Sent";
    private String trashFolder = "Trash";
    private String archiveFolder = "Archive";
    private String spamFolder = "Spam";
    private int displayCount = 25;
    private int maxAutoDownloadSize = 32768;
    private int checkIntervalMinutes;
    private boolean notifyNewMail;
    private boolean notifySync;
    private boolean pushPollOnConnect;
    private boolean signatureBeforeQuotedText;
    private DeletePolicy deletePolicy = DeletePolicy.ON_DELETE;
    private FolderMode folderPushMode = FolderMode.NONE;
    private final boolean[] compression = new boolean[NetworkType.values().length];

    protected Account(SharedPreferences prefs, String uuid) {
        this.prefs = prefs;
        this.uuid = uuid;
        email = prefs.getString(uuid + ".email", null);
        description = prefs.getString(uuid + ".description", null);
        name = prefs.getString(uuid + ".name", null);
        storeUri = prefs.getString(uuid + ".storeUri", null);
        transportUri = prefs.getString(uuid + ".transportUri", null);
        draftsFolder = prefs.getString(uuid + ".draftsFolderName", draftsFolder);
        sentFolder = prefs.getString(uuid + ".sentFolderName", sentFolder);
        trashFolder = prefs.getString(uuid + ".trashFolderName", trashFolder);
        archiveFolder = prefs.getString(uuid + ".archiveFolderName", archiveFolder);
        spamFolder = prefs.getString(uuid + ".spamFolderName", spamFolder);
        displayCount = prefs.getInt(uuid + ".displayCount", displayCount);
        maxAutoDownloadSize = prefs.getInt(uuid + ".maximumAutoDownloadMessageSize", maxAutoDownloadSize);
        checkIntervalMinutes = prefs.getInt(uuid + ".automaticCheckIntervalMinutes", 0);
        notifyNewMail = prefs.getBoolean(uuid + ".notifyNewMail", false);
        notifySync = prefs.getBoolean(uuid + ".notifyMailCheck", false);
        pushPollOnConnect = prefs.getBoolean(uuid + ".pushPollOnConnect", false);
        deletePolicy = DeletePolicy.valueOf(prefs.getString(uuid + ".deletePolicy", deletePolicy.name()));
        folderPushMode = FolderMode.valueOf(prefs.getString(uuid + ".folderPushMode", folderPushMode.name()));
        for (NetworkType type : NetworkType.values()) {
            compression[type.ordinal()] = prefs.getBoolean(uuid + ".useCompression." + type, true);
        }
    }

    public synchronized void save(Preferences preferences) {
        SharedPreferences.Editor editor = prefs.edit()
                .putString(uuid + ".email", email)
                .putString(uuid + ".description", description)
                .putString(uuid + ".name", name)
                .putString(uuid + ".storeUri", storeUri)
                .putString(uuid + ".transportUri", transportUri)
                .putString(uuid + ".draftsFolderName", draftsFolder)
                .putString(uuid + ".sentFolderName", sentFolder)
                .putString(uuid + ".trashFolderName", trashFolder)
                .putString(uuid + ".archiveFolderName", archiveFolder)
                .putString(uuid + ".spamFolderName", spamFolder)
                .putInt(uuid + ".displayCount", displayCount)
                .putInt(uuid + ".maximumAutoDownloadMessageSize", maxAutoDownloadSize)
                .putInt(uuid + ".automaticCheckIntervalMinutes", checkIntervalMinutes)
                .putBoolean(uuid + ".notifyNewMail", notifyNewMail)
                .putBoolean(uuid + ".notifyMailCheck", notifySync)
                .putBoolean(uuid + ".pushPollOnConnect", pushPollOnConnect)
                .putString(uuid + ".deletePolicy", deletePolicy.name())
                .putString(uuid + ".folderPushMode", folderPushMode.name());
        for (NetworkType type : NetworkType.values()) {
            editor.putBoolean(uuid + ".useCompression." + type, compression[type.ordinal()]);
        }
        editor.apply();
        preferences.saved(this);
    }

    /** Uuid. */
    public String b() {
        return uuid;
    }

    /** Email address. */
    @Override
    public String h() {
        return email;
    }

    public String getEmail() {
        return email;
    }

    /** Sets the email address. */
    public void e(String email) {
        this.email = email;
    }

    /** Sets the description. */
    public void c(String description) {
        this.description = description;
    }

    /** Sets the sender name. */
    public void d(String name) {
        this.name = name;
    }

    /** Sets the incoming server URI. */
    public void a(String storeUri) {
        this.storeUri = storeUri;
    }

    public String getStoreUri() {
        return storeUri;
    }

    /** Sets the outgoing server URI. */
    public void b(String transportUri) {
        this.transportUri = transportUri;
    }

    public String getTransportUri() {
        return transportUri;
    }

    public RemoteStore getRemoteStore() {
        return new RemoteStore(ServerSettings.fromUri(storeUri));
    }

    /** The store on the device. */
    public LocalStore J() {
        return LocalStore.getInstance(this);
    }

    /** Inbox. */
    public String X() {
        return INBOX;
    }

    /** Drafts. */
    public String q() {
        return draftsFolder;
    }

    /** Sent. */
    public String r() {
        return sentFolder;
    }

    /** Archive. */
    public String s() {
        return archiveFolder;
    }

    /** Trash. */
    public String u() {
        return trashFolder;
    }

    /** Auto-expand folder (the inbox). */
    public String w() {
        return INBOX;
    }

    /** Spam. */
    public String x() {
        return spamFolder;
    }

    /** Outbox, kept on the device only. */
    public String y() {
        return OUTBOX;
    }

    /** Spam, as the folder list logs it. */
    public String z() {
        return spamFolder;
    }

    public void g(String name) {
        draftsFolder = name;
    }

    public void h(String name) {
        sentFolder = name;
    }

    public void i(String name) {
        trashFolder = name;
    }

    public void j(String name) {
        archiveFolder = name;
    }

    public void k(String name) {
        spamFolder = name;
    }

    /** Sets whether new mail is notified. */
    public void b(boolean notifyNewMail) {
        this.notifyNewMail = notifyNewMail;
    }

    /** Sets whether mail checks are notified. */
    public void c(boolean notifySync) {
        this.notifySync = notifySync;
    }

    /** Sets whether push connections poll first. */
    public void e(boolean pushPollOnConnect) {
        this.pushPollOnConnect = pushPollOnConnect;
    }

    /** Sets whether the signature goes before quoted text. */
    public void d(boolean signatureBeforeQuotedText) {
        this.signatureBeforeQuotedText = signatureBeforeQuotedText;
    }

    /** Sets the minutes between automatic mail checks (0: none). */
    public void a(int minutes) {
        checkIntervalMinutes = minutes;
    }

    public int getAutomaticCheckIntervalMinutes() {
        return checkIntervalMinutes;
    }

    /** Sets how many messages of a folder are synchronised at first. */
    public void b(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    /** Sets the largest message downloaded whole by a sync; 0 means any size. */
    public void d(int size) {
        maxAutoDownloadSize = size;
    }

    public int getMaximumAutoDownloadMessageSize() {
        return maxAutoDownloadSize;
    }

    public void setDeletePolicy(DeletePolicy deletePolicy) {
        this.deletePolicy = deletePolicy;
    }

    /** Sets the push mode of the folders. */
    public void b(FolderMode mode) {
        folderPushMode = mode;
    }

    /** Sets compression on a network type. */
    public void a(NetworkType type, boolean useCompression) {
        compression[type.ordinal()] = useCompression;
    }

    /** Identity by index: the account's own name and address. */
    public Identity c(int index) {
        return new Identity(name, email, null, false);
    }

    /** Quote style. */
    public QuoteStyle U() {
        return QuoteStyle.HEADER;
    }

    /** Whether a reply goes after the quoted text. */
    public boolean V() {
        return false;
    }

    void remove() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(uuid + ".")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
