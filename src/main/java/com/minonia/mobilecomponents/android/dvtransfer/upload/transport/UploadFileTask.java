/*
 * Supervises one file upload. startUpload launches a background task for a file, while pause,
 * resume and cancel act on both the resumable uploader made for this task and that background
 * task, each inside the lock inherited from TransportTask. Paused intervals are added to lastTime,
 * so the elapsed-time and speed getters leave them out. The offset and file size are set from
 * outside through the setters and only read back here.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.AbstractUploadCallback;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadErrorHandler;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadEvent;

/**
 * Launches and supervises a single file upload which runs in a background task.
 */
public final class UploadFileTask extends TransportTask<UploadEvent>
{
    private final DispatcherProvider dispatchers;
    final DvtTransferSettings transferListener;

    final UploadManager uploadManager;

    ResumableUploader repository;

    final int maxAttempts;

    final UploadErrorHandler taskCreator;

    private long uploadOffset;

    private long fileSize;

    /*
     * Time in milliseconds at which the upload was last paused
     */
    long pausedAt;

    /**
     * The uploader is created from this task before the manager, settings and error-handler fields
     * are assigned, so the factory must not read those fields while create runs. maxAttempts is
     * fixed at 3.
     */
    public UploadFileTask(final ResumableUploader.UploaderFactory uploader, final Logger2 logger,
            final DispatcherProvider dispatchers, final UploadManager uploadManager,
            final DvtTransferSettings transferListener, final UploadErrorHandler taskCreator)
    {
        super(logger);

        this.dispatchers = dispatchers;

        repository = uploader.create(this);

        this.uploadManager = uploadManager;
        this.transferListener = transferListener;
        this.taskCreator = taskCreator;

        maxAttempts = 3;
    }

    /**
     * Cancels Android upload
     */
    public void cancelUpload()
    {
        logger.debug("UploadFileTask", "cancel()");
        // The uploader and the background task are cancelled under one lock so a resume or start
        // cannot interleave. Clearing currentTask lets a later startUpload launch a new task.
        synchronized (lock) {
            repository.cancel();

            if (currentTask != null) {
                currentTask.cancelTask();
                currentTask = null;
            }
        }
    }

    public long getUploadOffset()
    {
        return uploadOffset;
    }

    public long getElapsedTime()
    {
        // Paused time held in lastTime is subtracted, and the result is truncated to whole
        // seconds. For example, a start at 10,000 ms, 5,000 ms spent paused and a read at 30,000
        // ms give 15,000 ms, which is 15. Negative values become 0.
        final long time = (System.currentTimeMillis() - startTime - lastTime) / 1000L;
        return time > 0L ? time : 0L;
    }

    /**
     * Milliseconds since start with paused time taken off, floored at 0.
     */
    public long getElapsedMillis()
    {
        final long time = System.currentTimeMillis() - startTime - lastTime;
        return time > 0L ? time : 0L;
    }

    /**
     * Bytes per second uploaded so far: the upload offset over the elapsed time, 0 before any
     * time has passed.
     */
    public long getUploadSpeed()
    {
        final long millis = getElapsedMillis();
        // Example: 3,000,000 bytes over 15,000 ms gives 3,000,000 × 1000 / 15,000 = 200,000 bytes
        // per second. Integer division drops any fraction.
        return millis > 0L ? uploadOffset * 1000L / millis : 0L;
    }

    public boolean isReady()
    {
        // Returns the uploader's paused state unchanged.
        return repository.isPaused();
    }

    /**
     * Pauses Android upload
     */
    public void pauseUpload()
    {
        logger.debug("UploadFileTask", "pause()");
        synchronized (lock) {
            repository.pause();
            // The pause start is kept so resumeUpload can add the paused span to lastTime.
            pausedAt = System.currentTimeMillis();
        }
    }

    /**
     * Resumes Android upload
     */
    public void resumeUpload()
    {
        logger.debug("UploadFileTask", "resume()");
        synchronized (lock) {
            repository.resume();
            // Only a recorded pause is counted. Clearing it afterwards stops a second resume from
            // adding the same span twice.
            if (0L < pausedAt) {
                lastTime = lastTime + (System.currentTimeMillis() - pausedAt);
                pausedAt = 0L;
            }
            if (currentTask != null) {
                logger.debug("UploadFileTask", "\tnotify...");
                // notify needs the task's own monitor, which is taken here while the outer lock is
                // still held. It wakes a thread waiting on that object.
                synchronized (currentTask) {
                    currentTask.notify();
                }
                logger.debug("UploadFileTask", "\t...notified");

            } else {
                logger.error("UploadFileTask", "backgroundTask == null");
                // With no task to wake, the upload is cancelled instead. Java monitors are
                // reentrant, so cancelUpload can take the lock again on this thread.
                cancelUpload();
            }
        }
    }

    public void setUploadOffset(final long uploadOffset)
    {
        this.uploadOffset = uploadOffset;
    }

    /** Sets the size in bytes of the file this task uploads. */
    public void updateFileSize(final long fileSize)
    {
        this.fileSize = fileSize;
    }

    /** The size in bytes of the file this task uploads. */
    public long fileSize()
    {
        return fileSize;
    }

    /**
     * Launches upload task processing in background thread
     */
    public void startUpload(final FolderItem file, final ItemRepositoryQuery query,
            final AbstractUploadCallback callback, final TransferStatus transferStatus)
    {
        logger.debug("UploadFileTask", "> upload()");

        synchronized (lock) {
            // The callback is replaced even when a task already exists and the new request is
            // refused.
            this.callback = callback;

            // Only one background task exists at a time. A second start while one exists is logged
            // and ignored until cancelUpload clears the field.
            if (currentTask == null) {
                currentTask = new BackgroundTask2(this, dispatchers, transferStatus, query, file);
                currentTask.execute();
            } else {
                logger.error("UploadFileTask", "\tuploadTask != null");
            }
        }

        logger.debug("UploadFileTask", "< upload()");
    }
}
