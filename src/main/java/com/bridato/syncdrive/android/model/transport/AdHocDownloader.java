/*
 * Queues on-demand file downloads described by Bundles, runs each one on a pool of daemon threads,
 * and reports the outcome through a DownloadCallback. enqueueDownload wraps the bundle in a
 * ModelRequest for a RequestsQueue. The queue calls execute, which submits a DownloadCallable and
 * records it with its Future in the shared tasks list. The callable builds an item query from the
 * bundle and downloads through a DownloadWorker with pausable or non-pausable retry loops. It
 * caches the local path by key and either calls the callback or routes the result through the
 * thumbnail cache manager. Transport pause, resume and cancel events walk the tasks list under its
 * lock and forward to the running callables.
 */
package com.bridato.syncdrive.android.model.transport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.store.LocalDownload;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.network.ConnectionWrapper;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.workers.DownloadWorker;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.PauseableTransport;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.networkmanager.transport.utils.PauseControl;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpException;

/**
 * Acts as its own queue listener, request executor and pause callback, so queue events, request
 * execution and transport pause changes all arrive on this one object.
 */
public class AdHocDownloader extends PauseableTransport
        implements RequestsQueue.QueueListener<Path, AdHocDownloader.RequestParams>, RequestsQueue.RequestExecutor<Path, AdHocDownloader.RequestParams>, PauseableTransport.PauseableTransportCallback {
    /**
     * Every read or change of this list happens inside synchronized (tasks); the list object
     * itself is the lock. Entries leave it in cancelQueuedRequest, cancel, notifySuccess, or in
     * the sweep at the end of onTaskExecute.
     */
    protected ArrayList<TaskHolder> tasks;
    protected RequestsQueue<Path, RequestParams> requestsQueue;
    private final FileContentMapper fileContentMapper;
    /**
     * Created once in the constructor as a cached pool, so a new thread is made whenever all
     * existing ones are busy and there is no fixed cap on running downloads.
     */
    private ExecutorService mExecutor;
    private final ThumbnailCacheManager thumbnailCacheManager;
    /**
     * Holds the requests currently inside DownloadCallable.call and also serves as its monitor. A
     * second call for an equal request waits on it until the first one removes its entry and calls
     * notifyAll.
     */
    private final HashSet activeRequests = new HashSet();
    private final MediaTypeResolver valueTypeMapper;
    private final ApplicationInstanceProvider fileDownloadControllerProvider;
    private final ThumbnailRepository thumbnailSettings;
    private final WindowManager windowManager;
    /**
     * Set in the constructor to the same queue as requestsQueue; every use is guarded by a null
     * check.
     */
    private RequestsQueue requestsQueueRef;
    /**
     * Maps a download key (see call) to the local file path it was saved to. Entries are written
     * by processResult and read only when a task had to wait for an equal request.
     */
    private LinkedHashMap<String, String> localPathCache = new LinkedHashMap<String, String>() {
        private static final long serialVersionUID = 1501794689411046597L;

        // Runs after each put. Once the map holds more than 60 entries, the eldest by insertion
        // order is dropped, so the 61st distinct key evicts the first one inserted. Putting an
        // existing key again does not move it, because the map is not access-ordered.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return 60 < this.size();
        }
    };
    private final Logger2 logger2;

    /**
     * Wires the collaborators, builds the request queue and registers this object for pause
     * changes. The constructor must finish before enqueueDownload is called, since the queue and
     * the executor are created here.
     */
    public AdHocDownloader(MediaTypeResolver valueTypeMapper,
            ApplicationInstanceProvider fileDownloadController, ThumbnailCacheManager thumbnailCacheManager,
            FileContentMapper fileContentMapper, ReachabilityMonitor reachabilityMonitor,
            TelephonyState telephonyState, BatteryState batteryState, Logger2 logger2,
            WindowManager windowManager, ThumbnailRepository thumbnailSettings) {
        super(logger2, reachabilityMonitor, telephonyState, batteryState);
        this.logger2 = logger2;
        this.valueTypeMapper = valueTypeMapper;
        this.thumbnailCacheManager = thumbnailCacheManager;
        this.fileDownloadControllerProvider = fileDownloadController;
        this.fileContentMapper = fileContentMapper;
        this.windowManager = windowManager;
        this.thumbnailSettings = thumbnailSettings;
        // Threads come from DaemonThreadFactory, so a running download does not keep the JVM
        // alive.
        mExecutor = Executors.newCachedThreadPool(new DaemonThreadFactory());
        tasks = new ArrayList<TaskHolder>();
        requestsQueue = new RequestsQueue<Path, RequestParams>(this.logger2, 6, 10, true, this);
        requestsQueue.setTag("AdHocDownloader");
        // 2 * 60 * 1000 = 120000 ms, a two-minute queue timeout.
        requestsQueue.setTimeout(2 * 60 * 1000);
        requestsQueueRef = requestsQueue;
        setAllowedNetwork("Any");
        listenServices();
        // Assigning itself as the base transport's pause listener is what routes pause changes to
        // onPauseChanged below.
        pauseListener = this;
    }

    /**
     * Looks for the first task whose request equals the given one and tries to cancel its Future
     * with interruption. The task is removed, marked CANCELED, reported to the queue, flagged in
     * its bundle and stopped only if Future.cancel succeeds. If the Future has already finished,
     * cancel returns false and the search moves on to later equal tasks. Returns true only when a
     * task was actually cancelled. Only requests already handed to the executor are in the list.
     */
    private boolean cancelQueuedRequest(
            RequestsQueue.ModelRequest<Path, RequestParams> request) {
        logger2.debug("AdHocDownloader", "cancelRequest.called");
        boolean result = false;
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                TaskHolder task = tasks.get(i);
                RequestsQueue.ModelRequest<Path, RequestParams> listRequest =
                        task.request;
                // Matching relies on equals, not identity, because cancelDownload passes a freshly
                // built request.
                if (listRequest.equals(request)) {
                    if (task.future.cancel(true)) {
                        logger2.debug("AdHocDownloader", "task: %s get canceled", task.future);
                        if (!tasks.isEmpty() && tasks.size() > i) {
                            // Removing by index is valid here because the loop breaks right after,
                            // so i is never reused.
                            tasks.remove(i);
                        }
                        if (requestsQueueRef != null) {
                            request.setRequestState(RequestsQueue.RequestState.CANCELED);
                            requestsQueueRef.onRequestCanceled(request);
                        }
                        // The flag in the bundle is checked by call and processResult, and it
                        // stops onResult from being delivered once a download is cancelled.
                        if (task.request.getParams().getBundle() != null) {
                            task.request.getParams().getBundle().
                                    putBoolean("bundle_request_cancelled", true);
                        }
                        // onTaskExecute only stores DownloadCallable instances in callback, so
                        // this cast holds for every task it created.
                        if (task.callback != null) {
                            ((DownloadCallable) task.callback).cancelDownload();
                        }
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the "is_pausable" flag, which defaults to false when absent. The request's bundle must
     * not be null, or getBoolean throws a NullPointerException.
     */
    private static boolean isPausable(TaskHolder task) {
        Bundle bundle = task.request.getParams().bundle;
        return bundle.getBoolean("is_pausable", false);
    }

    /**
     * Builds a throwaway request around the given bundle so that cancelQueuedRequest can find the
     * running task through equals. Whether the result matches depends on the request's equality,
     * which compares the "path" value inside RequestParams.
     */
    public final void cancelDownload(Bundle params, final DownloadCallback callback) {
        cancelQueuedRequest(new RequestsQueue.ModelRequest<Path, RequestParams>(callback,
                new RequestParams(params),
                RequestsQueue.RequestPriorityType.TIMESTAMP));
    }

    /**
     * Maps the file extension to a thumbnail value type and asks for SAVE mode, using the path and
     * size of the downloaded item. next is not called here. It is handed to DownloadValueCallback
     * together with this downloader, the bundle and the item, so the client's callback is reached
     * through the thumbnail manager.
     */
    protected final ThumbnailCacheManagerImpl.ValueLoadRequest createValueLoadRequest(
            Bundle parameters,
            String fileExt,
            String itemUid,
            Path descriptionItem,
            DownloadCallback<Path> next) {
    final ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType type =
            valueTypeMapper.getThumbnailValueType(fileExt);
        return new ThumbnailCacheManagerImpl.
                ValueLoadRequest(itemUid, type, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.SAVE,
                    descriptionItem.getPath(), descriptionItem.getSize(),
                    new DownloadValueCallback(this, next, parameters, descriptionItem),
                    thumbnailSettings);
    }

    /**
     * Every call enqueues a new request with TIMESTAMP priority; nothing here removes duplicates.
     * Equal requests are serialised later in DownloadCallable.call.
     */
    public final void enqueueDownload(Bundle params,
                                      DownloadCallback<Path> callback) {
        RequestsQueue.ModelRequest<Path, RequestParams> request =
                new RequestsQueue.ModelRequest<Path, RequestParams>(callback,
                new RequestParams(params),
                RequestsQueue.RequestPriorityType.TIMESTAMP);
        requestsQueue.enqueue(request);
    }

    /**
     * Translates the request bundle into the query that DownloadWorker consumes. "item_type" must
     * be present, because contains is called on it without a null check. A missing "mime_type"
     * becomes an empty string, and a missing "size" reads as 0.
     */
    protected synchronized ItemQueryDtoImpl createItemQuery(Bundle bundleParam) {
        ItemQueryDtoImpl query = new ItemQueryDtoImpl();
        query.setTypeOfItem(bundleParam.getString("item_type"));
        query.setPath(new Path(bundleParam.getString("path")));
        String mimeType = bundleParam.getString("mime_type");
        query.setMimeType(mimeType != null ? mimeType:"");
        query.setFileName(bundleParam.getString("name"));
        query.setContentToken(bundleParam.getString("content_token"));
        query.setForTemporaryCache(bundleParam.getBoolean("use_cache_folder"));
        String type = query.getTypeOfItem();
        // A substring test, so any item type containing PICTURE takes this branch.
        if (type.contains("PICTURE")) {
            String ext = Path.retrieveExtension(bundleParam.getString("name"));
            // Falls back to jpg when the name has no extension. For example, name "scan" gives
            // "<hash>.jpg", while "photo.png" gives "<hash>.png".
            if (TextUtils.isEmpty(ext)) {
                ext = "jpg";
            }
            // For pictures, the saved file name is built from a hash of the content token rather
            // than the server name, and only a preview is requested.
            query.setFileName(fileContentMapper.getHash(bundleParam.
                    getString("content_token")) + "." + ext);
            query.setOnlyPreview(true);
            Display display = windowManager.getDefaultDisplay();
            // Expected dimensions come from the bundle when given; otherwise the default display's
            // width and height are used.
            query.setScreenWidth(bundleParam.getInt("expected_image_width", display.getWidth()));
            query.setScreenHeight(bundleParam.getInt("expected_image_height", display.getHeight()));
        }
        query.setSize(bundleParam.getLong("size"));
        query.setConnectionWrapper((ConnectionWrapper)bundleParam.getSerializable("connection_wrapper"));
        return query;
    }

    /**
     * The queue lifecycle hooks onQueueStarted, onQueueStopped, onQueueCleared and onQueueIdle do
     * nothing in this transport.
     */
    @Override
    public final void onQueueStarted() {  }

    /**
     * The base class decides whether the transport actually resumes. Only when it returns true are
     * the still-running pausable downloads told to resume. Non-pausable tasks are not touched
     * here.
     */
    @Override
    public final boolean resume3(int reason) {
        logger2.debug("AdHocDownloader", "resume(0x%x)", reason);
        boolean result = super.resume3(reason);
        if (result) {
            synchronized (tasks) {
                for (int i = 0; i < tasks.size(); ++i) {
                    TaskHolder task = tasks.get(i);
                    if (task != null) {
                        Future<RequestsQueue.ModelRequest<Path, RequestParams>> future =
                                task.future;
                        // Tasks whose Future is done or cancelled are skipped, because their
                        // callable has already left its download loop.
                        if (future != null && !future.isDone() && !future.isCancelled()) {
                            if (isPausable(task) && task.callback != null) {
                                ((DownloadCallable) task.callback).resumeDownload();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void cancel() {
        logger2.debug("AdHocDownloader", "cancel.called");
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                TaskHolder task = tasks.get(i);
                RequestsQueue.ModelRequest<Path, RequestParams> request =
                        task.request;
                if (task.future.cancel(true)) {
                    logger2.debug("AdHocDownloader", "task: %s get canceled",  task.future);
                    tasks.remove(i);
                    // Steps back after removing an element so that the element shifted into index
                    // i is not skipped.
                    i--;
                    if (requestsQueueRef != null) {
                        request.setRequestState(RequestsQueue.RequestState.CANCELED);
                        requestsQueueRef.onRequestCanceled(request);
                    }
                    if (task.request.getParams().getBundle() != null) {
                        task.request.getParams().getBundle().
                                putBoolean("bundle_request_cancelled", true);
                    }
                    if (task.callback != null) {
                        ((DownloadCallable) task.callback).cancelDownload();
                    }
                }
            }
        }
    }

    @Override
    public final void onQueueStopped() {  }

    /**
     * Forwards the pause change to the client's DownloadCallback of each running pausable task.
     * This differs from resume3 and hasError, which act on the callable. task.callback is only
     * checked for null here, not used.
     */
    @Override
    public final void onPauseChanged(int reason, boolean isResume) {
        logger2.debug("AdHocDownloader", "onPauseReasonChange(0x%x, isResume==%b)", reason, isResume);
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                TaskHolder task = tasks.get(i);
                if (task != null) {
                    Future<RequestsQueue.ModelRequest<Path, RequestParams>> future =
                            task.future;
                    if (future != null && !future.isDone() && !future.isCancelled()) {
                        if (isPausable(task) && task.callback != null) {
                            ((DownloadCallback) task.request.getCallback()).onPauseChanged(reason, isResume);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors resume3. When the base class reports the pause condition for this reason, each
     * running pausable download's worker is paused through its callable.
     */
    @Override
    public final boolean hasError(int reason) {
        logger2.debug("AdHocDownloader", "pause(0x%x)", reason);
        boolean result = super.hasError(reason);
        if (result) {
            synchronized (tasks) {
                for (int i = 0; i < tasks.size(); ++i) {
                    TaskHolder task = tasks.get(i);
                    if (task != null) {
                        Future<RequestsQueue.ModelRequest<Path, RequestParams>> future =
                                task.future;
                        if (future != null && !future.isDone() && !future.isCancelled()) {
                            if (isPausable(task) && task.callback != null) {
                                ((DownloadCallable) task.callback).pauseDownload();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void onQueueCleared() {  }

    /**
     * Called through execute when the queue starts a request. The callable is submitted and its
     * holder added under the tasks lock, so a cancel or pause sweep running at the same time
     * either sees the complete holder or none at all. When the executor is shut down, the request
     * is only logged and never runs.
     */
    @Override
    public final void onTaskExecute(
            RequestsQueue.ModelRequest<Path, RequestParams> request) {
        request.setRequestState(RequestsQueue.RequestState.READY);
        logger2.debug("AdHocDownloader", "onTaskExecute.called");
        if (!mExecutor.isShutdown()) {
            synchronized (tasks) {
                // The callable takes its DownloadWorker from the provider at construction, so each
                // task has its own worker reference.
                DownloadCallable callable = new DownloadCallable(request);
                Future<RequestsQueue.ModelRequest<Path, RequestParams>> future =
                        mExecutor.submit(callable);
                TaskHolder holder = new TaskHolder();
                holder.request = request;
                holder.future = future;
                holder.callback = callable;
                tasks.add(holder);
            }
        } else {
            logger2.debug("AdHocDownloader", "mExecutor is shutdown!");
        }

        // Tasks that are done or cancelled are cleared here, each time a new task starts. This
        // loop runs under the tasks lock.
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                TaskHolder task = tasks.get(i);
                if (task != null) {
                    Future<RequestsQueue.ModelRequest<Path, RequestParams>> future =
                            task.future;
                    if (future != null && (future.isDone() || future.isCancelled())) {
                        tasks.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public final void onQueueIdle() {  }

    /**
     * Gives code outside this instance access to the downloader's logger.
     */
    static Logger2 getLogger(AdHocDownloader downloader) {
        return downloader.logger2;
    }

    /**
     * The queue hands each request it starts to onTaskExecute.
     */
    @Override
    public final void execute(RequestsQueue.ModelRequest<Path, RequestParams> request) {
        onTaskExecute(request);
    }

    /**
     * Queue-side cancellation uses the same matching and bookkeeping as cancelDownload.
     */
    @Override
    public final boolean cancel(
            RequestsQueue.ModelRequest<Path, RequestParams> request) {
        return cancelQueuedRequest(request);
    }

    /**
     * Drops the first listed task whose request equals the given one. Tasks that are already gone
     * are ignored.
     */
    @Override
    public final void notifySuccess(RequestsQueue.ModelRequest<Path, RequestParams> request) {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                if (tasks.get(i).request.equals(request)) {
                    tasks.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Number of downloads still running (tasks whose future is neither done nor cancelled);
     * ItemOpener reads non-zero as a download already in progress.
     */
    public final int getProgress() {
        int running = 0;
        synchronized (tasks) {
            for (TaskHolder task : tasks) {
                // Null holders and holders without a Future count as not running.
                if (task != null && task.future != null && !task.future.isDone() && !task.future.isCancelled()) {
                    running++;
                }
            }
        }
        return running;
    }

    @Override
    public final int getExtTaskCount() {
        return -1;
    }

    @Override
    public final boolean requiresNetwork() {
        return true;
    }

    /**
     * Wraps the request bundle; request equality in this class ultimately rests on its equals.
     */
    public static final class RequestParams {
        private Bundle bundle;

        public RequestParams(Bundle params) {
            bundle = params;
        }

        public final Bundle getBundle() {
            return bundle;
        }

        /**
         * Two params are equal only when both bundles contain "path" and the strings match. Other
         * keys are ignored, so "/docs/a.pdf" with different sizes still matches. A bundle without
         * "path" is not equal even to itself.
         */
        @Override
        public final boolean equals(Object o) {
            if (o instanceof RequestParams) {
                RequestParams requestParams = (RequestParams) o;
                if (requestParams.bundle.containsKey("path") &&
                        bundle.containsKey("path")) {
                    String value = requestParams.bundle.getString("path");
                    String thisValue = bundle.getString("path");
                    return TextUtils.equals(value, thisValue);
                }
            }
            return false;
        }
    }

    /**
     * Marker type for the tasks' callables; DownloadCallable is the only implementation shown.
     */
    protected interface CancellableCallable<T> extends Callable<T> {
    }

    /**
     * Creates the threads for the download pool.
     */
    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public final Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setDaemon(true);
            t.setName("AHT");
            // Thread.MIN_PRIORITY + 1 is 2, just above the lowest priority, so downloads yield to
            // most other work.
            t.setPriority(Thread.MIN_PRIORITY + 1);
            return t;
        }
    }

    /**
     * Ties a request to its Future and its DownloadCallable so that cancel, pause and resume can
     * reach the running download.
     */
    protected static final class TaskHolder {
        RequestsQueue.ModelRequest<Path, RequestParams> request;
        Future<RequestsQueue.ModelRequest<Path, RequestParams>> future;
        CancellableCallable<RequestsQueue.ModelRequest<Path, RequestParams>> callback;

        private TaskHolder() {
        }

        /**
         * Holders compare by request only, so two holders for equal requests are equal.
         */
        @Override
        public final boolean equals(Object o) {
                if (o instanceof TaskHolder) {
                    TaskHolder holder = (TaskHolder) o;
                    return request.equals(holder.request);
                }
                return false;
        }
    }

    /**
     * Client callback base. The inherited GuiCallback and status methods are pinned as final
     * no-ops, so subclasses only implement onResult and onException, and may override
     * onTransferStatus and onPauseChanged.
     */
    public abstract static class DownloadCallback<T> implements TransferStatusListener<T>, PauseControl.PauseCallback,
            com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback<T> {

        @Override
        @Deprecated
        public final boolean isCancelled() {
            return false;
        }

        @Override
        public void onTransferStatus(
                TransferStatus transferStatus) {
        }

        @Override
        @Deprecated
        public final void onSuccess(T result) {
        }


        @Override
        @Deprecated
        public final boolean handleError(Exception ex) {
            return false;
        }

        /**
         * The queue only holds the callback; results come through onResult and onException.
         */
        @Override
        @Deprecated
        public final void cancel() {
        }

        @Override
        @Deprecated
        public final void onError(Exception ex) {
        }

        /**
         * Called with the result path and the request bundle. After a successful save, the bundle
         * carries the file under "localPath". result may be null when the worker returned no path.
         */
        public abstract void onResult(T result, Bundle requestBundle);

        /**
         * The returned boolean is ignored by every call shown in this class.
         */
        public abstract boolean onException(Exception ex);

        /**
         * Receives pause changes for running pausable downloads from
         * AdHocDownloader.onPauseChanged.
         */
        @Override
        public void onPauseChanged(int mask, boolean paused) {
        }
    }

    /**
     * Runs one request on an executor thread. It coordinates with equal requests through
     * activeRequests, chooses the retry loop, and can be cancelled, paused or resumed from other
     * threads through its worker.
     */
    final class DownloadCallable implements CancellableCallable {
        private final RequestsQueue.ModelRequest<Path, RequestParams> request;
        /**
         * Set to null by cancelDownload under lock. Code that may run after cancellation copies it
         * into a local variable or checks it for null before use.
         */
        private DownloadWorker controller;
        /**
         * Written by the cancelling thread and polled by the download thread's loops; volatile
         * makes the change visible without taking lock.
         */
        private volatile boolean cancelled;
        private final Object lock = new Object();
        /**
         * Holds the last failure code recorded by the exception handlers. It becomes the code of
         * the ModelException passed to onException.
         */
        private String errorCode = "";

        public DownloadCallable(RequestsQueue.ModelRequest<Path, RequestParams> request) {
            this.controller =
                    (DownloadWorker) fileDownloadControllerProvider.get();
            this.request = request;
        }

        /**
         * downloadTemp is a one-element out parameter that downloadItem may fill with its
         * temporary file. The file is deleted only after a failed download.
         */
        private void deletePartialFile(File[] downloadTemp) {
            if (downloadTemp[0] != null && downloadTemp[0].exists()) {
                logger2.debug("AdHocDownloader", "delete the partially downloaded file");
                downloadTemp[0].delete();
            }
        }

        /**
         * Either the worker itself or the transport's pause reason can mark the download paused.
         * Any non-zero reason counts.
         */
        private boolean isPaused() {
            boolean result = (controller != null && controller.isPaused()) || getPauseReason() != 0;
            logger2.debug("AdHocDownloader", "isAdHocDownloaderOrFileDownloadControllerPaused=%b", result);
            return result;
        }

        /**
         * Retries until the download succeeds, the handler refuses another attempt, or the file
         * type is unsupported. Returns null on success, after processResult has delivered the
         * result, and otherwise returns the exception to report. Exceptions other than
         * HttpException and ModelException propagate to call's catch block.
         */
        private ModelException performNonPausableDownload(Bundle parameters,
                                                          ItemQueryDto dto,
                                                          DownloadCallback callback,
                                                          String path, File[] downloadTemp) throws FileNotFoundException {
            logger2.debug("AdHocDownloader", "performNonPausableDownload");
            boolean tryToExecute = true;
            ModelException mbException = null;
            //-----------------------------------------------------------------
            // 1. Go in loop till process is done or we reached maximum of
            //    retries or we got unrecoverable error;
            //-----------------------------------------------------------------
            while (tryToExecute) {
                try {
                    //---------------------------------------------------------
                    // 1. Set initial status to false because we don't see any
                    //    error yet
                    //---------------------------------------------------------
                    tryToExecute = false;
                    //---------------------------------------------------------
                    // 2. Store in the data store
                    //---------------------------------------------------------
                    Path result = controller.downloadItem(true, new LocalDownload.Request(),  dto, callback, downloadTemp);
                    logger2.debug("AdHocDownloader", "< save: %s", result);
                    processResult(parameters, callback, path, result);

                } catch (HttpException e) {
                    logger2.debug("AdHocDownloader", "HttpException");
                    tryToExecute = handleNonPausableException(e);
                    if (!tryToExecute) {
                        mbException = new ModelException(errorCode, e.getMessage(), e);
                    } else {
                        // The worker is prepared before the loop tries again; tryToExecute is true
                        // only on this path.
                        controller.prepareRetry();
                    }
                } catch (ModelException e) {
                    logger2.debug("AdHocDownloader", "ModelException code: %s, path: %s", e.getCode(),
                            dto.getPath());
                    if (e.getCode().equals("err_file_not_supported_by_android")) {
                        // The handler, which normally records the code, is skipped here, so the
                        // code is stored directly and the loop ends.
                        errorCode = e.getCode();
                        tryToExecute = false;
                    } else {
                        tryToExecute = handleNonPausableException(e);
                    }
                    if (!tryToExecute) {
                        logger2.error("AdHocDownloader", "mCode = %s", errorCode);
                        mbException = new ModelException(errorCode, e.getMessage(), e);
                    } else {
                        controller.prepareRetry();
                    }

                }

            }

            return mbException;
        }

        /**
         * Like the non-pausable loop, but it refuses to start while already paused, blocks through
         * pauses between attempts, and treats cancellation as a silent stop. Unlike that loop, one
         * LocalDownload.Request is reused across all attempts.
         */
        private ModelException performPausableDownload(Bundle parameters,
                                                     ItemQueryDto dto,
                                                     DownloadCallback callback,
                                                     String path, File[] downloadTemp) throws FileNotFoundException {
            boolean tryToExecute = true;
            ModelException mbException = null;
            logger2.debug("AdHocDownloader", "performPausableDownload");

            if (isPaused()) {
                // A download that is paused at start fails at once with "err_conn" instead of
                // waiting.
                return new ModelException("err_conn",
                        "performPausableDownload: Already paused when started.");
            }
            //-----------------------------------------------------------------
            // Go in loop till process is done or we reached maximum of
            // retries or we got unrecoverable error;
            // During each download if we received error we wait for pause
            // and we retry again.
            //-----------------------------------------------------------------
            LocalDownload.Request downloadStore =
                    new LocalDownload.Request();
            // waitIfPaused2 blocks while paused and returns false once cancelled, so each new
            // attempt starts only when running and not cancelled.
            while (tryToExecute && waitIfPaused2()) {
                try {
                        //---------------------------------------------------------
                        // 1. Set initial status to false because we don't see any
                        //    error yet
                        //---------------------------------------------------------
                        tryToExecute = false;
                        //---------------------------------------------------------
                        // 2. Store in the data store
                        //---------------------------------------------------------
                        Path result = controller.downloadItem(false, downloadStore,dto, callback, downloadTemp);
                        logger2.debug("AdHocDownloader", "< save: %s", result);
                        processResult(parameters, callback, path, result);


                } catch (HttpException e) {
                    logger2.debug("AdHocDownloader", "HttpException");
                    tryToExecute = handlePausableException(e);
                    // After a cancel no exception is built, so call reports nothing through
                    // onException. The worker is read into a local variable because cancelDownload
                    // may have set it to null.
                    if (!tryToExecute && !cancelled) {
                        mbException = new ModelException(errorCode, e.getMessage(), e);
                    } else {
                        DownloadWorker ctrl = controller;
                        if (ctrl != null) {
                            ctrl.prepareRetry();
                        }
                    }
                } catch (ModelException e) {
                    logger2.debug("AdHocDownloader", "ModelException code: %s", e.getCode());
                    // Storage full and transcoded-not-found are final errors, so they skip the
                    // wait for a pause below.
                    boolean storageDrive = "err_no_space_on_device".equals(e.getCode());
                    boolean notFoundTranscoded = "err_file_not_found_transcoded".equals(e.getCode());
                    if (!storageDrive && !notFoundTranscoded && !isPaused()) {
                        // Give the transport up to 10 seconds to report a pause before retrying
                        int count = 0;
                        // Polls up to ten times at one-second intervals and stops early on cancel,
                        // on pause or on interrupt. For example, a pause noticed after the third
                        // sleep ends the wait after about three seconds, and the handler then
                        // resets the attempt count.
                        while (10 > count) {
                            try {
                                if (cancelled) {
                                    logger2.debug("AdHocDownloader", "Waiting for pause: Canceled, ignoring");
                                    break;
                                }
                                logger2.debug("AdHocDownloader", "Waiting for pause sec %d of %d", ++count, 10L);
                                Thread.sleep(1000);
                                if (isPaused()) {
                                    logger2.debug("AdHocDownloader", "Got paused at sec %d of %d", count, 10L);
                                    break;
                                }
                            } catch (InterruptedException ex) {
                                logger2.exception("AdHocDownloader", "Failed to initialise", ex);
                                break;
                            }
                        }
                    }
                    if (cancelled) {
                        logger2.debug("AdHocDownloader", "ModelException handling: Canceled, ignoring");
                        tryToExecute = false;
                        // With tryToExecute false, continue re-evaluates the loop condition and
                        // leaves the loop with no exception recorded.
                        continue;
                    }
                    // Unsupported file type and full storage end the loop without consulting the
                    // retry handler.
                    if (e.getCode().equals("err_file_not_supported_by_android") ||
                            storageDrive) {
                        errorCode = e.getCode();
                        tryToExecute = false;
                    } else {
                        tryToExecute = handlePausableException(e);
                    }
                    if (!tryToExecute) {
                        logger2.error("AdHocDownloader", "mCode = %s", errorCode);
                        mbException = new ModelException(errorCode, e.getMessage(), e);
                    } else {
                        controller.prepareRetry();
                    }
                }
            }
            return mbException;
        }

        /**
         * Returns false when cancelled, and also when paused with no worker left. Otherwise, if
         * paused, it blocks in waitWhilePaused and then resets the attempt count so that the time
         * spent paused does not use up retries. It returns true unless a cancel arrived during the
         * wait. When not paused, it returns true at once.
         */
        private boolean waitIfPaused2() {

            boolean result;
            DownloadWorker ctrl = controller;

            if (cancelled) {
                logger2.debug("AdHocDownloader", "waitIfPaused: Canceled, ignoring");
                result = false;
            } else if (isPaused()) {
                if (ctrl == null) {
                    result = false;
                } else {
                    logger2.debug("AdHocDownloader", "waitIfPaused(), waiting...");
                    ctrl.waitWhilePaused();
                    ctrl.setAttempts(0);
                    result = !cancelled;
                }
            } else {
                result = true;
            }
            logger2.debug("AdHocDownloader", "waitIfPaused(): %b", result);
            return result;
        }

        /**
         * The flag is set before taking lock so that the download loops see the cancel even while
         * the worker call is still in progress. Once the worker is set to null, later
         * pauseDownload and resumeDownload calls do nothing.
         */
        public final void cancelDownload() {
            cancelled = true;
            logger2.debug("AdHocDownloader", "AdHocDownloadCallable.cancel.called");
            synchronized (lock) {
                logger2.debug("AdHocDownloader", "AdHocDownloadCallable.cancel.called, mFileDownloadController: %s", controller);
                if (controller != null) {
                    controller.cancel();
                    controller = null;
                }
            }
        }

        /**
         * Counts this failure and records its code: the ModelException code, or "err_httpcode" for
         * anything else. It refuses a retry once attempts reach the worker's maximum; with a
         * maximum of 3, the third failure stops the loop. It also stops on the exact unmount
         * message and on "no_all_files_access"; every other case retries.
         */
        public final boolean handleNonPausableException(Exception ex) {
            logger2.debug("AdHocDownloader", "handleException(%s)", ex.getMessage());
            controller.setAttempts(controller.getAttempts() + 1);
            boolean isModelException = ex instanceof ModelException;
            if (isModelException) {
                errorCode = ((ModelException) ex).getCode();
            } else {
                errorCode = "err_httpcode";
            }
            if (controller.getAttempts() >= controller.
                    getMaxAttempts()) {
                logger2.debug("AdHocDownloader", "\ttoo many consecutive attempts failed");
                return false;
            }
            if (isModelException) {
                if ("ERROR_LCL_FM_001".equals(((ModelException) ex).getCode())) {
                    String errorString = "Abnormal situation Code " + ((ModelException) ex).getCode() +
                            "/ Abnormal situation Code null/ MemoryCard unmount in process...";

                    // Only this exact message, ignoring case, is treated as an unmounted card and
                    // reported as "err_sdcard_unmounted".
                    if (errorString.equalsIgnoreCase(ex.getMessage())) {
                        errorCode = "err_sdcard_unmounted";
                        logger2.error("AdHocDownloader", "\tfalse");
                        return false;
                    }
                }
            }

            return !(("no_all_files_access").equals(errorCode));
        }

        /**
         * Runs in three phases: wait until no equal request is active, download or reuse a cached
         * file, then report FINISHED and wake waiters. An interrupt during the wait marks the
         * request CANCELED and returns before the request is added to activeRequests.
         */
        @Override
        public final Object call() {
            boolean taskIsActive = false;
            synchronized (activeRequests) {
                while (activeRequests.contains(request)) {
                    try {
                        activeRequests.wait();
                        // Set only after waiting at least once. It means an equal request just
                        // finished, so its saved file may be reused below.
                        taskIsActive = true;
                    } catch (InterruptedException e) {
                        if (requestsQueueRef != null) {
                            request.setRequestState(RequestsQueue.RequestState.CANCELED);
                            requestsQueueRef.onRequestCanceled(request);
                        }
                        return request;
                    }
                }
                activeRequests.add(request);
            }
            logger2.debug("AdHocDownloader", "doInBackground.called, mFileDownloadController: %s", controller);
            request.setRequestState(RequestsQueue.RequestState.RUNNING);
            Bundle paramsBundle = request.getParams().bundle;
            ItemQueryDtoImpl dto = createItemQuery(paramsBundle);

            DownloadCallback<Path> callback =
                    (DownloadCallback<Path>) request.getCallback();

            // Derives the cache key. It is the item's file path cut at the first '&', so
            // "a.pdf&v=2" becomes "a.pdf". If there is no file path, a hash of the full server
            // path is used. An empty server path leaves the key null.
            String serverPath = paramsBundle.getString("path");
            String key = null;
            if (!TextUtils.isEmpty(serverPath)) {
                Path p = new Path(serverPath);
                key = p.getFilePath();
                if (key != null) {
                    int ind = key.indexOf('&');
                    if (-1 != ind) {
                        key = key.substring(0, ind);
                    }
                } else {
                    key = fileContentMapper.getHash(serverPath);
                }
            } else {
                logger2.error("AdHocDownloader", "serverPath is null");
            }

            boolean isPausable = paramsBundle.getBoolean("is_pausable", false);
            try {

            // The cache is consulted only after waiting for an equal request. When the cached file
            // still exists, the callback gets that path and no download runs; the finally block
            // still reports the request.
            if (taskIsActive) {
                String afterPrepareExistingPath;
                synchronized (localPathCache) {
                    afterPrepareExistingPath = localPathCache.get(key);
                }
                if (afterPrepareExistingPath != null) {
                    File f = new File(afterPrepareExistingPath);
                    if (f.exists()) {
                        paramsBundle.putString("localPath", afterPrepareExistingPath);
                        synchronized (localPathCache) {
                            localPathCache.put(key, afterPrepareExistingPath);
                        }
                        logger2.debug("AdHocDownloader", "file: %s already exists", key);
                        // A request cancelled while it waited gets no onResult, even though the
                        // file is available.
                        if (!paramsBundle.getBoolean("bundle_request_cancelled", false)) {
                            callback.onResult(new Path(afterPrepareExistingPath), paramsBundle);
                        } else {
                            logger2.debug("AdHocDownloader", "file: %s, already exists, but get cancelled", key);
                        }
                        return request;
                    } else {
                        logger2.debug("AdHocDownloader", "file: %s doesn't exist", key);
                    }
                } else {
                    logger2.debug("AdHocDownloader", "can't find for file: %s, keyHash.size: %d", key,
                            localPathCache.size());
                }
            }
            logger2.debug("AdHocDownloader", "try to download");
                File[] outDownloadTemp = new File[1];
                ModelException exception = null;
                if (isPausable) {
                    exception = performPausableDownload(paramsBundle, dto, callback, key, outDownloadTemp);

                } else {
                    exception = performNonPausableDownload( paramsBundle, dto, callback, key, outDownloadTemp);
                }
                // A null exception means success, with the result already delivered in
                // processResult, or a silent stop after cancellation.
                if (null != exception) {
                    deletePartialFile(outDownloadTemp);
                    callback.onException(exception);
                } else {
                    logger2.debug("AdHocDownloader", "exec is null");
                }
                return request;
            } catch (Exception e) {
                logger2.exception("AdHocDownloader", "exec: %s", e);
                //-----------------------------------------------------------
                // 1. Unhandled errors
                //-----------------------------------------------------------
                callback.onException(e);
                return request;
            } finally {
                if (requestsQueueRef != null) {
                    request.setRequestState(RequestsQueue.RequestState.FINISHED);
                    requestsQueueRef.onRequestSuccess(request);
                }
                synchronized (activeRequests) {
                    activeRequests.remove(request);
                    activeRequests.notifyAll();
                }
            }
        }

        /**
         * Like handleNonPausableException, but a failure while paused resets the attempt count to
         * 0 instead of adding one, so pauses never use up retries. "err_file_not_found_transcoded"
         * also stops the loop. Otherwise the answer comes from waitIfPaused2, which blocks through
         * a pause and refuses once cancelled.
         */
        public final boolean handlePausableException(Exception ex) {
                logger2.debug("AdHocDownloader", "handleException(%s)", ex.getMessage());
                boolean resetSum = isPaused();
                controller.setAttempts(resetSum ? 0 :
                        controller.getAttempts() + 1);
                boolean isModelException = ex instanceof ModelException;
                if (isModelException) {
                    errorCode = ((ModelException) ex).getCode();
                } else {
                    errorCode = "err_httpcode";
                }
                if (controller.getAttempts() >= controller.
                        getMaxAttempts()) {
                    logger2.debug("AdHocDownloader", "\ttoo many consecutive attempts failed");
                    return false;
                }
                if (isModelException && "ERROR_LCL_FM_001".equals(((ModelException) ex).getCode())) {
                        String errorString = "Abnormal situation Code " + ((ModelException) ex).getCode() +
                                "/ Abnormal situation Code null/ MemoryCard unmount in process...";
                        if (errorString.equalsIgnoreCase(ex.getMessage())) {
                            errorCode = "err_sdcard_unmounted";
                            logger2.error("AdHocDownloader", "\tfalse");
                            return false;
                        }
                } else if (isModelException && ((ModelException) ex).getCode().equals("err_file_not_found_transcoded")) {
                    logger2.error("AdHocDownloader", "\tfalse (not found)");
                    return false;
                }
                return waitIfPaused2();

        }

        /**
         * Taking lock keeps this from racing cancelDownload while it clears the worker.
         */
        public final void pauseDownload() {
            logger2.debug("AdHocDownloader", "AdHocDownloadCallable.pause.called");
            synchronized (lock) {
                logger2.debug("AdHocDownloader", "AdHocDownloadCallable.pause.called, mFileDownloadController: %s", controller);
                if (controller != null) {
                    controller.pause();
                }
            }
        }

        /**
         * On a non-null result, the local path is stored in the bundle and in localPathCache
         * whether or not a thumbnail request is made. When itemUid and an extension are present,
         * delivery to next moves to the thumbnail request and next is not called here. Otherwise
         * next receives the result, including a null one, unless the bundle is flagged as
         * cancelled.
         */
        protected final void processResult(Bundle requestBundle, DownloadCallback<Path> next,
                                           String key, Path result) {
            boolean createdWithThumbnailLoader = false;
            if (result != null) {
                String itemUid = requestBundle.getString("itemUid");
                if (itemUid != null) {
                    String fileExt = Path.retrieveExtension(result.getPath());
                    if (fileExt != null) {
                        final ThumbnailCacheManagerImpl.ValueLoadRequest valueLoadRequest =
                                createValueLoadRequest(requestBundle, fileExt, itemUid, result, next);
                        thumbnailCacheManager.submit((valueLoadRequest));
                        createdWithThumbnailLoader = true;
                    }
                } else {
                    logger2.warn("AdHocDownloader", "onSuccess, itemUid is null");
                }
                requestBundle.putString("localPath", result.getPath());
                synchronized (localPathCache) {
                    localPathCache.put(key, result.getPath());
                }
            } else {
                logger2.debug("AdHocDownloader", "processResultPath skipped as path is null");
            }
            if (!createdWithThumbnailLoader) {
                if (!requestBundle.getBoolean("bundle_request_cancelled", false)) {
                    next.onResult(result, requestBundle);
                } else {
                    logger2.debug("AdHocDownloader", "processResultPath, download get cancelled, path: %s", result);
                }
            }
        }

        /**
         * Resumes the worker under lock; after cancelDownload has cleared it, this does nothing.
         */
        public final void resumeDownload() {
            logger2.debug("AdHocDownloader", "AdHocDownloadCallable.resume.called");
            synchronized (lock) {
                logger2.debug("AdHocDownloader", "AdHocDownloadCallable.resume.called, mFileDownloadController: %s", controller);
                if (controller != null) {
                    controller.resume();
                }
            }
        }
    }
}
