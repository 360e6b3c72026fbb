package com.lorrania.foreign.ui.attach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.attachments.fragment.AttachmentListFragment;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.widget.tab.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Jobs 46-48: the attachments tab lists a PDF and a PNG that GreenMail delivered, by type, again when a
 * tab comes back after its page's view was dropped; the PDF is fetched from the server and opened in a
 * viewer; with no viewer the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTabTest {

    @Test
    public void tabListsByTypeDownloadsAndOpens() throws Exception {
        BackendServer.shared();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card, Download/ on it
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        String email = "ann" + System.nanoTime() + "@lorrania.test";
        GreenMail greenMail = TestMail.start(email, "secret");
        try {
            TestMail.writeConfig(greenMail, "lorrania.test");
            final User user = TestMail.login(email, "secret");
            ServerSetup smtp = greenMail.getSmtp().getServerSetup();
            byte[] pdf = new byte[64 * 1024]; // above the 32 KB an IMAP account loads whole
            new Random(7).nextBytes(pdf);
            GreenMailUtil.sendAttachmentEmail(email, "bob@other.test", "Report", "see attached", pdf,
                    "application/pdf", "report.pdf", "report", smtp);
            GreenMailUtil.sendAttachmentEmail(email, "carl@other.test", "Photo", "a photo", new byte[]{1, 2, 3},
                    "image/png", "photo.png", "photo", smtp);
            greenMail.waitForIncomingEmail(2);

            EmailManager.getInstance().start(); // as the splash screen does
            Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            AppHost.await(30000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return DaoFactory.getInstance().getAttachmentDao().getAttachmentByEmail(user.userid, "bob@other.test").size()
                            + DaoFactory.getInstance().getAttachmentDao().getAttachmentByEmail(user.userid, "carl@other.test").size() == 2;
                }
            });
            ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
            RecyclerView all = list(main, "all", 2);
            ViewGroup tabs = find(((FragmentActivity) main).getSupportFragmentManager(), null).getParentFragment()
                    .getView().findViewById(R.id.tablayout_title);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick(); // "image"
            RecyclerView images = list(main, "image", 1);
            assertEquals("photo.png", item(images, 0).name);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick(); // "media": All's page loses its view
            drawFrames(main);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick(); // back to "all", on a new view
            all = list(main, "all", 2);

            // download the PDF: it is on the server only
            final int row = "report.pdf".equals(item(all, 0).name) ? 0 : 1;
            final Attachment report = item(all, row);
            assertFalse(new File(Uri.parse(report.uri).getPath()).exists());
            all.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imv_download).performClick();
            final File saved = new File(com.fsck.k9.e.c.c("report.pdf"));
            final ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
            AppHost.await(30000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return status(user, "bob@other.test") == 1 && downloads.getCompletedDownloadsCount() == 1;
                }
            });
            assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
            assertEquals(1, status(user, "bob@other.test"));
            assertEquals(1, downloads.getCompletedDownloadsCount());

            // open it: a viewer is asked for through the FileProvider
            AppHost.runFor(100);
            View open = all.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imv_open);
            assertEquals(View.VISIBLE, open.getVisibility());
            open.performClick();
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("com.lorrania.foreign.android7.fileprovider", view.getData().getAuthority());

            // the PNG, not saved yet, with no app on the phone to view it
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imv_open).performClick();
            final String noViewer = main.getString(R.string.message_view_no_viewer, "image/png");
            AppHost.await(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shown(noViewer);
                }
            });
            assertTrue(shown(noViewer));
        } finally {
            greenMail.stop();
        }
    }

    /** Draws the window as a phone's frames would, till the pager's scroll to the selected page has ended. */
    private static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            AppHost.runFor(300);
            decor.draw(new Canvas(bitmap));
        }
        AppHost.runFor(100);
    }

    private static boolean shown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() instanceof TextView && text.equals(((TextView) toast.getView()).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static int status(User user, String sender) {
        Integer status = DaoFactory.getInstance().getAttachmentDao().getAttachmentByEmail(user.userid, sender).get(0).downloadStatus;
        return status == null ? 0 : status;
    }

    private static Attachment item(RecyclerView list, int position) {
        return (Attachment) ((BaseQuickAdapter) list.getAdapter()).getItem(position);
    }

    /** The list of the tab's page, once it shows the given number of rows. */
    private static RecyclerView list(Activity activity, final String tab, final int count) throws Exception {
        final RecyclerView[] list = new RecyclerView[1];
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AttachmentListFragment page = find(((FragmentActivity) activity).getSupportFragmentManager(), tab);
                list[0] = page == null || page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recyclerView);
                return list[0] != null && list[0].getAdapter().getItemCount() == count;
            }
        });
        assertNotNull(list[0]);
        assertEquals(count, list[0].getAdapter().getItemCount());
        AppHost.runFor(100);
        return list[0];
    }

    private static AttachmentListFragment find(FragmentManager manager, String tab) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof AttachmentListFragment && (tab == null || tab.equals(fragment.getArguments().getString("tab_type")))) {
                return (AttachmentListFragment) fragment;
            }
            AttachmentListFragment child = find(fragment.getChildFragmentManager(), tab);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
