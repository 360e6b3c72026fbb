package com.lorrania.foreign.util.thread.pool;

/**
 * Told when a BackgroundExecutor task starts, ends normally or throws; called on the task's thread.
 */
public interface ExceptionListener {

    void onStart(Thread thread);

    void onException(Thread thread, Throwable e);

    void onSuccess(Thread thread);
}
