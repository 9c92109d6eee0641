/*
 * Routes UI list requests through a RequestsQueue that has this class as its executor, and passes
 * each started request to a CachedDescriptionTaskManager, which runs it on a thread pool. loadList
 * sets the queue's concurrency limit from the query and enqueues a ModelRequest. The queue then
 * reaches back through execute, which marks the request READY and submits it, and through cancel,
 * which asks the task manager to stop it. The constructor gives the same queue to the task manager
 * so that it can report finished and cancelled requests back to it. getMyMusic is a plain entry
 * point onto the paging form of loadList.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ListEndpoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.CachedDescriptionTaskManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.model.workers.ItemsLoader;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.minonia.android.util.Logger2;

public class RemoteDataEndPointImpl implements ListEndpoint<DescriptionItem>, RequestsQueue.RequestExecutor<DescriptionContainer<DescriptionItem>, ListQueryDto> {

    protected final Logger2 logger;

    protected final ItemsLoader worker;

    protected final CachedDescriptionTaskManager taskManager;

    /**
     * Created in the constructor and shared with the task manager, so a single queue serves every
     * request made through this endpoint.
     */
    protected RequestsQueue<DescriptionContainer<DescriptionItem>, ListQueryDto> queue;

    public RemoteDataEndPointImpl(ItemsLoader worker, Logger2 logger, CachedDescriptionTaskManager manager) {
        this.worker = worker;
        this.logger = logger;
        // The queue receives this endpoint as its RequestExecutor, and execute, cancel,
        // notifySuccess and getExtTaskCount below implement that role.
        queue = new RequestsQueue<>(logger, 4, 16, false, this);
        queue.setMaxExtTaskAllowance(6);
        queue.setTimeout(5000);
        queue.setTag("Remote");

        taskManager = manager;
        // This must come after the queue is built. The task manager reports finished and cancelled
        // requests to this queue, and skips those reports while its queue is null.
        taskManager.setQueue(queue);
    }

    public void getMyMusic(CloudAppListQueryDto queryDto, DynamicListsPagingMechanism.PagingCallback callback) {
        loadList(queryDto, callback);
    }

    /**
     * Loads a list for a paging callback of the UI: the request goes through the queue like any
     * other, and its outcome is handed back to the paging callback.
     */
    protected final void loadList(ListQueryDto queryDto, DynamicListsPagingMechanism.PagingCallback callback) {
        loadList(queryDto, asGuiCallback(callback));
    }

    /**
     * The queue's view of a paging callback: cancel state, result and error go to the paging
     * callback.
     */
    public static GuiCallback<DescriptionContainer<DescriptionItem>> asGuiCallback(
            final DynamicListsPagingMechanism.PagingCallback callback) {
        return new GuiCallback<DescriptionContainer<DescriptionItem>>() {
            @Override
            public boolean isCancelled() {
                return callback.isCancelled();
            }

            @Override
            public void cancel() {
                callback.cancel();
            }

            @Override
            public void onSuccess(DescriptionContainer<DescriptionItem> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception error) {
                callback.onError2(error);
            }
        };
    }

    @Override
    public final void loadList(ListQueryDto queryDto, GuiCallback callback) {
        logger.debug("RemoteDataEndPointImpl", "getDescriptions()");
        // This default applies to any query that is not a CloudAppListQueryDto, and to a cloud
        // query whose limit is -1.
        int maxAllowedConcurrentQueries = 12;
        boolean allowedCancelQuery = false;
        boolean isCloudAppQuery = queryDto instanceof CloudAppListQueryDto;
        if (isCloudAppQuery) {
            CloudAppListQueryDto cloudAppListQueryDto = (CloudAppListQueryDto) queryDto;
            // -1 means the query keeps the default limit
            if (-1 != cloudAppListQueryDto.getMaxAllowedConcurrentQueries()) {
                maxAllowedConcurrentQueries = cloudAppListQueryDto.getMaxAllowedConcurrentQueries();
            }
        }
        // The limit is set on the shared queue on every call, so it governs all requests and not
        // just this one. For example, a cloud query with limit 3 lowers it to 3, and the next
        // plain ListQueryDto sets it back to 12.
        queue.setMaxAllowedConcurrentRequests(maxAllowedConcurrentQueries);
        if (isCloudAppQuery) {
            // Only cloud-app queries can allow cancellation; any other query is enqueued with
            // false.
            allowedCancelQuery = ((CloudAppListQueryDto) queryDto).getAllowedCancelQuery();
        }
        queue.enqueue(new RequestsQueue.ModelRequest<>(callback, queryDto, maxAllowedConcurrentQueries, allowedCancelQuery, RequestsQueue.RequestPriorityType.TIMESTAMP));
    }

    @Override
    public final void execute(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
        // The request is READY here. The callable moves it to RUNNING once no equal request is
        // running, and to FINISHED after the fetch.
        modelRequest.setRequestState(RequestsQueue.RequestState.READY);
        taskManager.submit(modelRequest);
        logger.debug("RemoteDataEndPointImpl", "onTaskExecute, modelRequest: %s", modelRequest);
    }

    @Override
    public final boolean cancel( RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> request) {
        // Returns true only if the request still has a holder in the pending list and its Future
        // could be cancelled. A request whose task has already completed returns false.
        boolean canceled = taskManager.cancel(request);
        logger.debug("RemoteDataEndPointImpl", "onTaskCanceled, canceled: %b", canceled);
        return canceled;
    }

    @Override
    public final void notifySuccess(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> request) {
        // This only logs. The count is the size of the task manager's pending list, which is
        // pruned only on submit, so it can include tasks that have already ended.
        logger.debug("RemoteDataEndPointImpl", "remaining running task: %d", taskManager.getTaskCount());
    }

    @Override
    public final int getExtTaskCount() {
        // Counts callables from entry to exit of call, including those still waiting for an equal
        // request or for a sync, so it can be larger than the number of fetches actually running.
        return taskManager.getRunningCountValue();
    }

}
