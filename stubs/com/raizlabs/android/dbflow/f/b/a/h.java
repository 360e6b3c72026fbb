// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// Transaction: runs an ITransaction on the database's queue thread, or on the caller's, and
// reports success (c) or failure (b) on the main thread.
package com.raizlabs.android.dbflow.f.b.a;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.e;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class h {

    public interface c {
        void onSuccess(h transaction);
    }

    public interface b {
        void onError(h transaction, Throwable error);
    }

    private static final Executor QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final DatabaseDefinition database;
    private final d transaction;
    private c success;
    private b error;

    public h(DatabaseDefinition database, d transaction) {
        this.database = database;
        this.transaction = transaction;
    }

    public h a(c success) {
        this.success = success;
        return this;
    }

    public h a(b error) {
        this.error = error;
        return this;
    }

    public static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void execute() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    public void executeSync() {
        try {
            database.executeTransaction(transaction);
        } catch (final Throwable t) {
            e.logError("Transaction failed", t);
            if (error != null) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        error.onError(h.this, t);
                    }
                });
            }
            return;
        }
        if (success != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    success.onSuccess(h.this);
                }
            });
        }
    }
}
