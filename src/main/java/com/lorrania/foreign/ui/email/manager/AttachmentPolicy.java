package com.lorrania.foreign.ui.email.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fsck.k9.Account;
import com.fsck.k9.a_2;
import com.fsck.k9.b.e;
import com.fsck.k9.b.h;
import com.fsck.k9.f.q_2;
import com.fsck.k9.f.v;
import com.fsck.k9.g.k;
import com.fsck.k9.g.m;
import com.fsck.k9.mailstore.LocalStore;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.util.EmailMsgConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * How an account's attachments reach the device. A POP3 account gets whole messages (policy 1):
 * its attachments are on the device with the message. An IMAP account (policy 0) gets messages up
 * to 32 KB whole; larger ones bring their attachments only when asked for.
 */
public class AttachmentPolicy {

    public interface AttachmentCallback {
        void onResult(boolean result, File file);
    }

    public interface SaveCallback {
        void onResult(boolean success, File file);
    }

    private static volatile AttachmentPolicy instance;

    public static AttachmentPolicy getInstance() {
        if (instance == null) {
            synchronized (AttachmentPolicy.class) {
                if (instance == null) {
                    instance = new AttachmentPolicy();
                }
            }
        }
        return instance;
    }

    /**
     * 1 for a POP3 account (download whole messages, no size limit), else 0.
     */
    public int getPolicy(Account account) {
        try {
            return account.getRemoteStore().isImap() ? 0 : 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 1 when the account's messages come whole, so an attachment is opened from the device.
     */
    public int checkAccountPolicy(Account account) {
        return account.getMaximumAutoDownloadMessageSize() == 0 ? 1 : 0;
    }

    /**
     * 1 when an attachment can be saved straight from the device.
     */
    public int getAccessResult(Account account) {
        return checkAccountPolicy(account);
    }

    /**
     * 1 when a new message's attachments arrive with it (they count as downloaded).
     */
    public int shouldDownload(Account account) {
        return checkAccountPolicy(account);
    }

    /**
     * Copies the attachment into the folder, fetching it from the server first when it is not on
     * the device. The callback comes on the main thread.
     */
    public void downloadAttachment(final Attachment attachment, final File directory, final AttachmentCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = copyTo(attachment, directory);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(file != null, file);
                    }
                });
            }
        }).start();
    }

    /**
     * Like downloadAttachment, for the attachment list; the copy is listed in the system's downloads.
     */
    public void saveAttachment(final Attachment attachment, File directory, final SaveCallback callback) {
        downloadAttachment(attachment, directory, new AttachmentCallback() {
            @Override
            public void onResult(boolean result, File file) {
                if (result) {
                    ((DownloadManager) LorraniaApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE))
                            .addCompletedDownload(file.getName(), file.getName(), true, attachment.mimeType, file.getAbsolutePath(), file.length(), true);
                }
                callback.onResult(result, file);
            }
        });
    }

    private File copyTo(Attachment attachment, File directory) {
        try {
            File source = new File(Uri.parse(attachment.uri).getPath());
            if (!source.exists() && !fetch(attachment)) {
                return null;
            }
            directory.mkdirs();
            File target = new File(directory, com.fsck.k9.e.c.a(attachment.name));
            LocalStore.copy(new FileInputStream(source), new FileOutputStream(target));
            return target;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads the attachment from the server and waits for it.
     */
    private boolean fetch(Attachment attachment) throws InterruptedException {
        User user = DaoFactory.getInstance().getUserDao().getUserByUserId(attachment.userid);
        EmailMsg emailMsg = user == null || attachment.emailMsg == null ? null
                : DaoFactory.getInstance().getEmailMsgDao().getEmailMsgByid(attachment.emailMsg.msgid);
        k localMessage = emailMsg == null ? null
                : DaoFactory.getInstance().getK9Dao().getLocalMsgById(user.email, emailMsg.frameFolderid, emailMsg.framemsgid);
        v part = localMessage == null ? null : getAttachmentPart(localMessage, attachment.uri);
        if (part == null) {
            return false;
        }
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] ok = new boolean[1];
        fetchAttachment(localMessage.D(), localMessage, part, new h() {
            @Override
            public void a(a_2 account, q_2 message, v part) {
                ok[0] = true;
                done.countDown();
            }

            @Override
            public void a(a_2 account, q_2 message, v part, String reason) {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.MINUTES);
        return ok[0];
    }

    /**
     * The stored message's part whose content URI is the given one, or null.
     */
    public v getAttachmentPart(k localMessage, String uri) {
        for (com.fsck.k9.g.b_2 info : EmailMsgConverter.extractAttachmentInfo(Collections.<v>singletonList(localMessage))) {
            if (info.d.toString().equals(uri)) {
                return info.f;
            }
        }
        return null;
    }

    /**
     * Records a part's download state (2 while downloading) in the account's store.
     */
    public void setDownloadState(Account account, v part, int state) {
        if (part instanceof m) {
            ((m) part).d().getStore().setPartState(((m) part).k(), state);
        }
    }

    /**
     * Loads a part in the background; progress and the result go to the engine's listeners and
     * to the given one.
     */
    public void fetchAttachment(Account account, k message, v part, e listener) {
        com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).b(account, message, part, listener);
    }
}
