package com.lorrania.foreign;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.icegreen.greenmail.util.GreenMail;
import com.lorrania.foreign.ui.spalash.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The app's start: the launcher WelcomeActivity through LorraniaApplication, run past the splash; prints
 * the screen it reached and saves it under target/screens/, with the backend stand-in and GreenMail up on
 * localhost (addresses at lorrania.example log in to GreenMail). Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.shared();
        GreenMail greenMail = TestMail.start("user@lorrania.example", "secret");
        TestMail.writeConfig(greenMail, "lorrania.example");
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHost.runStartedServices();
        AppHost.await(1500, null);
        AppHost.runFor(2500);
        Activity now = AppHost.next(splash);
        if (now == null) {
            now = splash;
        }
        AppHost.runFor(500);
        String showing = now.getClass().getName();
        if (now instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) now).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    showing += " / " + fragment.getClass().getName();
                }
            }
        }
        System.out.println("Now showing: " + showing);
        System.out.println("Screen saved: " + AppHost.screenshot(now, "start").getAbsolutePath());
        greenMail.stop();
    }
}
