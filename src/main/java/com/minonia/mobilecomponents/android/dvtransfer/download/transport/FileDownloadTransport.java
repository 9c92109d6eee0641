/*
 * Controls a file download through a DownloadController. download creates and starts a
 * DownloadBackgroundTask, and cancel, pause and resume act on the controller under the shared
 * lock. download ignores calls while currentTask is set. Static accessors give the task the
 * controller, queue and thread utilities, and pause and resume track the paused interval so
 * lastTime moves forward by it.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController;
import com.minonia.mockable.java.lang.ThreadUtils;

public final class FileDownloadTransport extends TransportTask<Path> {

    private final DownloadController workers;

    private final DownloadQueue downloadQueue;

    private final ThreadUtils threadUtils;

    private long pausedAt;

    private long fileSize;

    private final DispatcherProvider coroutines;

    public FileDownloadTransport(DownloadController workers, Logger2 logger2,
                                 DispatcherProvider dispatcherProvider, ThreadUtils threadUtils,
                                 DownloadQueue downloadQueue) {
        super(logger2);
        this.coroutines = dispatcherProvider;
        this.threadUtils = threadUtils;
        this.workers = workers;
        this.downloadQueue = downloadQueue;
        // The controller's release is called once at construction, before any download.
        workers.release();
    }

    // Accessors used by DownloadBackgroundTask
    static DownloadController getWorkers(FileDownloadTransport transport) {
        return transport.workers;
    }

    static DownloadQueue getDownloadQueue(FileDownloadTransport transport) {
        return transport.downloadQueue;
    }

    static ThreadUtils getThreadUtils(FileDownloadTransport transport) {
        return transport.threadUtils;
    }

    public void cancel() {
        logger.debug("transport.DownloadFileTask", "cancel()");

        synchronized (lock) {
            if (currentTask != null) {
                // Cancelling the task and the controller under the lock that download also holds
                // keeps a new task from being created between the two steps.
                currentTask.cancelTask();
            }
            workers.cancelDownload();
        }
    }

    public void download(ItemQueryDto query, TransportTask.TypedCallback tCALLBACK, TransferProgress transferProgress) {
        logger.debug("transport.DownloadFileTask", "> download()");
        // Set outside the lock and even when a task already exists, while a running task keeps the
        // callback it was built with.
        this.callback = tCALLBACK;
        synchronized (lock) {
            if (currentTask == null) {
                currentTask = new DownloadBackgroundTask(this, coroutines,
                        transferProgress, query, tCALLBACK);
                ((BackgroundTask)currentTask).execute();
            } else {
                logger.warn("transport.DownloadFileTask", "\tbackgroundTask != null");
            }
        }
        logger.debug("transport.DownloadFileTask", "< download()");
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isPaused() {
        return workers.isPaused();
    }

    public void pause() {
        logger.debug("transport.DownloadFileTask", "pause()");
        synchronized (lock) {
            workers.pauseDownload();
            pausedAt = System.currentTimeMillis();
        }
    }

    public void resume() {
        logger.debug("transport.DownloadFileTask", "resume()");
        synchronized (lock) {
            // Paused at 1000 ms and resumed at 4000 ms moves lastTime forward by 3000. Resetting
            // pausedAt to 0 makes a resume without a pause add nothing.
            if (0 < pausedAt) {
                lastTime += System.currentTimeMillis() - pausedAt;
                pausedAt = 0;
            }
            workers.resumeDownload();
        }
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
