package com.lorrania.foreign.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.AuthType;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.EmailConfig;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.ui.email.manager.MailComposer;
import com.lorrania.foreign.ui.login.setup.AccountSetupHelper;
import com.lorrania.foreign.ui.login.setup.SetupResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.internet.MimeMessage;

/**
 * Jobs 6, 14, 16, 24, 29 and 56 against GreenMail: mail in, mail out, a failed login check, flags.
 */
@RunWith(RobolectricTestRunner.class)
public class MailEngineTest {

    private GreenMail greenMail;
    private String email;
    private User user;

    @Before
    public void setUp() throws Exception {
        email = "ann" + System.nanoTime() + "@lorrania.test";
        greenMail = TestMail.start(email, "secret");
        TestMail.writeConfig(greenMail, "lorrania.test");
        EmailManager.getInstance().start();
        user = TestMail.login(email, "secret");
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void receivedMailBecomesRowsWithContactsAttachmentsAndSession() throws Exception {
        ServerSetup smtp = greenMail.getSmtp().getServerSetup();
        GreenMailUtil.sendTextEmail(email, "bob@other.test", "Hello", "first mail", smtp);
        GreenMailUtil.sendAttachmentEmail(email, "bob@other.test", "Report", "see attached",
                "numbers".getBytes(StandardCharsets.UTF_8), "text/plain", "report.txt", "report", smtp);

        List<EmailMsg> rows = inbox(2);
        EmailMsg report = "Report".equals(rows.get(0).subject) ? rows.get(0) : rows.get(1);
        assertEquals("bob@other.test", report.senderEmail);
        assertNotNull(DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid, "bob@other.test"));
        assertNotNull(DaoFactory.getInstance().getSessionModelDao().getSessionModelDaoBySessionKey(user.userid, "bob@other.test"));
        List<Attachment> attachments = DaoFactory.getInstance().getAttachmentDao().getAttachmentByMsgid(user.userid, report.msgid);
        assertEquals("report.txt", attachments.get(0).name);
    }

    @Test
    public void composedMailArrivesWithItsAttachment() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.txt");
        Files.write(file.toPath(), "step one".getBytes(StandardCharsets.UTF_8));
        Attachment attachment = new Attachment();
        attachment.name = file.getName();
        attachment.localPath = file.getAbsolutePath();
        PersonModel carl = new PersonModel();
        carl.key = "carl@other.test";

        MailComposer.getInstance().sendMessage(user, Collections.singletonList(carl), null, null,
                Collections.singletonList(attachment), "Plan", "<p>the plan</p>", null, false, null, false);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return greenMail.getReceivedMessages().length == 1;
            }
        });

        MimeMessage received = greenMail.getReceivedMessages()[0];
        assertEquals("Plan", received.getSubject());
        assertTrue(GreenMailUtil.getWholeMessage(received).contains("filename=plan.txt"));
    }

    @Test
    public void wrongPasswordFailsTheIncomingCheck() {
        EmailConfig config = AccountSetupHelper.getInstance().findEmailConfig(email);
        config.email = email;
        config.passWd = "wrong";
        Account account = Preferences.getPreferences(RuntimeEnvironment.getApplication()).d();
        AccountSetupHelper.getInstance().configureServers(account, config, AuthType.PLAIN);

        SetupResult result = AccountSetupHelper.getInstance().checkIncomingSettings(account);
        assertEquals(1, result.status);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_name_pass_error), result.title);
    }

    @Test
    public void readAndStarReachTheServer() throws Exception {
        GreenMailUtil.sendTextEmail(email, "bob@other.test", "Hello", "first mail", greenMail.getSmtp().getServerSetup());
        EmailMsg row = inbox(1).get(0);

        EmailSessionManager.getInstance().markSeen(email, row.frameFolderid, row.framemsgid);
        EmailSessionManager.getInstance().setMsgFlagged(email, row.frameFolderid, row.framemsgid, true);
        final Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect("localhost", greenMail.getImap().getPort(), email, "secret");
        final Folder inbox = store.getFolder("INBOX");
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                inbox.open(Folder.READ_ONLY);
                Flags flags = inbox.getMessage(1).getFlags();
                inbox.close(false);
                return flags.contains(Flags.Flag.SEEN) && flags.contains(Flags.Flag.FLAGGED);
            }
        });
        inbox.open(Folder.READ_ONLY);
        assertTrue(inbox.getMessage(1).isSet(Flags.Flag.SEEN));
        assertTrue(inbox.getMessage(1).isSet(Flags.Flag.FLAGGED));
        store.close();
    }

    /** Checks mail as the sync job does and waits for the inbox rows. */
    private List<EmailMsg> inbox(final int count) throws Exception {
        EmailManager.getInstance().handleAllInboxes();
        final int folderId = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, "INBOX");
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, folderId).size() == count;
            }
        });
        List<EmailMsg> rows = DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, folderId);
        assertEquals(count, rows.size());
        return rows;
    }
}
