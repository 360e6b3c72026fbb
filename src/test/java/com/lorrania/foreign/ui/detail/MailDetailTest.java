package com.lorrania.foreign.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.fsck.k9.view.MessageWebView;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.lorrania.foreign.ui.compose.EditorPage;
import com.lorrania.foreign.widget.TitleHeaderBar;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import jakarta.mail.Flags;
import jakarta.mail.internet.MimeMessage;

/**
 * Jobs 23-28 and 30: a mail with an attachment opens in MailDetailActivity, is read here and on the
 * server, stars and sends a reply that flags it answered; its attachment downloads, opens, stays
 * downloaded and goes with a forward that flags it forwarded; shared, it goes out as an image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditorPage.class)
public class MailDetailTest {

    private GreenMail greenMail;
    private User user;
    private EmailMsg row;
    private Intent intent;
    private MailFolder inbox;

    @Before
    public void setUp() throws Exception {
        String email = "ann" + System.nanoTime() + "@lorrania.test";
        greenMail = TestMail.start(email, "secret");
        TestMail.writeConfig(greenMail, "lorrania.test");
        EmailManager.getInstance().start();
        user = TestMail.login(email, "secret");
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
        row = DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, folderId).get(0);
        row.user = user;
        MailMsgRefence refence = new MailMsgRefence();
        refence.initByEmailMsg(row); // what the lists pass
        intent = new Intent(RuntimeEnvironment.getApplication(), MailDetailActivity.class);
        intent.putExtra("EXTRA_MAIL_MSG_REFENCE_KEY", refence);
        inbox = greenMail.getManagers().getImapHostManager().getInbox(greenMail.getUserManager().getUser(email));
        Field roots = FileProvider.class.getDeclaredField("sCache"); // roots kept from an earlier test's storage folder
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void detailReadsStarsAndReplies() throws Exception {
        final Activity detail = Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
        final MessageWebView web = detail.findViewById(R.id.htmlWebView);
        final ListView attachList = detail.findViewById(R.id.listView);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null && attachList.getAdapter().getCount() == 1
                        && flags(inbox).contains(Flags.Flag.SEEN);
            }
        });
        assertEquals("Report", ((TextView) detail.findViewById(R.id.themeTv)).getText().toString());
        assertEquals("bob@other.test", ((TextView) detail.findViewById(R.id.senderTv)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("see attached"));
        assertEquals(1, (int) DaoFactory.getInstance().getEmailMsgDao().getEmailMsg(user.userid, row.msgid).isRead);
        assertTrue(flags(inbox).contains(Flags.Flag.SEEN));

        // star
        detail.findViewById(R.id.starImg).performClick();
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flags(inbox).contains(Flags.Flag.FLAGGED);
            }
        });
        assertTrue(flags(inbox).contains(Flags.Flag.FLAGGED));

        // reply, sent: the original is answered on the server
        detail.findViewById(R.id.mailRlyTv).performClick();
        Activity write = AppHost.next(detail);
        assertTrue(write instanceof WriteEmailActivity);
        final TextView subject = write.findViewById(R.id.theme_et);
        final EditListFlowLayout to = write.findViewById(R.id.toEditListFlow);
        final EditorPage page = Shadow.extract(write.findViewById(R.id.nested_web));
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return to.getSelectedData().containsKey("bob@other.test") && subject.getText().length() > 0 && page.loaded;
            }
        });
        assertTrue(to.getSelectedData().containsKey("bob@other.test"));
        assertEquals(write.getString(R.string.write_rly) + "Report", subject.getText().toString());
        ((TitleHeaderBar) write.findViewById(R.id.header_bar)).getRightViewContainer().performClick();
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flags(inbox).contains(Flags.Flag.ANSWERED);
            }
        });
        assertTrue(flags(inbox).contains(Flags.Flag.ANSWERED));
    }

    @Test
    public void downloadedAttachmentStaysDownloadedAndGoesWithTheForward() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card, Download/ on it
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity detail = Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
        final ListView attachList = detail.findViewById(R.id.listView);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return attachList.getAdapter().getCount() == 1;
            }
        });
        shadowOf(attachList).performItemClick(0);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DaoFactory.getInstance().getAttachmentDao().getAttachmentByMsgid(user.userid, row.msgid).get(0).downloadStatus == 1;
            }
        });
        shadowOf(attachList).performItemClick(0);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.lorrania.foreign.android7.fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // reopened, it shows the attachment downloaded; a forward carries it and flags the original
        Activity again = Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
        final MailDetailFragment fragment = AppHost.find(again, MailDetailFragment.class);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.getAttachments().size() == 1;
            }
        });
        assertEquals(1, (int) fragment.getAttachments().get(0).downloadStatus);
        again.findViewById(R.id.mailForwTv).performClick();
        Activity write = AppHost.next(again);
        final RecyclerView chips = write.findViewById(R.id.selRecyleView);
        final EditorPage page = Shadow.extract(write.findViewById(R.id.nested_web));
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.loaded && chips.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(1, chips.getAdapter().getItemCount());
        ((EditListFlowLayout) write.findViewById(R.id.toEditListFlow)).getAutoCompleteTextView().setText("carl@other.test");
        ((TitleHeaderBar) write.findViewById(R.id.header_bar)).getRightViewContainer().performClick();
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return greenMail.getReceivedMessages().length == 2 && flags(inbox).contains("$Forwarded");
            }
        });
        MimeMessage forwarded = greenMail.getReceivedMessages()[1];
        assertEquals(write.getString(R.string.write_fwd) + "Report", forwarded.getSubject());
        assertTrue(GreenMailUtil.getWholeMessage(forwarded).contains("filename=report.txt"));
        assertTrue(flags(inbox).contains("$Forwarded"));
    }

    @Test
    public void shareHandsOnTheMailDrawnAsAnImageThroughTheFileProvider() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        final Activity detail = Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
        AppHost.runFor(500);
        detail.findViewById(R.id.mailShareTv).performClick();
        final Intent[] chooser = new Intent[1];
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chooser[0] = shadowOf(detail).getNextStartedActivity();
                return chooser[0] != null;
            }
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorrania.foreign.android7.fileprovider", image.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image)) {
            assertTrue(in.read() != -1);
        }
    }

    private static Flags flags(MailFolder inbox) {
        return inbox.getMessages().get(0).getFlags();
    }
}
