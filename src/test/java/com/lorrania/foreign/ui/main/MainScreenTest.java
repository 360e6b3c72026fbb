package com.lorrania.foreign.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.email.fragment.EmailChatModeListFragment;
import com.lorrania.foreign.ui.email.fragment.EmailFolderFragment;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.widget.tab.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import backend.BackendServer;
import jakarta.mail.Flags;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 13-22: the main screen syncs two mails from two senders into the chat list and the badge, the
 * inbox and starred folders list them, and the bottom menu marks a session read here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenListsSyncedMailAndMarksRead() throws Exception {
        BackendServer.shared();
        String email = "ann" + System.nanoTime() + "@lorrania.test";
        GreenMail greenMail = TestMail.start(email, "secret");
        try {
            TestMail.writeConfig(greenMail, "lorrania.test");
            final User user = TestMail.login(email, "secret");
            ServerSetup smtp = greenMail.getSmtp().getServerSetup();
            GreenMailUtil.sendTextEmail(email, "carl@other.test", "Hello", "first mail", smtp);
            GreenMailUtil.sendTextEmail(email, "dora@other.test", "Plans", "second mail", smtp);
            greenMail.waitForIncomingEmail(2);
            final MailFolder inbox = greenMail.getManagers().getImapHostManager().getInbox(greenMail.getUserManager().getUser(email));
            inbox.getMessages().get(1).setFlag(Flags.Flag.FLAGGED, true);

            EmailManager.getInstance().start(); // as the splash screen does
            final Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            final BottomBar bottomBar = main.findViewById(R.id.bottomBar);
            final ListView folders = main.findViewById(R.id.listview_folder);
            AppHost.await(30000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    EmailChatModeListFragment chat = AppHost.find(main, EmailChatModeListFragment.class);
                    return chat != null && chat.getAdapter().getData().size() == 2
                            && bottomBar.getItem(0).getUnreadCount() == 2 && folders.getAdapter().getCount() > 0;
                }
            });
            final EmailChatModeListFragment chat = AppHost.find(main, EmailChatModeListFragment.class);
            assertEquals(2, chat.getAdapter().getData().size());
            assertEquals(2, bottomBar.getItem(0).getUnreadCount());

            // the inbox from the drawer, then the starred folder
            folders.performItemClick(null, 0, 0);
            assertEquals(2, folderList(AppHost.next(main)).getData().size());
            main.findViewById(R.id.view_star_email).performClick();
            EmailFolderFragment.FolderMailAdater starred = folderList(AppHost.next(main));
            assertEquals(1, starred.getData().size());
            assertEquals("Plans", starred.getData().get(0).subject);

            // long-press the first session, then "read" in the bottom menu
            AppHost.runFor(500);
            RecyclerView recy = chat.getView().findViewById(R.id.recy);
            final String sessionKey = chat.getAdapter().getItem(0).sessionKey;
            recy.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            AppHost.runFor(500);
            main.findViewById(R.id.menu_read_tv).performClick();
            AppHost.await(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return seen(inbox, sessionKey) && unread(user) == 1;
                }
            });
            assertTrue(seen(inbox, sessionKey));
            assertEquals(1, unread(user));
            assertEquals(1, bottomBar.getItem(0).getUnreadCount());
        } finally {
            greenMail.stop();
        }
    }

    private static long unread(User user) {
        return DaoFactory.getInstance().getEmailMsgDao().getUnreadNumByUser(user.userid,
                EmailSessionManager.getInstance().getFolderIds(user.userid));
    }

    private static boolean seen(MailFolder inbox, String sender) throws Exception {
        for (StoredMessage message : inbox.getMessages()) {
            if (message.getMimeMessage().getFrom()[0].toString().contains(sender)) {
                return message.isSet(Flags.Flag.SEEN);
            }
        }
        return false;
    }

    private static EmailFolderFragment.FolderMailAdater folderList(Activity activity) throws Exception {
        final EmailFolderFragment folder = AppHost.find(activity, EmailFolderFragment.class);
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return folder.getAdapter().getData().size() > 0;
            }
        });
        return folder.getAdapter();
    }
}
