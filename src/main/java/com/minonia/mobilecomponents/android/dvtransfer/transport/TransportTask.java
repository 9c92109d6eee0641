/*
 * Base for transfer tasks that run as background work and pass transfer events to one
 * TypedCallback. The outer task relays status, progress and chunk events to the callback while it
 * is set, and counts non-null chunks. Its inner FileTask drives the lifecycle: onPreExecute stamps
 * startTime and signals start, onPostExecute delivers the result or error, and finishing or
 * cancelling clears currentTask and callback. After that release, later events reach no callback.
 */
package com.minonia.mobilecomponents.android.dvtransfer.transport;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;

public abstract class TransportTask<T> implements TransportCallback {

    /**
     * Joins transport events and the typed result callback into one type, so a single object
     * receives both with T fixed.
     */
    public interface TypedCallback<T> extends TransportCallback, BackgroundTaskCallback<T> {
        // capture generic type parameter
    }

    public final Object lock = new Object();

    public final Logger2 logger;

    public TypedCallback<T> callback;

    public FileTask currentTask;
    public TransferStatus status;

    public long startTime;
    public long lastTime;
    /** Chunks this task has completed; read once the upload is done. */
    public int chunkCount;

    protected TransportTask(Logger2 logger) {
        this.logger = logger;
    }

    public abstract class FileTask extends BackgroundTask<T> {

        /**
         * onPostExecute hands this to onError when the result is null, so it should hold the
         * failure by then; it may still be null.
         */
        public DvtException error;

        public FileTask(DispatcherProvider dispatcherProvider) {
            super(dispatcherProvider);
        }

        protected final void releaseReferences() {
            logger.debug("transport.FileTask.Task", "release()");
            currentTask = null;
            callback = null;
        }

        @Override
        public void onCancel() {
            logger.debug("transport.FileTask.Task", "> onCancel()");
            try {
                super.onCancel();
            } finally {
                // Release sits in finally so references are cleared even if the base cancel
                // throws.
                releaseReferences();
            }
            logger.debug("transport.FileTask.Task", "< onCancel()");
        }

        @Override
        public final void onPreExecute() {
            startTime = System.currentTimeMillis();
            logger.debug("transport.FileTask.Task", "onPreExecute()");
            if (callback != null) {
                // The callback gets a null chunk event before onTaskStarted, matching the null
                // event onPostExecute sends at the end.
                callback.onChunkCompleted(null);
                callback.onTaskStarted(FileTask.this);
            }
        }

        /**
         * The callback gets success for a non-null result, otherwise onError with error, then a
         * null chunk event. An exception from the callback is logged, not rethrown, and references
         * are always released.
         */
        @Override
        public void onPostExecute(T result) {
            try {
                if (callback != null) {
                    if (result != null) {
                        logger.debug("transport.FileTask.Task", "onPostExecute(): success");
                        callback.onSuccess(result);
                    } else {
                        logger.debug("transport.FileTask.Task", "onPostExecute(): error");
                        callback.onError(error);
                    }
                    callback.onChunkCompleted(null);
                }
            } catch (Exception ex) {
                logger.error("transport.FileTask.Task", "onPostExecute(): %s", ex);
            } finally {
                releaseReferences();
            }
        }
    }

    @Override
    public final void onStatusChanged(TransferStatus s) {
        // status is stored even without a callback, so it survives releaseReferences.
        status = s;
        if (callback != null) {
            callback.onStatusChanged(s);
        }
    }

    @Override
    public final void onProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public final void onChunkCompleted(ChunkRef chunkRef) {
        // Only non-null chunks raise chunkCount; null chunk events are still forwarded to the
        // callback.
        if (chunkRef != null) {
            chunkCount++;
        }
        if (callback != null) {
            callback.onChunkCompleted(chunkRef);
        }
    }

}
