/*
 * Runs one queued list request on the task manager's thread pool and reports the outcome both to
 * the request's callback and to the queue. Equal requests run one at a time through the manager's
 * shared runningRequests set: a call waits on the set until no equal request is in it, adds its
 * own, and removes it at the end, waking any waiters. After the fetch, the result or error reaches
 * the callback only while the request is still active, while the queue is told FINISHED in either
 * case. The manager's runningCount covers each call from entry to exit.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;

import java.util.concurrent.Callable;

/**
 * The value returned from call, and so the value of the Future, is the request itself.
 */
final class CachedDescriptionCallable implements Callable {

    final CachedDescriptionTaskManager owner;

    final RequestsQueue.ModelRequest request;

    CachedDescriptionCallable(CachedDescriptionTaskManager cachedDescriptionTaskManager, RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> request) {
        owner = cachedDescriptionTaskManager;
        this.request = request;
    }

    /**
     * A request is active when the worker thread is not interrupted and its state is neither
     * CANCELING nor CANCELED. cancelIfMatch sets CANCELING before cancelling the Future, so a
     * result that arrives after a cancel is dropped.
     */
    final boolean isActive() {
        return !Thread.currentThread().isInterrupted() && RequestsQueue.RequestState.CANCELING != request.getRequestState() &&
                RequestsQueue.RequestState.CANCELED != request.getRequestState();
    }

    @Override
    public final Object call() {
        boolean added = false;
        try {
            int count = owner.runningCount.incrementAndGet();
            CachedDescriptionTaskManager.getLogger(owner).debug("CachedDescriptionTask", "Incrementing counter: %d", Integer.valueOf(count));
            // Only one execution of the same request at a time
            synchronized (owner.runningRequests) {
                // This is a loop rather than a single wait because notifyAll wakes every waiter,
                // and another waiter may add an equal request first.
                while (owner.runningRequests.contains(request)) {
                    try {
                        owner.runningRequests.wait();
                    } catch (InterruptedException ignore) {
                        // Interrupted while waiting: the request is reported as cancelled and
                        // never runs. The outer finally still decrements the count.
                        if (owner.queue != null) {
                            request.setRequestState(RequestsQueue.RequestState.CANCELED);
                            owner.queue.onRequestCanceled(request);
                        }
                        return request;
                    }
                }
                // added records that this call owns the entry, so the finally removes only its own
                // and never an equal request from another call.
                owner.runningRequests.add(request);
                added = true;
            }
            CachedDescriptionTaskManager.getLogger(owner).debug("CachedDescriptionTask", "doInBackground.called, modelRequest: %s", request);
            request.setRequestState(RequestsQueue.RequestState.RUNNING);
            ListQueryDto params = (ListQueryDto) request.getParams();
            // When a sync is needed, it is requested here, and fetchDescriptions then checks
            // needsSync again and may wait for the sync.
            if (owner.needsSync()) {
                CachedDescriptionTaskManager.getSyncStatus(owner).requestSync(params);
            }
            GuiCallback callback = (GuiCallback) request.getCallback();
            try {
                    DescriptionContainer<DescriptionItem> container = owner.fetchDescriptions(params, callback);
                    if (container != null) {
                        // The requested range is copied from the query onto the container, so the
                        // receiver knows which slice it got.
                        container.setStartItem(params.getStartItem());
                        container.setEndItem(params.getEndItem());
                        if (isActive()) {
                            CachedDescriptionTaskManager.getLogger(owner).debug("CachedDescriptionTask", "doInBackground, container: %s", container);
                            callback.onSuccess(container);
                        } else {
                            CachedDescriptionTaskManager.getLogger(owner).debug("CachedDescriptionTask", "do in background, canceled, container: %s", container);
                        }
                    } else if (isActive()) {
                        // A null container still counts as a success and is reported as null.
                        callback.onSuccess(null);
                        CachedDescriptionTaskManager.getLogger(owner).debug("CachedDescriptionTask", "doInBackground, container is null");
                    }
            } catch (Exception ex) {
                CachedDescriptionTaskManager.getLogger(owner).debug("CachedDescriptionTask", "exc: %s", ex);
                if (isActive()) {
                    callback.onError(ex);
                }
            } finally {
                // This runs after a success, an error or a dropped result, so once the queue is
                // set it is told the request ended in every one of these cases.
                if (owner.queue != null) {
                    request.setRequestState(RequestsQueue.RequestState.FINISHED);
                    owner.queue.onRequestSuccess(request);
                }
            }
            return request;
        } finally {
            synchronized (owner.runningRequests) {
                if (added) {
                    owner.runningRequests.remove(request);
                }
                // notifyAll runs even when nothing was added, so a waiter that left on interrupt
                // still wakes the others.
                owner.runningRequests.notifyAll();
            }
            CachedDescriptionTaskManager.getLogger(owner).debug("CachedDescriptionTask", "Decrementing counter: %d", Integer.valueOf(owner.runningCount.decrementAndGet()));
        }
    }

}
