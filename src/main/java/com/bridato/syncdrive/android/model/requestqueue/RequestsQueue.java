/*
 * Holds a bounded list of ModelRequests and decides when each is handed to a RequestExecutor.
 * enqueue merges a request with an equal listed one or appends it, evicting an idle entry when
 * full, then calls dispatch. Under lock, dispatch recounts RUNNING entries. Below the limits it
 * runs the passed TIMESTAMP request or the one nextPending picks; at capacity it may ask the
 * executor to cancel the oldest running one. onRequestSuccess and onRequestCanceled drop finished
 * entries and dispatch again. This class never marks a request RUNNING itself, so countRunning
 * sees only states set through setRequestState.
 */
package com.bridato.syncdrive.android.model.requestqueue;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.minonia.android.util.Logger2;

import java.io.Serializable;
import java.util.ArrayList;

public final class RequestsQueue<T, V> implements com.bridato.syncdrive.android.model.requestqueue.ModelRequestQueue<T, V>, RequestQueueCallback<T, V> {

    /**
     * Every call the queue makes on the executor is guarded by a null check, so a queue with a
     * null executor still picks requests but runs nothing.
     */
    public interface RequestExecutor<T, V> {

        void execute(ModelRequest<T, V> request);

        boolean cancel(ModelRequest<T, V> request);

        void notifySuccess(ModelRequest<T, V> request);

        /**
         * used for check if new task should be triggered
         *
         * @return a value at or above the max ext task allowance means no allowance currently.
         * -1 means no need to check it
         */
        int getExtTaskCount();
    }

    /**
     * Told when the queue starts, stops, is cleared or goes idle, and asked to run each request
     * taken from it.
     */
    public interface QueueListener<T, V> {

        void onQueueStarted();

        void onQueueStopped();

        void onQueueCleared();

        void onQueueIdle();

        void onTaskExecute(ModelRequest<T, V> request);
    }

    /**
     * dispatch runs a passed request directly only when its type is TIMESTAMP; a request with a
     * null type waits for nextPending instead.
     */
    public enum RequestPriorityType {TIMESTAMP}

    /**
     * The queue's own logic reads IDLE and RUNNING and uses FINISHED for its scan sentinels; the
     * other states come only through setRequestState.
     */
    public enum RequestState {IDLE, READY, RUNNING, CANCELING, FINISHED, CANCELED}

    /**
     * Equality and hashing depend on params and the callback object, so re-enqueuing an equal
     * request updates the listed entry instead of adding another.
     */
    public static class ModelRequest<T, V> implements Serializable {

        private static final long serialVersionUID = 1L;

        private RequestPriorityType mPriorityType;

        private GuiCallback<T> mCallback;

        private V mParams;

        private boolean mIsLowestPriority;

        /**
         * Example of the -1 default: updateMaxConcurrent needs runningCount <= this value, which
         * is never true for -1, so such a request never changes the queue's limit.
         */
        private int mMaxAllowedConcurrentTask = -1;

        /**
         * Set when an equal request is enqueued again; onRequestCanceled puts an updated request
         * back into the queue instead of dropping it.
         */
        private boolean mUpdated;

        /**
         * Set whenever the state becomes RUNNING; enqueue compares it with timeoutMillis to drop a
         * running entry that has taken too long.
         */
        private long mRunningTimeStamp;

        /**
         * Ordering key for picking and evicting requests; enqueue and onRequestCanceled refresh
         * it.
         */
        private volatile long mTimeStamp;

        private volatile RequestState mRequestState;

        public ModelRequest(GuiCallback<T> callback, V params, RequestPriorityType type) {
            this.mPriorityType = type;
            this.mCallback = callback;
            this.mParams = params;
            mTimeStamp = System.currentTimeMillis();
            mRequestState = RequestState.IDLE;
        }

        public ModelRequest(GuiCallback<T> callback, V params, int maxAllowedConcurrentTask,
                            boolean isLowestPriority, RequestPriorityType type) {
            this(callback, params, type);
            mTimeStamp = System.currentTimeMillis();
            mRequestState = RequestState.IDLE;
            mMaxAllowedConcurrentTask = maxAllowedConcurrentTask;
            mIsLowestPriority = isLowestPriority;
        }

        /**
         * Scan sentinel: its FINISHED state makes the final state checks fail when no real request
         * replaced it, so the scan returns null or false.
         */
        ModelRequest(long time) {
            mTimeStamp = time;
            mRequestState = RequestState.FINISHED;
        }

