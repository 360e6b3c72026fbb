/*
 * Wraps an Android Handler so that the message queue holds only a weak reference back to the
 * wrapper. Messages pass through RefHandler, which forwards each one to the callback given at
 * construction or, without one, to handleMessage2, and drops it once the wrapper has been
 * collected. Send and obtain calls delegate straight to the inner handler, which is bound to the
 * looper of the constructing thread. Node and WeakRunnable form a lock-guarded doubly linked list
 * under head, where a wrapped task unlinks its node before running.
 */
package com.lorrania.foreign.util;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {

    private final Handler.Callback callback;
    private final RefHandler handler;
    /**
     * A single lock is shared by head and every Node, so unlink operations on the same list are
     * serialised.
     */
    private Lock lock = new ReentrantLock();

    public SafeHandler() {
        callback = null;
        handler = new RefHandler(this);
    }

    public SafeHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        handler = new RefHandler(this);
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return handler.obtainMessage(what, arg1, arg2, obj);
    }

    /**
     * Override point, called only when no callback was given; the default ignores the message.
     */
    public void handleMessage2(Message msg){}

    private static class RefHandler extends Handler {

        private final WeakReference<SafeHandler> ownerRef;

        RefHandler(SafeHandler owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SafeHandler owner = ownerRef.get();
            // Once the wrapper has been garbage-collected, queued messages are dropped silently.
            if (owner != null) {
                if (owner.callback != null) {
                    owner.callback.handleMessage(msg);
                }else{
                    owner.handleMessage2(msg);
                }
            }
        }
    }

    /**
     * Holds both the runnable and its node weakly; the node holds the runnable strongly, so the
     * runnable stays reachable while its node is.
     */
    private static final class WeakRunnable implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<Node> nodeRef;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<Node> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            Node node = nodeRef.get();
            // The node is unlinked first, so it leaves the list even when its runnable has already
            // been collected.
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Sentinel node with no runnable; it must stay declared after lock, since field initialisers
     * run in textual order and it takes the lock at construction.
     */
    @VisibleForTesting
    final Node head = new Node(lock, null);

    private static final class Node {

        @NonNull Lock lock;

        @Nullable
        Node prev;
        @Nullable Node next;

        @NonNull
        final Runnable runnable;
        @NonNull final WeakRunnable task;

        public Node(@NonNull  Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Joins prev and next to each other, then clears this node's own links; calling it again
         * on an unlinked node changes nothing and still returns the same task.
         */
        public WeakRunnable unlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                this.prev = null;
                this.next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }
    }

}
