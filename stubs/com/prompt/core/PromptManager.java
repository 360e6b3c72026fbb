// Stand-in for com.prompt.core (PromptManager), which no registry serves: the prompts that
// MessageHelper asks for. A dialog over an activity (shown on pause, dismissed on resume), a
// toast keyed by a page name, and a notification naming an action.
package com.prompt.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PromptManager {

    private static final String CHANNEL = "prompt";

    private static final Map<Activity, Dialog> dialogs = new WeakHashMap<>();
    private static final Map<String, Toast> toasts = new HashMap<>();
    private static Context appContext;

    public static void showDialog(Activity host) {
        appContext = host.getApplicationContext();
        if (host.isFinishing() || dialogs.containsKey(host)) {
            return;
        }
        Dialog dialog = new Dialog(host);
        dialog.setTitle(host.getTitle());
        dialog.show();
        dialogs.put(host, dialog);
    }

    public static void dismissDialog(Activity host) {
        appContext = host.getApplicationContext();
        Dialog dialog = dialogs.remove(host);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Needs a context from an earlier dialog or notification call; before that nothing is shown. */
    public static void showToast(String text) {
        if (appContext == null) {
            return;
        }
        cancelToast(text);
        Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toasts.put(text, toast);
        toast.show();
    }

    public static void cancelToast(String text) {
        Toast toast = toasts.remove(text);
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showNotification(Context context, String text) {
        appContext = context.getApplicationContext();
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        nm.notify(text, 0, new NotificationCompat.Builder(appContext, CHANNEL)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(text)
                .build());
    }
}
