package com.lorrania.foreign.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.fsck.k9.view.MessageWebView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.email.activity.MailDetailActivity;
import com.lorrania.foreign.ui.email.activity.WriteEmailActivity;
import com.lorrania.foreign.ui.email.fragment.MailDetailFragment;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.widget.editflowlayout.EditListFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.Callable;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Session;
import jakarta.mail.Store;

/**
 * Jobs 23-28: a mail with an attachment opens in MailDetailActivity, is read here and on the server,
 * stars, downloads and opens its attachment, and starts a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class MailDetailTest {

    @Test
    public void detailReadsStarsDownloadsAndReplies() throws Exception {
        String email = "ann" + System.nanoTime() + "@lorrania.test";
        GreenMail greenMail = TestMail.start(email, "secret");
        try {
            TestMail.writeConfig(greenMail, "lorrania.test");
            EmailManager.getInstance().start();
            final User user = TestMail.login(email, "secret");
            byte[] data = new byte[40000]; // over 32 KB: an IMAP account fetches it when asked
            Arrays.fill(data, (byte) 'x');
            GreenMailUtil.sendAttachmentEmail(email, "bob@other.test", "Report", "see attached",
                    data, "text/plain", "report.txt", "report", greenMail.getSmtp().getServerSetup());
            EmailManager.getInstance().handleAllInboxes();
            final int folderId = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, "INBOX");
            AppHost.await(20000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, folderId).size() == 1;
                }
            });
            EmailMsg row = DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, folderId).get(0);
            row.user = user;
            MailMsgRefence refence = new MailMsgRefence();
            refence.initByEmailMsg(row); // what the lists pass
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailDetailActivity.class);
            intent.putExtra("EXTRA_MAIL_MSG_REFENCE_KEY", refence);
            final Activity detail = Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
            final MessageWebView web = detail.findViewById(R.id.htmlWebView);
            final ListView attachList = detail.findViewById(R.id.listView);
            final Store store = Session.getInstance(new Properties()).getStore("imap");
            store.connect("localhost", greenMail.getImap().getPort(), email, "secret");
            final Folder inbox = store.getFolder("INBOX");
            AppHost.await(20000, new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return shadowOf(web).getLastLoadDataWithBaseURL() != null && attachList.getAdapter().getCount() == 1
                            && flag(inbox, Flags.Flag.SEEN);
                }
            });
            assertEquals("Report", ((TextView) detail.findViewById(R.id.themeTv)).getText().toString());
            assertEquals("bob@other.test", ((TextView) detail.findViewById(R.id.senderTv)).getText().toString());
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("see attached"));
            assertEquals(1, (int) DaoFactory.getInstance().getEmailMsgDao().getEmailMsg(user.userid, row.msgid).isRead);
            assertTrue(flag(inbox, Flags.Flag.SEEN));

            // star
            detail.findViewById(R.id.starImg).performClick();
            AppHost.await(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return flag(inbox, Flags.Flag.FLAGGED);
                }
            });
            assertTrue(flag(inbox, Flags.Flag.FLAGGED));

            // download the attachment, then open it
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card, Download/ on it
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            final MailDetailFragment fragment = (MailDetailFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                    .findFragmentById(R.id.email_detail_container);
            shadowOf(attachList).performItemClick(0);
            AppHost.await(20000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return fragment.getAttachments().get(0).downloadStatus == 1;
                }
            });
            assertEquals(1, (int) fragment.getAttachments().get(0).downloadStatus);
            shadowOf(attachList).performItemClick(0);
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("com.lorrania.foreign.android7.fileprovider", view.getData().getAuthority());

            // reply
            detail.findViewById(R.id.mailRlyTv).performClick();
            Activity write = AppHost.next(detail);
            assertTrue(write instanceof WriteEmailActivity);
            final TextView subject = write.findViewById(R.id.theme_et);
            final EditListFlowLayout to = write.findViewById(R.id.toEditListFlow);
            AppHost.await(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return to.getSelectedData().containsKey("bob@other.test") && subject.getText().length() > 0;
                }
            });
            assertTrue(to.getSelectedData().containsKey("bob@other.test"));
            assertEquals(write.getString(R.string.write_rly) + "Report", subject.getText().toString());
            store.close();
        } finally {
            greenMail.stop();
        }
    }

    private static boolean flag(Folder inbox, Flags.Flag flag) throws Exception {
        inbox.open(Folder.READ_ONLY);
        boolean set = inbox.getMessage(1).isSet(flag);
        inbox.close(false);
        return set;
    }
}
