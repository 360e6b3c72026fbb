package com.lorrania.foreign.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.dao.base.AttachmentDao;
import com.lorrania.foreign.db.dao.base.ContactsDao;
import com.lorrania.foreign.db.dao.base.EmailMsgDao;
import com.lorrania.foreign.db.dao.base.SessionModelDao;
import com.lorrania.foreign.db.dao.base.UserDao;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.SessionModel;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.db.util.DBCallback;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.raizlabs.android.dbflow.runtime.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The DAOs' writes and reads on the database the app creates. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final DaoFactory daos = DaoFactory.getInstance();
    private final AtomicInteger done = new AtomicInteger();
    private final DBCallback callback = new DBCallback() {
        @Override
        public void onSucceed() {
            done.incrementAndGet();
        }

        @Override
        public void onFailed(Throwable err) {
            throw new AssertionError(err);
        }
    };

    @Before
    public void openDatabase() {
        // LorraniaApplication.initDatabase does this at start; until the app itself compiles, do it here.
        if (!RuntimeEnvironment.getApplication().getClass().getName().equals("com.lorrania.foreign.LorraniaApplication")) {
            FlowManager.a(new com.raizlabs.android.dbflow.config.d.a_2(RuntimeEnvironment.getApplication())
                    .a(new com.raizlabs.android.dbflow.config.a_2.a_3(LorraniaDatabase.class).a(d.a()).a()).a());
        }
    }

    private void awaitDone(final int count) throws Exception {
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.get() >= count;
            }
        });
        assertEquals(count, done.get());
    }

    @Test
    public void daosReadBackWhatTheyStore() throws Exception {
        UserDao users = daos.getUserDao();
        User ann = user("ann@mail.example");
        User bob = user("bob@mail.example");
        users.saveOrUpdateUser(ann);
        users.saveOrUpdateUser(bob);
        assertEquals("ann@mail.example", users.getDefaultUser().email);
        assertEquals(2, users.getLoginedUserList().size());
        assertEquals(bob.userid, users.getUserByEmail("bob@mail.example").userid);

        // Contacts: each change reaches the listeners; search is per user by email, name or mark name.
        final List<String> changes = new ArrayList<>();
        d.b_2<Contacts> listener = new d.b_2<Contacts>() {
            @Override
            public void a(Contacts model, com.raizlabs.android.dbflow.f.b_2.a_2 action) {
                changes.add(action + " " + model.email);
            }

            @Override
            public void a(Class<?> table, com.raizlabs.android.dbflow.f.b_2.a_2 action) {
            }
        };
        d.a().a(Contacts.class, listener);
        ContactsDao contacts = daos.getContactsDao();
        contacts.saveContacts(contact(ann, "alice@x.example", "Alice", null));
        contacts.saveContacts(contact(ann, "carol@x.example", "Carol", "Ali's friend"));
        contacts.saveContacts(contact(ann, "dave@x.example", "Dave", null));
        contacts.saveContacts(contact(bob, "alice@x.example", "Alice", null));
        d.a().b(Contacts.class, listener);
        assertEquals(Arrays.asList("INSERT alice@x.example", "SAVE alice@x.example"), changes.subList(0, 2));
        List<Contacts> found = contacts.searchContactsByKey(ann.userid, "Ali");
        assertEquals(2, found.size());
        assertEquals("alice@x.example", found.get(0).email);
        assertEquals("carol@x.example", found.get(1).email);
        assertEquals("Alice", contacts.getContactsByEmail(bob.userid, "ALICE@x.example").name);

        // Mail: unread counts are per user and leave hidden folders out; marking one user's mail read
        // leaves the other's unread.
        final EmailMsgDao mails = daos.getEmailMsgDao();
        EmailMsg first = mail(ann, 1, 0, "alice@x.example");
        first.attachmentList = new ArrayList<>(Arrays.asList(attachment(ann, 11, "report.pdf", "2048"), attachment(ann, 12, "empty.txt", "0")));
        for (Attachment attachment : first.attachmentList) {
            attachment.emailMsg = first;
        }
        mails.insertMsgAsync(first, callback);
        mails.insertMsgAsync(mail(ann, 1, 1, "alice@x.example"), callback);
        mails.insertMsgAsync(mail(ann, 9, 0, "carol@x.example"), callback);
        mails.insertMsgAsync(mail(bob, 1, 0, "alice@x.example"), callback);
        awaitDone(4);
        assertEquals(1, mails.getUnreadNumFolderMsgByFolderId(ann.userid, 1));
        assertEquals(1, mails.getUnreadNumByUser(ann.userid, Arrays.asList(9)));
        assertEquals(1, mails.getUnreadNumChatModeMsgBySessionKey(ann.userid, "alice@x.example"));
        assertEquals(2, mails.getMsgListWithAll(ann.userid, 1).size());
        final int annId = ann.userid;
        mails.updateAllMsgReadStateByUser(annId, 1, callback);
        awaitDone(5);
        // The transaction queues the update itself, so it may land just after the callback.
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mails.getUnreadNumByUser(annId, Arrays.asList(9)) == 0;
            }
        });
        assertEquals(0, mails.getUnreadNumByUser(annId, Arrays.asList(9)));
        assertEquals(1, mails.getUnreadNumByUser(bob.userid, Arrays.asList(9)));

        // Attachments: saved with their mail, not downloaded until marked so; empty files are not listed.
        AttachmentDao attachments = daos.getAttachmentDao();
        List<Attachment> ofFirst = attachments.getAttachmentByMsgid(ann.userid, first.msgid);
        assertEquals(2, ofFirst.size());
        assertEquals(DownloadType.TYPE_DEFAULT, ofFirst.get(0).downloadStatus.intValue());
        Attachment report = attachments.getAttachMentByPartid(ann.userid, 11);
        report.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
        report.localPath = "/sdcard/report.pdf";
        attachments.updateAttachment(report);
        final List<Attachment> listed = new ArrayList<>();
        attachments.getAttachmentByUser(ann.userid, new g.c<Attachment>() {
            @Override
            public void onListQueryResult(g transaction, List<Attachment> tResult) {
                listed.addAll(tResult);
                done.incrementAndGet();
            }
        });
        awaitDone(6);
        assertEquals(1, listed.size());
        assertEquals(DownloadType.TYPE_DOWNLOAD_SUCCESS, listed.get(0).downloadStatus.intValue());
        assertEquals("/sdcard/report.pdf", listed.get(0).localPath);
        assertEquals("report.pdf", attachments.searchAttachment(ann.userid, "port").get(0).name);

        // Sessions: one per user and key; the pinned flag and times read back with the contact's name.
        SessionModelDao sessions = daos.getSessionModelDao();
        sessions.saveSessionModelDaoBySessionKeyAsync(session(ann, "alice@x.example", 1, 500L), callback);
        sessions.saveSessionModelDaoBySessionKeyAsync(session(ann, "carol@x.example", 0, 0L), callback);
        sessions.saveSessionModelDaoBySessionKeyAsync(session(ann, "alice@x.example", 0, 0L), callback);
        awaitDone(9);
        final List<SessionModel> read = new ArrayList<>();
        sessions.getMsgListWithChatModeAsync(ann.userid, new g.c<SessionModel>() {
            @Override
            public void onListQueryResult(g transaction, List<SessionModel> tResult) {
                read.addAll(tResult);
                done.incrementAndGet();
            }
        });
        awaitDone(10);
        assertEquals(2, read.size());
        SessionModel pinned = read.get(0).isPlaceTop == 1 ? read.get(0) : read.get(1);
        assertEquals("alice@x.example", pinned.sessionKey);
        assertEquals(1, pinned.isPlaceTop.intValue());
        assertEquals(500L, pinned.isTopTime);
        assertEquals("Alice", pinned.contacts.name);
        sessions.deleteMsgByUserid(ann.userid);
        assertNull(sessions.getSessionModelDaoBySessionKey(ann.userid, "carol@x.example"));
        assertTrue(sessions.getMsgListWithChatMode(ann.userid).isEmpty());
    }

    private static User user(String email) {
        User user = new User();
        user.email = email;
        user.loginStatus = 1;
        return user;
    }

    private static Contacts contact(User owner, String email, String name, String markName) {
        Contacts contacts = new Contacts();
        contacts.user = owner;
        contacts.email = email;
        contacts.name = name;
        contacts.markName = markName;
        return contacts;
    }

    private static EmailMsg mail(User owner, int folderId, int isRead, String sender) {
        EmailMsg msg = new EmailMsg();
        msg.user = owner;
        msg.frameFolderid = folderId;
        msg.isRead = isRead;
        msg.senderEmail = sender;
        msg.sessionKey = sender;
        msg.subject = "Quarterly report";
        msg.time = System.currentTimeMillis();
        return msg;
    }

    private static Attachment attachment(User owner, long partId, String name, String size) {
        Attachment attachment = new Attachment();
        attachment.userid = owner.userid;
        attachment.frameAttachid = partId;
        attachment.name = name;
        attachment.size = size;
        return attachment;
    }

    private static SessionModel session(User owner, String key, int pinned, long topTime) {
        SessionModel session = new SessionModel();
        session.userid = owner.userid;
        session.sessionKey = key;
        session.isPlaceTop = pinned;
        session.isTopTime = topTime;
        session.lastUpdateTime = System.currentTimeMillis();
        return session;
    }
}
