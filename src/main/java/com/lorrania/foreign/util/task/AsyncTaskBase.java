package com.lorrania.foreign.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import logging.core.Logger2;

/**
 * An AsyncTask whose background work is call(); its result goes to onPostExecute on the main
 * thread. A call() that throws gives onError on the main thread, then a null result.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> implements Callable<Object> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    protected Object doInBackground(Object... params) {
        try {
            return call();
        } catch (final Exception e) {
            Logger2.e(e, "task failed");
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
            return null;
        }
    }

    protected void onError(Exception e) {
    }
}
