package com.lorrania.foreign.util.task;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

import logging.core.Logger2;

/**
 * An AsyncTask whose background work is call(); its result goes to onPostExecute on the main
 * thread. A call() that throws gives a null result.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> implements Callable<Object> {

    @Override
    protected Object doInBackground(Object... params) {
        try {
            return call();
        } catch (Exception e) {
            Logger2.e(e, "task failed");
            return null;
        }
    }
}
