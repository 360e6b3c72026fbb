package com.lorrania.foreign.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.ui.login.activity.LoginActivity;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.ui.login.fragment.LoginFragment;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import backend.BackendServer;
import oauth.GoogleSignInServer;

/**
 * Job 5: tapping Gmail runs discovery against the sign-in stand-in and opens the browser; the redirect
 * it brings back is exchanged for a token and the profile, and the login form signs the Google address
 * in with that token (XOAUTH2, GreenMail taking the token as the password).
 */
@RunWith(RobolectricTestRunner.class)
public class GmailLoginTest {

    private final GoogleSignInServer google;
    private final GreenMail greenMail;

    public GmailLoginTest() throws Exception {
        google = new GoogleSignInServer("ann.gmail@gmail.com", "Ann", "ya29.token");
        greenMail = TestMail.start("ann.gmail@gmail.com", "ya29.token");
    }

    @After
    public void tearDown() {
        System.clearProperty("lorrania.oauth");
        google.stop();
        greenMail.stop();
    }

    @Test
    public void gmailSignInLogsTheGoogleAccountIn() throws Exception {
        BackendServer.shared();
        TestMail.writeConfig(greenMail, "gmail.com");
        System.setProperty("lorrania.oauth", google.getUrl());
        installBrowser();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.await(600, null);
        RecyclerView types = activity.findViewById(R.id.rv_list);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        final ShadowActivity shadow = shadowOf(activity);
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.peekNextStartedActivityForResult() != null;
            }
        });
        Intent started = shadow.getNextStartedActivityForResult().intent;

        // The browser: the stand-in signs the account in and redirects to the app with a code.
        Intent browser = started.getParcelableExtra("authIntent");
        HttpURLConnection conn = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        conn.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(conn.getHeaderField("Location"));
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        shadow.receiveResult(started, Activity.RESULT_OK,
                new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent());

        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Fragment login = activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        assertEquals("ann.gmail@gmail.com", ((TextView) login.getView().findViewById(R.id.et_email)).getText().toString());
        assertEquals(MainTabActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DaoFactory.getInstance().getUserDao().getUserByEmail("ann.gmail@gmail.com").loginStatus.intValue());
    }

    private static void installBrowser() {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.versionName = "1";
        browser.signatures = new Signature[]{new Signature("0102")};
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = browser.packageName;
        info.activityInfo.name = "Browser";
        info.filter = new IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(browser);
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), info);
    }
}
