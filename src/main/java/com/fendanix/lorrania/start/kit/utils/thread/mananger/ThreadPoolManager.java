package com.fendanix.lorrania.start.kit.utils.thread.mananger;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool set up before first use: core size, queue size, the order of queued tasks and
 * what happens to a task when the queue is full.
 */
public class ThreadPoolManager {

    public enum SchedulePolicy {
        /** Queued tasks run in the order they were given. */
        FirstInFistRun
    }

    public enum OverloadPolicy {
        /** A task given while the queue is full is dropped. */
        DiscardCurrentTask
    }

    private int coreSize = 1;
    private int queueSize = 10;
    private ThreadPoolExecutor executor;

    public void setCoreSize(int coreSize) {
        this.coreSize = coreSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public void setSchedulePolicy(SchedulePolicy policy) {
    }

    public void setOverloadPolicy(OverloadPolicy policy) {
    }

    public void execute(Runnable task) {
        executor().execute(task);
    }

    public Future<?> submit(Runnable task) {
        return executor().submit(task);
    }

    private synchronized ThreadPoolExecutor executor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(coreSize, coreSize, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(queueSize), new ThreadPoolExecutor.DiscardPolicy());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }
}
