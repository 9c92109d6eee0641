/*
 * Runs the cancellation of the whole download queue on a background dispatcher: doInBackground
 * calls cancelAll on the shared DownloadQueue, logs after that call returns, and returns no
 * result.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

public final class CancelAllTask extends BackgroundTask {
    private final Logger2 logger;

    private final DownloadQueue downloadQueue;

    public CancelAllTask(Logger2 logger, DispatcherProvider dispatcherProvider,
            DownloadQueue downloadQueue) {
        super(dispatcherProvider);
        this.logger = logger;
        this.downloadQueue = downloadQueue;
    }

    @Override
    public Object doInBackground() {
        downloadQueue.cancelAll();
        logger.debug("a", "after cancelAll");
        // The task yields nothing, so null is its result.
        return null;
    }
}
