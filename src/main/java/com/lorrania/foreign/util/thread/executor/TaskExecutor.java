package com.lorrania.foreign.util.thread.executor;

import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;

/**
 * Runs tasks off the main thread, on the app's background threads.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }
}
