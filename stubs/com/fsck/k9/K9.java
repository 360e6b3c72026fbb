// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: K9, the Application the app's LorraniaApplication extends (via h_2):
// it keeps the application for the engine and the few global settings the app reads.
package com.fsck.k9;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.fsck.k9.controller.MessagingController;

public class K9 extends Application {
    public static Application app;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        app = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        a(this);
    }

    /**
     * Whether sent mail hides the time zone (global setting "hideTimeZone", off by default).
     */
    public static boolean u() {
        return app != null && Preferences.getPreferences(app).getStorage().getBoolean("hideTimeZone", false);
    }

    /**
     * The folder attachments are saved to: the public Downloads folder.
     */
    public static String v() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * Turns the background mail checks on or off to match the accounts and their check intervals.
     */
    public static void a(Context context) {
        MessagingController.a(context).scheduleChecks();
    }
}
