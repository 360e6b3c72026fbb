package com.lorrania.foreign.service.intentservice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * MultiThreadIntentService - 所有任务完全并行
 *
 *           --------线程1----------
 *          /
 *         /   ----线程2----
 *        /   /
 * 任务 --    --线程3-----
 *        \   \
 *         \   ----线程4---
 *          \
 *           --------线程5-------
 *
 * 核心方案：
 * 1. 所有任务丢到一个缓存线程池
 * 2. 所有任务的key都为null，让所有任务完全并行
 *
 **/
public abstract class MultiThreadIntentService
        extends CustomIntentService {

    /**
     * {@inheritDoc}
     * <p>
     * {@link MultiThreadIntentService} always returns {@code null} (see {@link #defaultKey(Intent)}).
     * <p>
     * {@link MultiThreadIntentService} 总是返回{@code null}（见 {@link #defaultKey(Intent)}）.
     */
    @Nullable
    @Override
    protected Object getKey(@NonNull Intent intent) {
        // Every intent maps to the null key, so only one executor exists; it is created on the
        // first start or after it was shut down.
        return defaultKey(intent);
    }

    /**
     * Returns default key. It always returns {@code null}, so different threads can be used to process intents.
     * <p>
     * 返回默认的key。总是返回{@code null}，不同的线程可被用于处理intents。
     */
    @Nullable
    final protected Void defaultKey(@NonNull Intent intent) {
        return null;
    }

    /**
     * Cached executor instance by default. It can be overridden with unlimited or LIFO executor, or any other thread pool executor.
     * Default Executor creates new threads as needed, but will reuse previously constructed threads when they are available,
     * and uses default keep-alive time of 60 seconds (threads that have not been used for sixty seconds are terminated and removed from the cache).
     * <p>
     * 默认是一个缓存的executor。它可能会被无限或LIFO executor复写，或者其他线程池executor。
     * 默认的Executor创建新的线程，如果需要的话，但是当以前创建的线程可用的时候就会重用他们，
     * 缺省的线程存活时间为60秒（60秒未使用的线程将被终止并从缓存中移除）。
     */
    @NonNull
    protected ExecutorService createCachedExecutor(@Nullable Void key, @NonNull Intent intent) {
        // A cached pool gives each concurrent intent its own thread, so this class puts no limit
        // on the thread count.
        return Executors.newCachedThreadPool();
    }

    @NonNull
    @Override
    protected ExecutorService createExecutor(@Nullable Object key, @NonNull Intent intent) {
        // The cast works only because the key here is always null; if getKey returned a non-null
        // key, it would throw ClassCastException.
        return createCachedExecutor((Void) key, intent);
    }
}
