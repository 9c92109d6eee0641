/*
 * Runs list requests on a pool of daemon threads at minimum priority and lets requests be
 * cancelled while they are still tracked. submit wraps each request in a
 * CachedDescriptionCallable, records the request with its Future in the pending list, and prunes
 * holders whose tasks are done. cancel finds the holder by request, cancels the callback and
 * cancels the Future with interruption. The callable reads this manager's logger, sync status,
 * runningRequests set, counter and queue. A fetch can block on this object's monitor while a sync
 * is needed, and the sync-listener callbacks wake it.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.workers.DescriptionQueryService;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CachedDescriptionTaskManager implements VaultSyncManager.SyncStateListener {

    /**
     * Adds, removes and scans all hold this list's own monitor. A holder stays until a later
     * submit prunes it or cancel removes it.
     */
    protected final ArrayList<RequestHolder> pending;

    /**
     * Holds the requests currently executing in a callable, and is also the monitor that callables
     * wait on while an equal request runs. Membership follows the request's equals and hashCode.
     */
    protected final HashSet runningRequests = new HashSet<RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto>>();

    /**
     * Incremented when each callable's call begins and decremented in its finally block.
     */
    final AtomicInteger runningCount = new AtomicInteger(0);

    /**
     * The number of fetches currently blocked in the sync wait of fetchDescriptions.
     */
    private final AtomicInteger waitingCount = new AtomicInteger(0);

    private final DescriptionQueryService dataWorker;

    private final Logger2 logger;

    private final VaultSyncManager syncStatus;

    /**
     * Set by setQueue. While it is null, finished and cancelled requests are reported to no queue.
     */
    RequestsQueue queue;

    /**
     * A cached pool has no fixed thread limit, so the number of tasks running at once depends on
     * how many are submitted.
     */
    ExecutorService executor = Executors.newCachedThreadPool(new CachedThreadFactory());

    public CachedDescriptionTaskManager(DescriptionQueryService storageWorker, VaultSyncManager syncStatus, Logger2 log) {
        dataWorker = storageWorker;
        logger = log;
        this.syncStatus = syncStatus;
        // Registers for sync callbacks, which wake fetches waiting in fetchDescriptions.
        syncStatus.addSyncListenerAsync(this);
        pending = new ArrayList<>();
    }

    /**
     * This accessor and getSyncStatus give CachedDescriptionCallable access to private fields.
     */
    static Logger2 getLogger(CachedDescriptionTaskManager manager) {
        return manager.logger;
    }

    static VaultSyncManager getSyncStatus(CachedDescriptionTaskManager manager) {
        return manager.syncStatus;
    }

    /**
     * Scans pending under its lock and stops at the first holder that cancelIfMatch cancels. It
     * returns false if the request has no holder or if its Future can no longer be cancelled.
     */
    public final boolean cancel(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> request) {
        synchronized (pending) {
            for (int i = 0; i < pending.size(); i++) {
                RequestHolder holder = pending.get(i);
                if (cancelIfMatch(request, i, holder)) {
                    return true;
                }
            }
        }
        return false;
    }

    final boolean cancelIfMatch(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> request, int i, RequestHolder holder) {
        // The callback is cancelled and the state set to CANCELING before the Future is cancelled,
        // so a callable still running sees itself as inactive and drops its result. If the Future
        // has already completed, the method returns false, but the callback stays cancelled.
        if (holder.request.equals(request)) {
            ((GuiCallback) request.getCallback()).cancel();
            request.setRequestState(RequestsQueue.RequestState.CANCELING);
            // cancel(true) also interrupts the worker thread if the callable has already started.
            if (holder.future.cancel(true)) {
                // The caller stops scanning right after this removal, so the shifted indices are
                // never used.
                pending.remove(i);
                if (queue != null) {
                    request.setRequestState(RequestsQueue.RequestState.CANCELED);
                    queue.onRequestCanceled(request);
                }
                return true;
            }
        }
        return false;
    }

    public final int getRunningCountValue() {
        return runningCount.get();
    }

    /**
     * This is the size of pending, which can include holders whose tasks ended after the last
     * prune.
     */
    public final int getTaskCount() {
        return pending.size();
    }

    public final void setQueue(RequestsQueue requestsQueue) {
        queue = requestsQueue;
    }

    protected DescriptionContainer<DescriptionItem> fetchDescriptions(ListQueryDto params, GuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        if (needsSync()) {
            // Waits up to 5 seconds for a sync result before querying
            synchronized (this) {
                logger.debug("CachedDescriptionTask", "local data is out of sync, wait before synced!");
                try {
                    waitingCount.incrementAndGet();
                    logger.debug("CachedDescriptionTask", "The code will wait over CachedDescriptionTask");
                    // wait releases this object's monitor, so onSyncFailed and onSyncSucceed can
                    // take it and call notifyAll. An interrupt is swallowed, and whether the wait
                    // ends by notify, timeout or interrupt, the storage query below still runs.
                    this.wait(5000);
                } catch (InterruptedException ignore) {
                } finally {
                    waitingCount.decrementAndGet();
                }
            }
            logger.debug("CachedDescriptionTask", "get notified, continue");
        }
        return dataWorker.getDescriptionItems(params, callback);
    }

    @Override
    public final void onSyncFailed() {
        logger.debug("CachedDescriptionTask", "sync failed!, notifyAnyway");
        synchronized (this) {
            // Wakes every fetch waiting in fetchDescriptions, and they then query without a
            // completed sync.
            this.notifyAll();
        }
    }

    @Override
    public final void onSyncStarted() {
    }

    @Override
    public final void onSyncSucceed(boolean b, String str) {
        logger.debug("CachedDescriptionTask", "onSyncSucceed.called");
        // Waiters are woken only when isSyncNeeded() returns true. Otherwise they stay blocked
        // until their timeout or another notify.
        if (!syncStatus.isSyncNeeded()) {
            logger.debug("CachedDescriptionTask", "onSyncSucceed, local data still out of sync");
        } else {
            synchronized (this) {
                this.notifyAll();
            }
        }
    }

    public final void submit(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
        // After shutdown the request is only logged, so it gets no holder and no callable.
        if (!executor.isShutdown()) {
            synchronized (pending) {
                // The holder is added after executor.submit returns, so a fast task may finish
                // before its holder exists. The prune below then removes that holder.
                pending.add(new RequestHolder(modelRequest, executor.submit(new CachedDescriptionCallable(this, modelRequest))));
            }
        } else {
            logger.debug("CachedDescriptionTask", "mExecutor is shutdown!");
        }
        // Drop holders whose tasks are already done or cancelled
        synchronized (pending) {
            for (int i = 0; i < pending.size(); i++) {
                RequestHolder holder = pending.get(i);
                // Example: with holders [A done, B running, C done], A is removed and i steps
                // back, B stays, then C is removed, leaving [B].
                if (holder != null && holder.future != null && (holder.future.isDone() || holder.future.isCancelled())) {
                    pending.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Returns !isSyncNeeded() when no sync is in progress or storage is not ready. It returns
     * false while a sync runs on ready storage, so in that state callers neither request a sync
     * nor wait.
     */
    final boolean needsSync() {
        logger.debug("CachedDescriptionTask", "local data is out of sync, wait before synced!");
        if (!syncStatus.isSyncInProgress() || !syncStatus.isStorageReady()) {
            boolean needsSync = !syncStatus.isSyncNeeded();
            logger.debug("CachedDescriptionTask", "needsToValidateLocalSyncDb(), return %b", needsSync);
            return needsSync;
        } else {
            logger.debug("CachedDescriptionTask", "needsToValidateLocalSyncDb() return false");
            return false;
        }
    }

    /**
     * Pairs a request with the Future of its callable so that cancel can interrupt it. equals
     * compares only the wrapped requests.
     */
    static final class RequestHolder {

        RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>,
                ListQueryDto> request;

        Future<RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto>> future;

        RequestHolder(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>,
                      ListQueryDto> request,
                      Future<RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto>> future) {
            this.request = request;
            this.future = future;
        }

        @Override
        public final boolean equals(Object o) {
            if (o instanceof RequestHolder) {
                RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest = ((RequestHolder) o).request;
                if (request.equals(modelRequest)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Threads are daemons, so they do not keep the process alive. They run at the lowest
     * scheduling priority, and all share the name CDT.
     */
    private static final class CachedThreadFactory implements ThreadFactory {

        @Override
        public final Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            thread.setName("CDT");
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }

    }

}
