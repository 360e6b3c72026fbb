package com.lorrania.foreign.util.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's background threads. A listener set with setExceptionHandler is told about the next
 * task given to execute.
 */
public class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "background");
            t.setDaemon(true);
            return t;
        }
    });
    private ExceptionListener listener;

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized BackgroundExecutor setExceptionHandler(ExceptionListener listener) {
        this.listener = listener;
        return this;
    }

    public void execute(final Runnable task) {
        final ExceptionListener l;
        synchronized (this) {
            l = listener;
            listener = null;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                if (l != null) {
                    l.onStart(thread);
                }
                try {
                    task.run();
                } catch (Throwable e) {
                    if (l == null) {
                        throw e;
                    }
                    l.onException(thread, e);
                    return;
                }
                if (l != null) {
                    l.onSuccess(thread);
                }
            }
        });
    }

    public void runOnBackgroundThread(Runnable task) {
        execute(task);
    }
}
