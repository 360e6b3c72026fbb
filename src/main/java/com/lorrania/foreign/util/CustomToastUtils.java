/*
 * Shows a short toast from any thread: each call starts a thread that only posts work to the main
 * looper, and there one static Toast is reused under a lock. The first call creates it with
 * es.dmoral.toasty.a_2.a. Later calls replace the text in its existing layout, so a new message
 * replaces the visible one instead of queuing behind it.
 */
package com.lorrania.foreign.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrania.foreign.R;

/**
 *  自定义toast
 */
public class CustomToastUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object lock = new Object();

    public static void showToast(final Context context, final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (toast != null) {
                                View view = toast.getView();
                                // This assumes the reused toast's view holds a TextView with id
                                // R.id.toast_text; without one, textView is null and setText
                                // throws on the main thread.
                                TextView textView = (TextView) view.findViewById(R.id.toast_text);
                                textView.setText(text);
                                toast.setDuration(Toast.LENGTH_SHORT);
                            } else {
                                toast = es.dmoral.toasty.a_2.a(context, text, Toast.LENGTH_SHORT);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
