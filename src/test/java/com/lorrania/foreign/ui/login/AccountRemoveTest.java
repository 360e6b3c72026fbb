package com.lorrania.foreign.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.icegreen.greenmail.util.GreenMail;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.ui.login.activity.LoginActivity;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.ui.setting.activity.SettingActivity;
import com.lorrania.foreign.widget.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Job 11: signing out the only account from the settings screen returns to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRemoveTest {

    @Test
    public void removingTheOnlyAccountReturnsToLogin() throws Exception {
        BackendServer.shared();
        String email = "bob" + System.nanoTime() + "@lorrania.test";
        GreenMail greenMail = TestMail.start(email, "secret");
        try {
            TestMail.writeConfig(greenMail, "lorrania.test");
            TestMail.login(email, "secret");
            final Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            AppHost.runFor(500);
            settings.findViewById(R.id.exitTv).performClick();
            ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkTextView().performClick();
            AppHost.await(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return main.isFinishing();
                }
            });

            Activity next = AppHost.next(main);
            assertTrue(next instanceof LoginActivity);
            assertFalse(next.getIntent().getBooleanExtra("extra_show_back_key", true));
            assertNull(DaoFactory.getInstance().getUserDao().getUserByEmail(email));
        } finally {
            greenMail.stop();
        }
    }
}