        public GuiCallback<T> getCallback() {
            return mCallback;
        }

        public V getParams() {
            return mParams;
        }

        public RequestPriorityType getRequestPriorityType() {
            return mPriorityType;
        }

        public RequestState getRequestState() {
            return mRequestState;
        }

        public void setRequestState(RequestState requestState) {
            this.mRequestState = requestState;
            // The start time is taken only on the change to RUNNING, not on later calls.
            if (RequestState.RUNNING == mRequestState) {
                mRunningTimeStamp = System.currentTimeMillis();
            }
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal params give equal hashes, and null params fall back to
            // identity.
            if (mParams != null) {
                return mParams.hashCode();
            }
            return super.hashCode();
        }

        @SuppressWarnings("rawtypes")
        @Override
        public boolean equals(Object object) {
            // Requires the very same callback object. Example: two requests with equal params but
            // different callback objects are distinct entries; with null params only identity
            // counts.
            if ((object instanceof ModelRequest) && (mParams != null)) {
                ModelRequest rhs = (ModelRequest) object;
                return (mParams.equals(rhs.mParams)) && (mCallback == rhs.mCallback);
            } else {
                return this == object;
            }
        }

    }

    // used for control contention
    private final Object lock = new Object();

    /**
     * May be null; see the null checks in dispatch and onRequestSuccess.
     */
    private final RequestExecutor<T, V> executor;

    private Logger2 logger;

    String tag = "RequestsQueue";

    /**
     * Holds both waiting and running requests; entries leave it only through enqueue's removals,
     * onRequestSuccess and onRequestCanceled.
     */
    ArrayList<ModelRequest<T, V>> requests = new ArrayList<ModelRequest<T, V>>();

    /**
     * When true, picking skips lowest-priority idle requests while others are idle, and eviction
     * removes lowest-priority idle ones first.
     */
    private boolean lowestPriorityFirst;

    private int maxQueueSize;

    /**
     * onRequestSuccess keeps dispatching while runningCount is below this; kept three under the
     * limit and never below 1.
     */
    private int resumeThreshold;

    /**
     * A running duplicate whose run time exceeds this many milliseconds is removed by enqueue, and
     * the new request is appended.
     */
    private int timeoutMillis = 20000;

    /**
     * Integer.MAX_VALUE leaves the executor's external count effectively unlimited until
     * setMaxExtTaskAllowance lowers it.
     */
    private int maxExtTaskAllowance = Integer.MAX_VALUE;

    /**
     * When true, a dispatch at full capacity asks the executor to cancel one running request.
     */
    private volatile boolean canCancelRunning;

    private volatile int maxConcurrentRequests;

    /**
     * Cached result of countRunning, refreshed by dispatch and enqueue; onRequestSuccess reads it
     * between dispatches.
     */
    private volatile int runningCount;

    public RequestsQueue(Logger2 logger,
                         int maxAllowedConcurrentRequests,
                         int maxQueueSize,
                         boolean lowestPriorityFirst,
                         RequestExecutor<T, V> executor) {
        this.logger = logger;
        // setMaxAllowedConcurrentRequests logs through logger, so logger must be assigned before
        // this call.
        setMaxAllowedConcurrentRequests(maxAllowedConcurrentRequests);
        this.maxQueueSize = maxQueueSize;
        this.lowestPriorityFirst = lowestPriorityFirst;
        this.executor = executor;
        canCancelRunning = true;
    }

    /**
     * Despite its name, this returns the idle request with the latest timestamp; ties keep the
     * earlier list entry. Example: idle entries stamped 100 and 200 give the one stamped 200, and
     * null if none is idle.
     */
    private ModelRequest<T, V> findOldestIdle() {
        ModelRequest<T, V> oldest = new ModelRequest<T, V>(0);
        for (ModelRequest<T, V> ModelRequest : requests) {
            if ((ModelRequest.mTimeStamp > oldest.mTimeStamp)
                    && (RequestState.IDLE == ModelRequest.mRequestState)) {
                oldest = ModelRequest;
            }
        }
        if (RequestState.IDLE == oldest.getRequestState()) {
            return oldest;
        }
        return null;
    }

