package com.lorrania.foreign.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.icegreen.greenmail.util.GreenMail;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.login.activity.LoginActivity;
import com.lorrania.foreign.ui.login.fragment.LoginFragment;
import com.lorrania.foreign.ui.login.fragment.MailConfigFragment;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.widget.ConfirmDialog;
import com.lorrania.foreign.widget.TitleHeaderBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Jobs 4, 6 and 8 from the login screen: pick "Other", type an address and password, press Sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer backend;
    private GreenMail greenMail;
    private String email;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        email = "ann" + System.nanoTime() + "@lorrania.test";
        greenMail = TestMail.start(email, "secret");
        TestMail.writeConfig(greenMail, "lorrania.test");
        openOtherLogin();
    }

    private void openOtherLogin() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // ClickThrottle ignores a tap within 500 ms of the one before, which may be an earlier test's.
        AppHost.await(600, null);
        RecyclerView types = activity.findViewById(R.id.rv_list);
        types.findViewHolderForAdapterPosition(5).itemView.performClick(); // "Other"
        AppHost.runFor(500);
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void loginSavesTheAccountAndOpensTheMainScreen() throws Exception {
        signIn(email, "secret");
        awaitFinish();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        User user = DaoFactory.getInstance().getUserDao().getUserByEmail(email);
        assertEquals(1, user.loginStatus.intValue());
        assertEquals(1, user.isDefault.intValue());
        assertEquals(email, LorraniaApplication.getInstance().getCurrentUser().email);
        assertNotNull(DaoFactory.getInstance().getK9Dao().getAccountByEmail(email));
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        ConfirmDialog dialog = failedLogin();
        assertEquals(activity.getString(R.string.email_name_pass_error), dialog.getTitleView().getText().toString());
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<BackendServer.Received> failures = backend.received("/log_loginfail");
                return !failures.isEmpty() && email.equals(failures.get(failures.size() - 1).params.get("email"));
            }
        });
        List<BackendServer.Received> failures = backend.received("/log_loginfail");
        assertEquals(email, failures.get(failures.size() - 1).params.get("email"));
    }

    @Test
    public void emptyPasswordAsksForIt() throws Exception {
        signIn(email, "");
        awaitToast(activity.getString(R.string.need_comlete_email_pass_info));
    }

    @Test
    public void serverSettingsWithABadPortAskForARightOne() throws Exception {
        failedLogin().getOkTextView().performClick();
        AppHost.runFor(500);
        Fragment config = activity.getSupportFragmentManager().findFragmentByTag(MailConfigFragment.class.getName());
        View form = config.getView();
        assertEquals(email, ((TextView) form.findViewById(R.id.et_account)).getText().toString());
        ((TextView) form.findViewById(R.id.et_smtp_port)).setText("smtp");
        ((TitleHeaderBar) form.findViewById(R.id.header_bar)).getRightViewContainer().performClick();
        awaitToast(activity.getString(R.string.input_right_port));
    }

    @Test
    public void switchingProtocolKeepsEachProtocolsPort() throws Exception {
        failedLogin().getOkTextView().performClick();
        View form = awaitConfigForm().getView();
        TextView port = form.findViewById(R.id.et_receive_port);
        ((CompoundButton) form.findViewById(R.id.btn_switch_recieve_ssl)).setChecked(true);
        port.setText("1993");
        form.findViewById(R.id.pop_radiobt).performClick();
        assertEquals(String.valueOf(greenMail.getPop3().getPort()), port.getText().toString());
        form.findViewById(R.id.imap_radiobt).performClick();
        assertEquals("1993", port.getText().toString());
    }

    @Test
    public void serversEnteredForADomainServeTheNextAddressThere() throws Exception {
        String domain = "manual" + System.nanoTime() + ".test";
        String first = "bob@" + domain;
        String second = "cid@" + domain;
        greenMail.setUser(first, first, "secret");
        greenMail.setUser(second, second, "secret");

        // nobody has submitted servers for the domain yet: the form opens, and Complete logs in
        signIn(first, "secret");
        View form = awaitConfigForm().getView();
        ((TextView) form.findViewById(R.id.et_receive_server)).setText("localhost");
        ((TextView) form.findViewById(R.id.et_receive_port)).setText(String.valueOf(greenMail.getImap().getPort()));
        ((TextView) form.findViewById(R.id.et_smtp_server)).setText("localhost");
        ((TextView) form.findViewById(R.id.et_smtp_port)).setText(String.valueOf(greenMail.getSmtp().getPort()));
        ((TitleHeaderBar) form.findViewById(R.id.header_bar)).getRightViewContainer().performClick();
        awaitFinish();

        openOtherLogin();
        signIn(second, "secret");
        awaitFinish();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MailConfigFragment.class.getName()));
        assertEquals(1, DaoFactory.getInstance().getUserDao().getUserByEmail(second).loginStatus.intValue());
    }

    private Fragment awaitConfigForm() throws Exception {
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment config = activity.getSupportFragmentManager().findFragmentByTag(MailConfigFragment.class.getName());
                return config != null && config.getView() != null;
            }
        });
        return activity.getSupportFragmentManager().findFragmentByTag(MailConfigFragment.class.getName());
    }

    private void awaitFinish() throws Exception {
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
    }

    private ConfirmDialog failedLogin() throws Exception {
        signIn(email, "wrong");
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ConfirmDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        return (ConfirmDialog) dialog;
    }

    private void awaitToast(final String text) throws Exception {
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
        assertEquals(text, toast());
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private void signIn(String address, String password) {
        Fragment login = activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        View form = login.getView();
        ((TextView) form.findViewById(R.id.et_email)).setText(address);
        ((TextView) form.findViewById(R.id.et_password)).setText(password);
        form.findViewById(R.id.btn_login).performClick();
    }
}
