/*
 * Moves sync work between threads. execute() runs tasks on a worker pool. The send and request
 * methods wrap their arguments in small holder objects and post them to a main-looper Handler,
 * where SyncHandlerCallback unpacks them. Backup notifications there go to the
 * BackUpObserverRegistry set through setCallback.
 */
package com.minonia.nab.sync;

import android.os.Handler;
import android.os.Looper;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.g;
import com.minonia.mockable.android.os.MessageWrapper;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class SyncDispatcher {
    /**
     * Message.what codes; SyncHandlerCallback switches on them to decide how to cast and deliver
     * each message's obj.
     */
    static final int BACKUP_STATUS = 3;
    static final int BACKUP_COMPLETED = 4;
    static final int BACKUP_RESULT = 5;
    static final int BACKUP_REQUEST = 2;
    static final int PENDING_RESULT = 6;
    static final int REFRESH_LIST = 7;

    private final ThreadPoolExecutor mExecutor;
    private final Handler mHandler;
    private BackUpObserverRegistry callback;

    public SyncDispatcher(MessageWrapper messageWrapper) {
        // Because the LinkedBlockingQueue is unbounded, the pool stays at its one core thread and
        // queued tasks run one at a time in order. Threads up to the maximum of three would only
        // start if the queue refused a task.
        mExecutor =
                new ThreadPoolExecutor(1, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new SyncThreadFactory());
        // Built on the main looper, so every posted message is handled on the main thread, in
        // posting order.
        mHandler = new Handler(Looper.getMainLooper(), new SyncHandlerCallback(this));
    }

    /**
     * Lets SyncHandlerCallback reach the registry; it is null until setCallback has been called.
     */
    static BackUpObserverRegistry callbackOf(SyncDispatcher dispatcher) {
        return dispatcher.callback;
    }

    public final void execute(Runnable running) {
        mExecutor.execute(running);
    }

    public final void sendStatus(int status, int requestCode) {
        mHandler.sendMessage(mHandler.obtainMessage(BACKUP_STATUS, new StatusMessage(status, requestCode)));
    }

    public final void sendResult(LastSyncCallback callback, LastSyncStatus result) {
        mHandler.sendMessage(mHandler.obtainMessage(BACKUP_RESULT, new ResultMessage(callback, result)));
    }

    public final void refreshList(g pair, ArrayList list) {
        mHandler.sendMessage(mHandler.obtainMessage(REFRESH_LIST, new JobMessage(pair, list)));
    }

    public final BackUpObserverRegistry getCallback() {
        return callback;
    }

    public final void setCallback(BackUpObserverRegistry callback) {
        this.callback = callback;
    }

    /**
     * Posts BACKUP_REQUEST with no obj; the handler lets this one code past its null check.
     */
    public final void requestSync() {
        mHandler.sendMessage(mHandler.obtainMessage(BACKUP_REQUEST));
    }

    final class JobMessage {
        final g pair;
        final ArrayList items;

        JobMessage(g pair, ArrayList items) {
            this.pair = pair;
            this.items = items;
        }
    }

    final class StatusMessage {
        final int status;
        final int requestCode;

        StatusMessage(int status, int requestCode) {
            this.status = status;
            this.requestCode = requestCode;
        }
    }

    final class ResultMessage {
        final LastSyncCallback callback;
        final LastSyncStatus result;

        ResultMessage(LastSyncCallback callback, LastSyncStatus result) {
            this.callback = callback;
            this.result = result;
        }
    }

    /**
     * Creates numbered worker threads for the sync executor.
     */
    private static final class SyncThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so threads are named nab-sync #1, #2 and so on.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);

        SyncThreadFactory() {
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, "nab-sync #" + mCount.getAndIncrement());
        }
    }
}
