package com.lorrania.foreign.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.icegreen.greenmail.util.GreenMail;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.ui.setting.activity.SettingActivity;
import com.lorrania.foreign.ui.setting.fragment.FeedBackFragment;
import com.lorrania.foreign.widget.TitleHeaderBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 49, 50 and 58: the share row opens WeChat's share screen once; feedback typed in settings reaches
 * the backend with the version and device; the main screen's update check offers a higher version code
 * only, and its dialog downloads the APK.
 * Signing out from settings (job 49's footer) is AccountRemoveTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void feedbackIsSentWithVersionAndDeviceOnlyWhenTyped() throws Exception {
        final BackendServer backend = BackendServer.shared();
        User user = new User();
        user.email = "fb" + System.nanoTime() + "@lorrania.test";
        LorraniaApplication.getInstance().setCurrentUser(user);
        com.b.a.g.a(user.email, "secret");

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppHost.runFor(500);
        ((RecyclerView) activity.findViewById(R.id.recy)).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.runFor(500);
        final FeedBackFragment feedback = AppHost.find(activity, FeedBackFragment.class);
        View submit = ((TitleHeaderBar) feedback.getView().findViewById(R.id.header_bar)).getRightViewContainer();
        EditText edit = feedback.getView().findViewById(R.id.edit);

        assertFalse(submit.isEnabled());
        edit.setText("   ");
        assertFalse(submit.isEnabled());
        edit.setText("Great app");
        assertTrue(submit.isEnabled());
        submit.performClick();

        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !feedback.isAdded();
            }
        });
        List<BackendServer.Received> sent = backend.received("/secret/sub_feedback");
        BackendServer.Received last = sent.get(sent.size() - 1);
        assertEquals("1.0  " + Build.VERSION.SDK_INT + "  " + Build.MODEL + "  Great app", last.params.get("content"));
        assertEquals("1", last.params.get("types"));
        assertFalse(feedback.isAdded());
    }

    @Test
    public void shareRowOpensWeChatsShareScreenOnce() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppHost.runFor(500);
        ((RecyclerView) activity.findViewById(R.id.recy)).findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateDialogOnlyForAHigherVersionCode() throws Exception {
        final BackendServer backend = BackendServer.shared();
        String email = "up" + System.nanoTime() + "@lorrania.test";
        GreenMail greenMail = TestMail.start(email, "secret");
        try {
            TestMail.writeConfig(greenMail, "lorrania.test");
            TestMail.login(email, "secret");

            backend.setPolicy(policy(1));
            FragmentActivity main = openMain(backend);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));

            backend.setPolicy(policy(2));
            main = openMain(backend);
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
            assertTrue(dialog.getDialog().isShowing());
            assertEquals(main.getString(R.string.upgrade_title, "1.1"), ((TextView) dialog.getView().findViewById(R.id.tv_update_title)).getText().toString());
            assertEquals("Faster sync", ((TextView) dialog.getView().findViewById(R.id.tv_update_info)).getText().toString());

            dialog.getView().findViewById(R.id.btn_update_ok).performClick();
            final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            final Intent[] install = new Intent[1];
            AppHost.await(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    install[0] = app.getNextStartedActivity();
                    return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
                }
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(new File(Environment.getExternalStorageDirectory(), "lorrania-1.1.apk").exists());
        } finally {
            backend.setPolicy(new JSONObject());
            greenMail.stop();
        }
    }

    private static JSONObject policy(int versionCode) throws Exception {
        JSONObject policy = new JSONObject();
        policy.put("client_vercode", versionCode);
        policy.put("client_vername", "1.1");
        policy.put("client_url", BackendServer.shared().getUrl() + "/lorrania-1.1.apk");
        policy.put("client_des", "Faster sync");
        policy.put("is_forced", 0);
        return policy;
    }

    /** Opens the main screen and lets the answer to its update check (policy_conf) come back. */
    private static FragmentActivity openMain(final BackendServer backend) throws Exception {
        final int asked = backend.received("/policy_conf").size();
        FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.received("/policy_conf").size() > asked;
            }
        });
        AppHost.await(1000, null);
        return main;
    }
}
