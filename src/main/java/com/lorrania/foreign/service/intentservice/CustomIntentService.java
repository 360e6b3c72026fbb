package com.lorrania.foreign.service.intentservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 *
 * 多线程任务的IntentService
 * 核心方案是用Map<K, ExecutorService> executors
 * key相同的任务丢到同一个线程池，key不同的任务丢到不同的线程池，达到多线程的效果
 *
 **/
public abstract class CustomIntentService<K> extends Service {

    /**
     * HashMap accepts a null key, so all intents whose getKey returns null share one executor
     * entry.
     */
    private final Map<K, ExecutorService> executors = new HashMap<K, ExecutorService>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs only on the main looper, as onStart does, so activeJobs is only touched from one thread
     * and needs no lock. stopSelf() without a startId stops the service even if later starts are
     * still running, so the count must reach zero first.
     */
    private final Runnable stopIfIdle = new Runnable() {
        @Override
        public void run() {
            if (--activeJobs <= 0) {          // 引用计数，归零的时候stopSelf
                stopSelf();
            }
        }
    };
    private int activeJobs;

    /**
     * This method is invoked on a worker thread with a request to process.
     * Intents with the same key are handed to the same executor.
     * When all requests have been handled, the CustomIntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               android.content.Context#startService(Intent)}.
     */
    @WorkerThread
    protected abstract void onHandleIntent(@NonNull Intent intent);

    /**
     * 根据intent返回key（在onStart里调用）
     * 相同的key使用同一个线程池
     * 可以返回null
     */
    @Nullable
    protected abstract K getKey(@NonNull Intent intent);

    /**
     * 获取key对应的线程池（在onStart里调用）
     * 当key还没有线程池或者已有的线程池调用过shutdown()时才会调用此方法创建
     */
    @NonNull
    protected abstract ExecutorService createExecutor(@Nullable K key, @NonNull Intent intent);

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Service.onStartCommand 会调用 onStart
        super.onStartCommand(intent, flags, startId);

        // With START_NOT_STICKY the system does not recreate the service after killing it, so
        // start requests that were not handled are not redelivered.
        return START_NOT_STICKY;
    }

    /**
     * You should not override this method for your CustomIntentService. Instead,
     * override {@link #onHandleIntent}, which the system calls when the CustomIntentService
     * receives a start request.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent adds no job and no count, so it never leads to stopSelf by itself.
        if (intent == null)
            return;

        // getKey and createExecutor are called here on the main thread, not on a worker.
        final K key = getKey(intent);
        ExecutorService executor = executors.get(key);
        // A pool that was shut down is replaced rather than reused, because submitting to it would
        // be rejected.
        if (executor == null || executor.isShutdown()) {
            executor = createExecutor(key, intent);      // 获取key对应的线程池
            executors.put(key, executor);
        }

        activeJobs++;       // 每添加一个任务引用计数加1
        // submit wraps the task in a Future that nothing reads, so a thrown exception would be
        // lost; the catch below reports it instead.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    onHandleIntent(intent);
                } catch (RuntimeException e) {
                    handleError(intent, e);
                } finally {                         // 保证stopIfIdle一定执行，activeJobs递减
                    handler.post(stopIfIdle);
                }
            }
        });
    }

    /**
     * If you wish to have custom behavior for your CustomIntentService when it receives a
     * {@link RuntimeException}, override this method.
     * 如果要让你的CustomIntentService在接收到一个
     * {@link RuntimeException}后有特定的行为，那么覆盖这个方法。
     */
    @WorkerThread
    protected void handleError(final Intent intent, final RuntimeException exception) {
        // Rethrowing on the main thread turns a worker failure into an uncaught exception there
        // instead of losing it in the pool.
        handler.post(new Runnable() {                         // 异常就post到主线程去抛出
            @Override
            public void run() {
                throw exception;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued tasks finish; the stopIfIdle they post may still run after
        // onDestroy.
        for (ExecutorService executor : executors.values())
            executor.shutdown();
    }
}