    private int countRunning() {
        int count = 0;
        if (requests != null) {
            for (ModelRequest<T, V> ModelRequest : requests) {
                if (RequestState.RUNNING == ModelRequest.mRequestState) {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Returns false when nothing is idle, since running entries are never evicted here.
     */
    private boolean removeOldest() {
        if (requests.isEmpty()) {
            return false;
        }
        if (!lowestPriorityFirst) {
            return removeOldestIdle();
        }

        // With lowestPriorityFirst, the earliest idle lowest-priority entry goes first; without
        // one it falls back to the earliest idle entry of any kind.
        ModelRequest<T, V> oldest = new ModelRequest<T, V>(Long.MAX_VALUE);
        for (ModelRequest<T, V> ModelRequest : requests) {
            if ((ModelRequest.mTimeStamp < oldest.mTimeStamp)
                    && (RequestState.IDLE == ModelRequest.mRequestState)
                    && ModelRequest.mIsLowestPriority) {
                oldest = ModelRequest;
            }
        }
        if (RequestState.IDLE == oldest.getRequestState()) {
            return requests.remove(oldest);
        } else {
            return removeOldestIdle();
        }
    }

    /**
     * Removes the idle entry with the smallest timestamp. Example: idle at 100 and 200 removes the
     * one stamped 100.
     */
    private boolean removeOldestIdle() {
        ModelRequest<T, V> oldest = new ModelRequest<T, V>(Long.MAX_VALUE);
        for (ModelRequest<T, V> ModelRequest : requests) {
            if ((ModelRequest.mTimeStamp < oldest.mTimeStamp)
                    && (RequestState.IDLE == ModelRequest.mRequestState)) {
                oldest = ModelRequest;
            }
        }
        return ((RequestState.IDLE == oldest.getRequestState()) && requests
                .remove(oldest));
    }

    /**
     * Example: with a limit of 4 and a request allowing 2, a runningCount of 3 leaves the limit
     * alone, while a runningCount of 1 sets it to 2 and resumeThreshold to 1.
     */
    private void updateMaxConcurrent(ModelRequest<T, V> ModelRequest) {
        if ((ModelRequest != null)
                && (ModelRequest.mMaxAllowedConcurrentTask != maxConcurrentRequests)
                && (runningCount <= ModelRequest.mMaxAllowedConcurrentTask)) {
            logger.d(tag, "update max allowed concurrent {cM, tM}: {%d, %d}",
                    maxConcurrentRequests, ModelRequest.mMaxAllowedConcurrentTask);
            setMaxAllowedConcurrentRequests(ModelRequest
                    .mMaxAllowedConcurrentTask);
        }
    }

    /**
     * Returns true only when a request was chosen for execution. The monitor is re-entrant, so
     * callers already holding lock can call it.
     */
    final boolean dispatch(ModelRequest<T, V> ModelRequest) {
        synchronized (lock) {
            runningCount = countRunning();
            updateMaxConcurrent(ModelRequest);
            if (runningCount < maxConcurrentRequests) {
                int extTaskCount = (executor == null) ? -1 : executor.getExtTaskCount();
                // -1 skips this check. Example: with an allowance of 5, a reported count of 5
                // refuses to start anything.
                if ((-1 != extTaskCount) && (extTaskCount >= maxExtTaskAllowance)) {
                    logger.d(tag, "exceed max ext task allowance {cR: %d, mA: %d}",
                            extTaskCount, maxExtTaskAllowance);
                    return false;
                }
                // case1: new/updated task hasn't action or request should be near realtime
                // no concern on if it's lowestPriority
                if ((ModelRequest != null)
                        && (RequestPriorityType.TIMESTAMP == ModelRequest.getRequestPriorityType())) {
                    if (executor != null) {
                        executor.execute(ModelRequest);
                    }
                    return true;
                }
                ModelRequest<T, V> r = nextPending();
                if (r != null) {
                    if (executor != null) {
                        executor.execute(r);
                    }
                    return true;
                } else {
                    logger.d(tag, "no more pending request, {cR, mS}: {%d, %d}", runningCount,
                            requests.size());
                    return false;
                }
            } else {
                // This branch always returns false, because cancelling does not free a slot right
                // away.
                if (canCancelRunning) {
                    logger
                            .d(tag,
                                    "reach maximum capacity! & allowed remove running task {cR, mA}: {%d, %d}",
                                    runningCount, maxConcurrentRequests);
                    ModelRequest<T, V> r = null;
                    int allReqCount = requests.size();
                    if (allReqCount >= runningCount) {
                        r = findOldestRunning();
                    } else {
                        logger.w(tag, "Something went wrong! {mS: %d, cR: %d}", allReqCount,
                                runningCount);
                    }
                    if (r != null) {
                        if (executor != null) {
                            // The canceled request is not removed here; only the result is logged.
                            boolean canceled = executor.cancel(r);
                            logger.d(tag, "try to cancel oldest running task, canceled: %s",
                                    canceled);
                        }
                    } else {
                        if (!lowestPriorityFirst) {
                            logger.w(tag, "All running tasks not in RUNNING state!");
                        } else {
                            logger.w(tag, "Something went wrong!");
                        }
                    }
                } else {
                    logger.d(tag, "not allowed remove running task, just wait");
                }
                return false;
            }
        }
    }

    /*
     * try to pick up the next waiting task that is not lowest priority
     */
    final ModelRequest<T, V> nextPending() {
        // Picks the latest-stamped idle request. With lowestPriorityFirst false there is no
        // priority filter at all.
        if (requests.isEmpty()) {
            return null;
        }
        if (!lowestPriorityFirst) {
            return findOldestIdle();
        }

        ModelRequest<T, V> oldest = new ModelRequest<T, V>(0);
        for (ModelRequest<T, V> ModelRequest : requests) {
            if ((ModelRequest.mTimeStamp > oldest.mTimeStamp)
                    && (RequestState.IDLE == ModelRequest.mRequestState)
                    && !ModelRequest.mIsLowestPriority) {
                oldest = ModelRequest;
            }
        }
        if (RequestState.IDLE == oldest.getRequestState()) {
            return oldest;
        }
        // fallback
        return findOldestIdle();
    }

    /**
     * Two passes: first the earliest running lowest-priority entry, then the earliest running
     * entry of any kind. The lowest-priority preference applies whatever lowestPriorityFirst says.
     */
    final ModelRequest<T, V> findOldestRunning() {
        if (requests.isEmpty()) {
            return null;
        }
        ModelRequest<T, V> oldest = new ModelRequest<T, V>(Long.MAX_VALUE);
        for (ModelRequest<T, V> ModelRequest : requests) {
            if ((ModelRequest.mTimeStamp < oldest.mTimeStamp)
                    && (RequestState.RUNNING == ModelRequest.mRequestState)
                    && ModelRequest.mIsLowestPriority) {
                oldest = ModelRequest;
            }
        }
        if (RequestState.RUNNING == oldest.getRequestState()) {
            return oldest;
        }
        oldest = new ModelRequest<T, V>(Long.MAX_VALUE);
        for (ModelRequest<T, V> ModelRequest : requests) {
            if ((ModelRequest.mTimeStamp < oldest.mTimeStamp)
                    && (RequestState.RUNNING == ModelRequest.mRequestState)) {
                oldest = ModelRequest;
            }
        }
        if (RequestState.RUNNING == oldest.getRequestState()) {
            return oldest;
        }
        return null;
    }

    /**
     * Removal and re-queue run in two separate locked blocks, so other threads can act between
     * them.
     */
    public final void onRequestCanceled(ModelRequest<T, V> req) {
        logger.d(tag, "onRequestCanceled.called");
        synchronized (lock) {
            if (req != null) {
                requests.remove(req);
            }
        }
        // re-run if this request was updated
        synchronized (lock) {
            // Example: an updated request that is not lowest priority, or any updated request when
            // lowestPriorityFirst is false, goes back at the end as IDLE with a fresh timestamp
            // and is dispatched again.
            if ((req != null) && req.mUpdated
                    && (!lowestPriorityFirst ||
                    !(req.mIsLowestPriority))) {
                logger.d(tag, "request get updated but canceled, re-run it again");
                requests.add(req);
                req.mUpdated = false;
                req.mRequestState = RequestState.IDLE;
                req.mTimeStamp = System.currentTimeMillis();
                dispatch(req);
            } else {
                logger.d(tag,
                        "request get canceled, pick another one, updated: %s, isLowestPriority: %s",
                        (req != null) ? req.mUpdated : null, (req != null) ? req.mIsLowestPriority : null);
                // Otherwise the freed slot goes to whatever nextPending picks.
                dispatch(null);
            }
        }
    }

    public final void onRequestSuccess(ModelRequest<T, V> req) {
        logger.d(tag, "onRequestSuccess.called");
        synchronized (lock) {
            if (req != null) {
                requests.remove(req);
            }
        }
        if (executor != null) {
            // notifySuccess runs outside lock and also receives a null req.
            executor.notifySuccess(req);
        }

        // More dispatching follows only if the first dispatch started something, and it stops at
        // the first refusal. Example: a limit of 6 gives resumeThreshold 3, so it keeps going
        // while fewer than 3 are running.
        if (dispatch(null)) {
            while (runningCount < resumeThreshold) {
                if (!dispatch(null)) {
                    break;
                }
            }
        }
    }

    public final void setMaxAllowedConcurrentRequests(int maxAllowedConcurrentRequests) {
        logger.d(tag, "setMaxAllowedConcurrentRequests maxAllowedConcurrentRequests: %d",
                maxAllowedConcurrentRequests);
        this.maxConcurrentRequests = maxAllowedConcurrentRequests;
        // Example: a limit of 6 gives 3; a limit of 2 gives -1, which is raised to 1.
        resumeThreshold = maxConcurrentRequests - 3;
        if (1 > resumeThreshold) {
            resumeThreshold = 1;
        }
    }

    public final void setMaxExtTaskAllowance(int maxExtTaskAllowance) {
        this.maxExtTaskAllowance = maxExtTaskAllowance;
    }

    public final void setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final void setTag(String tag) {
        // Replaces any earlier tag rather than appending to it, so calling setTag("x") twice still
        // gives "RequestsQueue.x".
        this.tag = "RequestsQueue." + tag;
    }

    /**
     * An equal listed request that is cancelled, or that has run past the timeout, is removed and
     * the new one is appended. One that is idle is refreshed and dispatched in place. One in any
     * other state is only refreshed.
     */
    public final void enqueue(ModelRequest<T, V> request) {
        boolean isNewRequestQueued = true;

        synchronized (lock) {
            // re-run running task if takes too long or re-run if already in IDLE state
            final int existIndex = requests.indexOf(request);
            if (-1 != existIndex) {
                ModelRequest<T, V> existingReq = requests.get(existIndex);

                if ((existingReq.getCallback() != null) && existingReq.getCallback().isCancelled()) {
                    logger.w(tag, "request already gets canceled by other reason, just remove, state: %s",
                            existingReq.mRequestState);
                    requests.remove(existIndex);
                    runningCount = countRunning();
                } else {
                    existingReq.mTimeStamp = System.currentTimeMillis();
                    existingReq.mUpdated = true;
                    // A merge can only clear the lowest-priority flag, never set it.
                    if (!request.mIsLowestPriority) {
                        existingReq.mIsLowestPriority = false;
                    }
                    if (RequestState.IDLE == existingReq.mRequestState) {
                        logger.d(tag, "existing R is idle, need to execute");
                        isNewRequestQueued = false;
                        dispatch(existingReq);
                    } else {
                        logger.d(tag, "request already exist, state: %s", existingReq.mRequestState);
                        if (RequestState.RUNNING == existingReq.mRequestState) {
                            // Math.abs keeps the elapsed time non-negative if the clock moved
                            // backwards.
                            long runningTime = Math.abs(System.currentTimeMillis() - existingReq.mRunningTimeStamp);
                            if (runningTime > timeoutMillis) {
                                logger.w(
                                        tag,
                                        "task already-running takes too long, remove it, and re-run later!, max: %d",
                                        timeoutMillis);
                                requests.remove(existIndex);
                                runningCount = countRunning();
                            } else {
                                isNewRequestQueued = false;
                            }
                        } else {
                            isNewRequestQueued = false;
                        }
                    }
                }
            }
        }

        // just enqueue, let the dispatcher to handle them
        if (isNewRequestQueued) {
            // The size is read before taking lock.
            if (requests.size() < maxQueueSize) {
                synchronized (lock) {
                    requests.add(request);
                }
            } else {
                logger.d(tag, "exceed maximum allowed, try to remove");
                // try to find & remove the oldest one
                synchronized (lock) {
                    // The request is added even when no idle entry could be evicted, so the list
                    // can hold more than maxQueueSize entries.
                    if (!removeOldest()) {
                        logger.d(tag, "can't remove the oldest");
                    }
                    requests.add(request);
                }
            }
            logger.d(tag, "total requests: %d  running: %d", requests.size(),
                    runningCount);
            // Called outside lock; dispatch takes lock itself.
            dispatch(request);
        }
    }
}
