package com.lorrania.foreign.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.ChatMessage;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.ui.email.activity.MailChatListActivity;
import com.lorrania.foreign.ui.email.adapter.holder.CustomIncomingTextMessageViewHolder;
import com.lorrania.foreign.ui.email.adapter.holder.CustomOutcomingTextMessageViewHolder;
import com.lorrania.foreign.ui.email.fragment.EmailChatModeListFragment;
import com.lorrania.foreign.ui.email.fragment.MailChatListFragment;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.ui.email.manager.MailComposer;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.widget.filemanager.FileCategoryHelper;
import com.lorrania.foreign.widget.filemanager.FileListByCategoryActivity;
import com.lorrania.foreign.widget.filemanager.FileManagerActivity;
import com.lorrania.foreign.wrapper.TitledStringList;
import com.lorrania.foreign.wrapper.pair.PositionedItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 34-37: a chat thread with one peer shows its mails as bubbles, sends a file as a mail, deletes
 * a selected mail here and on the server, and refuses too short a recording.
 */
@RunWith(RobolectricTestRunner.class)
public class MailChatTest {

    private static final String PEER = "bob@other.test";

    private GreenMail greenMail;
    private String email;
    private User user;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared();
        email = "ann" + System.nanoTime() + "@lorrania.test";
        greenMail = TestMail.start(email, "secret");
        TestMail.writeConfig(greenMail, "lorrania.test");
        user = TestMail.login(email, "secret");
        EmailManager.getInstance().start(); // as the splash screen does
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void threadShowsBubblesInTimeOrder() throws Exception {
        deliver("Second", 60);
        deliver("First", 120);
        PersonModel bob = new PersonModel();
        bob.key = PEER;
        MailComposer.getInstance().sendMessage(user, Collections.singletonList(bob), null, null, null,
                "Third", "<p>my answer</p>", null, false, null, false);

        final Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppHost.await(30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                EmailChatModeListFragment list = AppHost.find(main, EmailChatModeListFragment.class);
                return list != null && list.getAdapter().getData().size() == 1;
            }
        });
        RecyclerView sessions = AppHost.find(main, EmailChatModeListFragment.class).getView().findViewById(R.id.recy);
        AppHost.runFor(500);
        sessions.findViewHolderForAdapterPosition(0).itemView.performClick();
        MailChatListFragment chat = bubbles(AppHost.next(main), 3);

        RecyclerView list = chat.getView().findViewById(R.id.messagesList);
        List<ChatMessage> messages = chat.getMessagesAdapter().getMessages();
        assertEquals("First", messages.get(0).getTheme());
        assertEquals("Second", messages.get(1).getTheme());
        assertEquals("Third", messages.get(2).getTheme());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof CustomIncomingTextMessageViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof CustomIncomingTextMessageViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof CustomOutcomingTextMessageViewHolder);
    }

    @Test
    public void fileFromThreadReachesPeer() throws Exception {
        Activity thread = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        thread.findViewById(R.id.file_select_btn).performClick();
        AppHost.runFor(100); // ButterKnife takes clicks again once the looper runs
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("extra_sel_max_num_type", 0));

        // Send in the picker's list with nothing selected gives a tip
        Intent category = new Intent(picker).setClass(thread, FileListByCategoryActivity.class)
                .putExtra("category", FileCategoryHelper.FileCategory.Doc);
        Activity files = Robolectric.buildActivity(FileListByCategoryActivity.class, category).setup().get();
        files.findViewById(R.id.sel_file_send).performClick();
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(files.getString(R.string.tip_find_no_able_to_send), ShadowToast.getTextOfLatestToast());

        // what the file picker posts when Send is pressed with one file selected
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.txt");
        Files.write(file.toPath(), "step one".getBytes(StandardCharsets.UTF_8));
        EventBusProvider.post(new PositionedItem<>(18, new TitledStringList(
                picker.getStringExtra("EXTRA_PAGE_TAG"), Collections.singletonList(file.getAbsolutePath()))));

        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return greenMail.getReceivedMessagesForDomain("other.test").length > 0;
            }
        });
        MimeMessage mail = greenMail.getReceivedMessagesForDomain("other.test")[0];
        assertEquals(PEER, mail.getAllRecipients()[0].toString());
        assertEquals(thread.getString(R.string.mail_attachment_theme), mail.getSubject());
        assertTrue(GreenMailUtil.getWholeMessage(mail).contains("plan.txt"));
    }

    @Test
    public void deletingSelectedMailRemovesItHereAndOnServer() throws Exception {
        // a sent mail first, so Sent holds UID 1 before the inbox does
        PersonModel bob = new PersonModel();
        bob.key = PEER;
        MailComposer.getInstance().sendMessage(user, Collections.singletonList(bob), null, null, null,
                "Sample order", "<p>order</p>", null, false, null, false);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return greenMail.getReceivedMessagesForDomain("other.test").length > 0;
            }
        });
        deliver("Old news", 60);
        EmailManager.getInstance().handleAllInboxes();
        final MailChatListFragment chat = bubbles(open(), 2);

        RecyclerView list = chat.getView().findViewById(R.id.messagesList);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick(); // "Old news", the older
        assertTrue(chat.getView().findViewById(R.id.btn_replay).isEnabled()); // exactly one selected
        chat.getView().findViewById(R.id.btn_delete).performClick();
        AppHost.runFor(100);
        final MailFolder inbox = greenMail.getManagers().getImapHostManager()
                .getInbox(greenMail.getUserManager().getUser(email));
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deletedOnServer(inbox) && inboxRows() == 0;
            }
        });
        assertEquals(1, chat.getMessagesAdapter().getItemCount());
        assertEquals("Sample order", chat.getMessagesAdapter().getMessages().get(0).getTheme());
        assertEquals(0, inboxRows());
        assertTrue(deletedOnServer(inbox));
    }

    @Test
    public void tooShortRecordingIsRefused() throws Exception {
        Activity thread = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        thread.findViewById(R.id.mic_select_btn).performClick();
        AppHost.runFor(100);
        ViewGroup keyboard = thread.findViewById(R.id.customKeyboardLayout);
        assertTrue(keyboard.isShown());

        long now = SystemClock.uptimeMillis();
        keyboard.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        keyboard.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(thread.getString(R.string.mq_record_record_time_is_short), ShadowToast.getTextOfLatestToast());
    }

    /** A mail from the peer, sent the given minutes ago, put in the account's IMAP inbox. */
    private void deliver(String subject, int minutesAgo) throws Exception {
        MimeMessage mail = new MimeMessage((Session) null);
        mail.setFrom(new InternetAddress(PEER));
        mail.setRecipient(Message.RecipientType.TO, new InternetAddress(email));
        mail.setSubject(subject);
        mail.setText("text of " + subject);
        mail.setSentDate(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        greenMail.getUserManager().getUser(email).deliver(mail);
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailChatListActivity.class);
        intent.putExtra("EXTRA_SESSION_KEY", PEER);
        return Robolectric.buildActivity(MailChatListActivity.class, intent).setup().get();
    }

    private static MailChatListFragment bubbles(Activity thread, final int count) throws Exception {
        final MailChatListFragment chat = AppHost.find(thread, MailChatListFragment.class);
        AppHost.await(30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getMessagesAdapter().getItemCount() == count;
            }
        });
        assertEquals(count, chat.getMessagesAdapter().getItemCount());
        AppHost.runFor(500);
        return chat;
    }

    private int inboxRows() {
        int folderId = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, "INBOX");
        return DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, folderId).size();
    }

    private static boolean deletedOnServer(MailFolder inbox) {
        for (StoredMessage message : inbox.getMessages()) {
            if (!message.isSet(Flags.Flag.DELETED)) {
                return false;
            }
        }
        return true;
    }
}
