package com.lorrania.foreign.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.ui.email.fragment.EmailAllInboxFragment;
import com.lorrania.foreign.ui.email.fragment.EmailFolderFragment;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.ui.email.manager.MailComposer;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.widget.tab.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import jakarta.mail.Flags;
import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/**
 * Jobs 17-21 with two accounts, a sent mail and a folder whose UIDs overlap the inbox's: multi-select
 * "read" and delete in the all-accounts inbox and in a folder list, new mail on top, and the badge
 * dragged off to mark all read.
 */
@RunWith(RobolectricTestRunner.class)
public class MailStateTest {

    private GreenMail greenMail;
    private String ann;
    private String bob;
    private User annUser;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared();
        long id = System.nanoTime();
        bob = "bob" + id + "@lorrania.test";
        ann = "ann" + id + "@lorrania.test";
        greenMail = TestMail.start(bob, "secret");
        greenMail.setUser(ann, ann, "secret");
        TestMail.writeConfig(greenMail, "lorrania.test");
        EmailManager.getInstance().start(); // as the splash screen does
        TestMail.login(bob, "secret");
        annUser = TestMail.login(ann, "secret"); // the current account
        // a sent mail first, so Sent holds UID 1 before the inbox does
        PersonModel carl = new PersonModel();
        carl.key = "carl@other.test";
        MailComposer.getInstance().sendMessage(annUser, Collections.singletonList(carl), null, null, null,
                "Sample order", "<p>order</p>", null, false, null, false);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return folder(ann, "Sent") != null && folder(ann, "Sent").getMessageCount() == 1;
            }
        });
        deliver(ann, "INBOX", "Hello", 30);
        deliver(ann, "INBOX", "Fresh", 20);
        deliver(ann, "Projects", "Project note 1", 50);
        deliver(ann, "Projects", "Project note 2", 40);
        deliver(bob, "INBOX", "For bob", 25);
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void allInboxReadsDeletesAndShowsNewMailOnTop() throws Exception {
        EmailManager.getInstance().handleAllInboxes(); // as the sync job does, for bob's inbox
        ((View) main.findViewById(R.id.tv_account_name).getParent()).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_all_email).performClick();
        AppHost.runFor(500);
        final EmailAllInboxFragment inbox = AppHost.find(main, EmailAllInboxFragment.class);
        awaitRows(inbox.getAdapter().getData(), 3);

        // a new mail shows on top
        deliver(ann, "INBOX", "Newest", 1);
        EmailManager.getInstance().handleAllInboxes();
        awaitRows(inbox.getAdapter().getData(), 4);
        assertEquals("Newest", inbox.getAdapter().getData().get(0).subject);

        // "read" on "Hello" and bob's mail
        select(inbox.getView().findViewById(R.id.recy), position(inbox.getAdapter().getData(), "Hello"),
                position(inbox.getAdapter().getData(), "For bob"));
        main.findViewById(R.id.menu_read_tv).performClick();
        awaitSeen(ann, "INBOX", "Hello");
        awaitSeen(bob, "INBOX", "For bob");
        assertEquals(1, row(ann, "INBOX", "Hello").isRead.intValue());

        // delete "Hello" (UID 1 in INBOX, as the sent mail is in Sent)
        select(inbox.getView().findViewById(R.id.recy), position(inbox.getAdapter().getData(), "Hello"),
                position(inbox.getAdapter().getData(), "Fresh"));
        main.findViewById(R.id.menu_del_tv).performClick();
        awaitInTrash("Hello", "Fresh");
    }

    @Test
    public void folderListReadsAndDeletesTheChosenMail() throws Exception {
        final ListView folders = main.findViewById(R.id.listview_folder);
        AppHost.await(30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return folderRow(folders, "Projects") >= 0;
            }
        });
        // synced on an earlier visit, so the list comes from the table
        com.fsck.k9.b.b_2.a(main).a(DaoFactory.getInstance().getK9Dao().getAccountByEmail(ann), "Projects", (com.fsck.k9.b.e) null);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(ann, "Projects", "Project note 1") != null && row(ann, "Projects", "Project note 2") != null;
            }
        });
        folders.performItemClick(null, folderRow(folders, "Projects"), 0);
        Activity list = AppHost.next(main);
        EmailFolderFragment projects = AppHost.find(list, EmailFolderFragment.class);
        awaitRows(projects.getAdapter().getData(), 2);
        RecyclerView recy = projects.getView().findViewById(R.id.recy);

        select(recy, 0, 1);
        list.findViewById(R.id.menu_read_tv).performClick();
        awaitSeen(ann, "Projects", "Project note 1");
        awaitSeen(ann, "Projects", "Project note 2");

        select(recy, position(projects.getAdapter().getData(), "Project note 1"));
        list.findViewById(R.id.menu_del_tv).performClick();
        awaitInTrash("Project note 1");
        assertEquals(1, projects.getAdapter().getData().size());
    }

    @Test
    public void draggingTheBadgeOffMarksAllRead() throws Exception {
        final BottomBar bottomBar = main.findViewById(R.id.bottomBar);
        AppHost.await(30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bottomBar.getItem(0).getUnreadCount() == 2;
            }
        });
        View badge = ((ViewGroup) bottomBar.getItem(0)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        long now = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, -200, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, -200, 0));
        assertEquals(View.GONE, badge.getVisibility());
        awaitSeen(ann, "INBOX", "Hello");
        awaitSeen(ann, "INBOX", "Fresh");
        assertEquals(1, row(ann, "INBOX", "Fresh").isRead.intValue());
    }

    private void deliver(String to, String folderName, String subject, int minutesAgo) throws Exception {
        MimeMessage mail = new MimeMessage((Session) null);
        mail.setFrom(new InternetAddress("carl@other.test"));
        mail.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        mail.setSubject(subject);
        mail.setText("text of " + subject);
        mail.setSentDate(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        GreenMailUser user = greenMail.getUserManager().getUser(to);
        MailFolder folder = folder(to, folderName);
        if (folder == null) {
            folder = greenMail.getManagers().getImapHostManager().createMailbox(user, folderName);
        }
        folder.store(mail);
    }

    private MailFolder folder(String email, String name) throws Exception {
        return greenMail.getManagers().getImapHostManager().getFolder(greenMail.getUserManager().getUser(email), name);
    }

    private StoredMessage stored(String email, String folderName, String subject) throws Exception {
        MailFolder folder = folder(email, folderName);
        if (folder != null) {
            for (StoredMessage message : folder.getMessages()) {
                if (subject.equals(message.getMimeMessage().getSubject()) && !message.isSet(Flags.Flag.DELETED)) {
                    return message;
                }
            }
        }
        return null;
    }

    private EmailMsg row(String email, String folderName, String subject) {
        User user = DaoFactory.getInstance().getUserDao().getUserByEmail(email);
        int folderId = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, folderName);
        for (EmailMsg msg : DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, folderId)) {
            if (subject.equals(msg.subject)) {
                return msg;
            }
        }
        return null;
    }

    private void awaitSeen(final String email, final String folderName, final String subject) throws Exception {
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return stored(email, folderName, subject).isSet(Flags.Flag.SEEN);
            }
        });
        assertTrue(subject, stored(email, folderName, subject).isSet(Flags.Flag.SEEN));
    }

    /** The mail is in Trash on the server and in the app, and every other mail is where it was. */
    private void awaitInTrash(final String... subjects) throws Exception {
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (String subject : subjects) {
                    if (stored(ann, "Trash", subject) == null || row(ann, "Trash", subject) == null) {
                        return false;
                    }
                }
                return true;
            }
        });
        for (String subject : subjects) {
            assertTrue(subject, stored(ann, "Trash", subject) != null);
            assertTrue(subject, row(ann, "Trash", subject) != null);
        }
        assertEquals(subjects.length, DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(annUser.userid,
                DaoFactory.getInstance().getK9Dao().getFolderIdByName(ann, "Trash")).size());
        assertTrue(row(ann, "Sent", "Sample order") != null);
    }

    private static void awaitRows(final List<EmailMsgVo> rows, final int count) throws Exception {
        AppHost.await(30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.size() == count;
            }
        });
        assertEquals(count, rows.size());
        AppHost.runFor(500);
    }

    private static int folderRow(ListView folders, String name) {
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            View row = folders.getAdapter().getView(i, null, folders);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_folder_name)).getText())) {
                return i;
            }
        }
        return -1;
    }

    private static int position(List<EmailMsgVo> rows, String subject) {
        for (int i = 0; i < rows.size(); i++) {
            if (subject.equals(rows.get(i).subject)) {
                return i;
            }
        }
        return -1;
    }

    /** Long-presses the first row, then taps the others, each after ClickThrottle's 500 ms. */
    private static void select(RecyclerView list, int first, int... more) throws Exception {
        row(list, first).performLongClick();
        for (int position : more) {
            AppHost.await(600, null);
            row(list, position).performClick();
        }
        AppHost.runFor(500);
    }

    /** The row's view once the list has laid out its latest changes, so that it takes taps. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder != null && holder.getAdapterPosition() == position;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
