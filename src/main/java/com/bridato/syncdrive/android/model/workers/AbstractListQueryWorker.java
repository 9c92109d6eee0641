/*
 * Runs list queries for a RequestsQueue that this worker builds with itself as the executor.
 * execute marks a request READY, asks the subclass for a QueryTask, registers the task in
 * runningTasks and starts it. The task sets RUNNING when it begins, and finishRequest reports
 * FINISHED and success to the queue unless the task was cancelled. cancel and notifySuccess find a
 * task by its model request and drop it from runningTasks, whose monitor guards every add and
 * remove. getPageStart rounds positions down to page boundaries using the PageSizeResolver.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.model.requestqueue.ModelRequestQueue;
import com.bridato.syncdrive.android.model.requestqueue.RequestQueueCallback;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public abstract class AbstractListQueryWorker<T extends AbstractDescriptionItem> implements
                                                                      RequestsQueue.RequestExecutor<DescriptionContainer<T>, ListQueryDto> {

    protected final RequestsQueue<DescriptionContainer<T>, ListQueryDto> requestsQueue;
    protected final Logger2 logger;
    protected final PageSizeResolver pageSizeResolver;
    protected final FolderDetailQueryMapper mapper;
    /**
     * Tasks started by execute and not yet removed by cancel or notifySuccess; its monitor is the
     * lock for every change.
     */
    private final ArrayList<QueryTask> runningTasks;

    public AbstractListQueryWorker(FolderDetailQueryMapper mapper, Logger2 logger, PageSizeResolver pageSizeResolver) {
        this.mapper = mapper;
        this.logger = logger;
        this.pageSizeResolver = pageSizeResolver;
        requestsQueue = new RequestsQueue<>(logger, 4, 8, true, this);
        requestsQueue.setMaxExtTaskAllowance(8);
        runningTasks = new ArrayList<>();
        // setup runs inside this constructor, before any subclass field initializer or constructor
        // body, so an override must not rely on subclass fields being set.
        setup();
    }

    /**
     * Returns currentPage * pageSize. With page size 20, position 45 gives 40, 40 gives 20, 1
     * gives 0 and 0 gives -20. A page size of 0 throws ArithmeticException.
     */
    protected final int getPageStart(int position, ListQueryDto query) {
        int pageSize = pageSizeResolver.getPageSize(query);
        int rest = position % pageSize;
        int currentPage;
        // a position that is an exact multiple of the page size ends the previous page
        if (rest != 0) {
            currentPage = position / pageSize;
        } else {
            currentPage = position / pageSize - 1;
        }
        return currentPage * pageSize;
    }

    protected abstract void setup();

    /**
     * Marks the request as ready and runs it in a new query task.
     *
     * @param modelRequest The model request (contains user data - arguments list, etc).
     */
    @Override
    public final void execute(RequestsQueue.ModelRequest<DescriptionContainer<T>, ListQueryDto> modelRequest) {
        modelRequest.setRequestState(RequestsQueue.RequestState.READY);
        QueryTask task = createTask(modelRequest);
        // The queue reference lets the task report cancellation and success back to the queue.
        // Without it, onCancel and finishRequest notify nothing.
        task.queue = requestsQueue;
        // This add runs under the runningTasks lock, like the removals.
        synchronized (runningTasks) {
            runningTasks.add(task);
        }
        // The task is registered before it starts, so cancel can find it from the moment it runs.
        task.execute();
    }

    protected abstract QueryTask createTask(RequestsQueue.ModelRequest<DescriptionContainer<T>, ListQueryDto> modelRequest);


    @Override
    public final boolean cancel(RequestsQueue.ModelRequest<DescriptionContainer<T>, ListQueryDto> modelRequest) {
        // Cancel the running task of this request, mark the request as canceled and drop it
        // from the queue.
        synchronized (runningTasks) {
            for (int i = 0; i < runningTasks.size(); i++) {
                QueryTask task = runningTasks.get(i);
                // Tasks are matched by equals on their model request, and only the first match is
                // cancelled and removed.
                if (task.getModelRequest().equals(modelRequest)) {
                    if (!task.isCancelled()) {
                        task.cancelTask();
                    }
                    modelRequest.setRequestState(RequestsQueue.RequestState.CANCELED);
                    runningTasks.remove(i);
                    RequestsQueue<DescriptionContainer<T>, ListQueryDto> requestsQueue =
                            AbstractListQueryWorker.this.requestsQueue;
                    if (requestsQueue != null) {
                        requestsQueue.onRequestCanceled(modelRequest);
                    }
                    logger.debug("a", "Cancelled, QueryTask.size: %d",
                            runningTasks.size());
                    return true;
                }
            }
            // Also returns true when no running task matches, so callers cannot tell the two cases
            // apart.
            return true;
        }
    }

    @Override
    public final void notifySuccess(RequestsQueue.ModelRequest<DescriptionContainer<T>, ListQueryDto> modelRequest) {
        if (modelRequest == null) {
            return;
        }
        synchronized (runningTasks) {
            int fromIndex;
            // Removes only the first task whose request equals the one given. A request with no
            // registered task leaves the list unchanged.
            for (fromIndex = 0; fromIndex < runningTasks.size(); fromIndex++) {
                if (modelRequest.equals(runningTasks.get(fromIndex)
                                .getModelRequest())) {
                    runningTasks.remove(fromIndex);
                    break;
                }
            }
        }
        logger.debug("a", "onTaskDone, remaining running task: %d",
                runningTasks.size());
    }

    @Override
    public final int getExtTaskCount() {
        // Counts tasks registered by execute and not yet removed.
        return runningTasks.size();
    }

    protected abstract class QueryTask extends BackgroundTask {
        /**
         * Set by execute just before the task starts; while it is null, onCancel and finishRequest
         * report to no queue.
         */
        protected ModelRequestQueue<DescriptionContainer<T>, ListQueryDto> queue;
        RequestsQueue.ModelRequest<DescriptionContainer<T>, ListQueryDto> modelRequest;
        protected Logger2 logger;
        private final String tag = QueryTask.class.getSimpleName();

        protected QueryTask(Logger2 logger, DispatcherProvider dispatcherProvider) {
            super(dispatcherProvider);
            this.logger = logger;
        }

        @Override
        public final void onPreExecute() {
            if (modelRequest != null) {
                modelRequest.setRequestState(RequestsQueue.RequestState.RUNNING);
            }
        }

        @Override
        public final void onCancel() {
            logger.debug(tag, "onCancelled.called, 0x%h", this);
            // The queue is cast to RequestsQueue before notifying. It is notified even when
            // modelRequest is null, in which case null is passed.
            if (queue != null) {
                if (modelRequest != null) {
                    modelRequest.setRequestState(RequestsQueue.RequestState.CANCELED);
                } else {
                    logger.error(tag, "mModelRequest is null");
                }

                ((RequestsQueue) queue).onRequestCanceled(modelRequest);
            }
        }

        abstract RequestsQueue.ModelRequest<DescriptionContainer<T>, ListQueryDto> getModelRequest();

        protected final void finishRequest() {
            // A cancelled task only logs here and reports nothing to the queue; cancellation is
            // reported by onCancel and cancel instead.
            if (!isCancelled()) {
                if (queue != null) {
                    if (modelRequest != null) {
                        modelRequest.setRequestState(RequestsQueue.RequestState.FINISHED);
                    } else {
                        logger.error(tag, "finishRequest, mModelRequest is null");
                    }
                    ((RequestsQueue) queue).onRequestSuccess(modelRequest);
                }
            } else {
                //request is canceled
                if (modelRequest != null) {
                    logger.debug(tag, "request is canceled, mModelRequest.requestState: %s",
                            modelRequest.getRequestState());
                } else {
                    logger.error(tag, "request is canceled,  mModelRequest is null!");
                }
            }
        }
    }
}
