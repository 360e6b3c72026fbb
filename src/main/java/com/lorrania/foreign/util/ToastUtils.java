/*
 * Shows short or long system toasts from any thread. Each call starts a short-lived thread whose
 * only job is to post work to the main looper. There, under a shared lock, one static Toast is
 * created on first use and afterwards given the new text and duration before show. Both methods
 * share that Toast, so a long message can be replaced by a short one and vice versa.
 */
package com.lorrania.foreign.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 描述：Toast统一管理类
 */
public class ToastUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object lock = new Object();

    /**
     * 短时间显示Toast
     */
    public static void showShortToast(final Context context, final String text) {
        // The extra thread only posts; the Toast itself is created and shown on the main thread,
        // because mainHandler is built on Looper.getMainLooper().
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A single Toast is reused, so a new text replaces the visible one instead
                        // of queuing behind it. The application context of the first call is kept for every
                        // later toast.
                        synchronized (lock) {
                            if (toast != null) {
                                toast.setText(text);
                                toast.setDuration(Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLongToast(final Context context, final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (toast != null) {
                                toast.setText(text);
                                // A long call after a short one switches the shared toast to
                                // LENGTH_LONG, and the next short call switches it back.
                                toast.setDuration(Toast.LENGTH_LONG);
                            } else {
                                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

}
