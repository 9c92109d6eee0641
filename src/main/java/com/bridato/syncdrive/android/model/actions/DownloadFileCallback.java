/*
 * Turns download transfer events for a PrivateFolderTransferAction into progress, state and
 * listener updates. Byte counts become percentages, and these are pushed to the action and to its
 * listeners through DownloadFileAction's static helpers. onStatusChanged and onProgress share
 * lastProgress and lastProgressTime through shouldUpdateProgress, so they throttle each other.
 * onError, onSuccess and cancel each signal the listeners and release the download storage lock.
 * onItemCompleted and onFinished mark item states in the action's DownloadDescriptionItemHolder,
 * and completed or successful files with a local path also get a thumbnail request.
 */
package com.bridato.syncdrive.android.model.actions;

import android.annotation.SuppressLint;
import android.os.BaseBundle;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.AbstractDownloadCallback;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;

/**
 * Reports download events back to the action and updates its progress accordingly.
 */
final class DownloadFileCallback extends AbstractDownloadCallback<Path> {

    private static final String LOG_TAG = "gui.dialogs.fileactions.DownloadFileAction.callback";

    /**
     * Shared action whose description item, holder, queue, arguments and pause control this
     * callback reads and changes directly.
     */
    final PrivateFolderTransferAction action;

    /**
     * Starts at -1, below any percentage computed from non-negative byte counts, so the first
     * progress report always counts as a change and forces an update.
     */
    private int lastProgress = -1;

    /**
     * Starts at 0, so the one-second window has already passed on the first unforced check.
     */
    private long lastProgressTime;

    DownloadFileCallback(PrivateFolderTransferAction action, Logger2 log) {
        super(log);
        this.action = action;
    }

    /**
     * Releases the download storage lock. It is reached from onError, onSuccess and the first
     * effective cancel.
     */
    private void cleanUp() {
        logger.debug(LOG_TAG, "cleanUp[0x%h]", this);
        DownloadFileAction.getDataStorage(action).unlockDownloadStorage2();
    }

    /**
     * Whenever it returns true it records the current time, so the one-second window restarts from
     * the last accepted update, forced ones included. For example, if an update is accepted at
     * t=5000, an unforced call at 5600 returns false and one at 6000 returns true.
     */
    private boolean shouldUpdateProgress(boolean emergency) {
        long time = System.currentTimeMillis();

        // Progress updates are throttled to one per second unless forced.
        if (emergency || 1000L <= (time - lastProgressTime)) {
            lastProgressTime = time;
            logger.debug(LOG_TAG, "shouldUpdateProgress: Progress needs to be updated: forceUpdate=%b",
                    emergency);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onError(Exception exception) {
        logger.debug(LOG_TAG, "> onError(%s)", exception);
        final boolean notEnoughSpace = exception instanceof DvtException
                && "err_no_space_on_device".equals(((DvtException) exception).getCode());
        final boolean fileNotDownloaded = exception instanceof DvtException
                && "err_file_could_not_be_downloaded"
                .equals(((DvtException) exception).getCode());
        final boolean hasNoPermission = exception instanceof DvtException
                        && "err_no_permission_granted"
                        .equals(((DvtException) exception).getCode());
        final boolean hasNoMSafPermission = exception instanceof DvtException
                && "no_all_files_access"
                .equals(((DvtException) exception).getCode());

        // For the four recognized codes the transfer is stopped through super.cancel(), not this
        // class's override. That skips the override's onFinish call, and its cleanUp and error
        // signal, which this method issues itself, do not run twice.
        boolean notCancelled = fileNotDownloaded || notEnoughSpace || hasNoPermission || hasNoMSafPermission;
        if (notCancelled) {
            super.cancel();
        }
        final DescriptionItem item = action.descriptionItem;
        final DownloadDescriptionItemHolder holder = action.downloadDescriptionItemHolder;
        // For recognized codes the holder is made active again and the item is handed to
        // holder.onError. Other errors only mark the item failed.
        if (item != null) {
            if (notCancelled) {
                holder.setActive(true);
                holder.onError(action.descriptionItem);
            } else {
                item.setFailed();
            }
        }
        logger.debug(LOG_TAG, "onError after2");
        final DownloadQueue queue = action.downloadQueue;
        // The first comparison holds exactly when getQueueSize() returns 0: with 3 pending and
        // size 0, 3 == 3 - 0. So the fail error is raised when the queue is empty, or for the
        // space and permission codes, and only for a DvtException.
        if (queue.getPendingCount() == queue.getPendingCount() - queue.getQueueSize() || notEnoughSpace || hasNoPermission || hasNoMSafPermission) {
            if (exception instanceof DvtException) {
                action.triggerDownloadFailError((DvtException) exception);
            }
        }
        // Listeners are signalled before the lock is released. The holder's failed flag set
        // afterwards is what onFinished later checks for a single-file batch.
        DownloadFileAction.signalActionError(action);
        cleanUp();
        holder.setFailed(true);
        logger.debug(LOG_TAG, "< onError()");
        return false;
    }

    @Override
    public final void onStatusChanged(TransferStatus status) {
        long currentSize = status.getBytesTransferred();
        long totalSize = status.getTotalBytes();
        logger.verbose(LOG_TAG, "onProgressChange(currently=%d, avaliable=%d)",
                currentSize, totalSize);
        // Both counts being zero is treated as no information yet and ignored.
        if (0 == currentSize && 0 == totalSize) {
            return;
        }

        // A non-positive total with a nonzero current count goes through onError as "err_io". That
        // code is not one of the four recognized codes, so the item is only marked failed.
        if (0 >= totalSize) {
            onError(new DvtException("err_io"));
            return;
        }

        // The product is formed in long arithmetic before dividing, so large byte counts do not
        // overflow. For example, 512 of 2048 bytes gives 25.
        int percentage = (int) ((currentSize * 100) / totalSize);
        // The change test uses the capped value, so repeated 100% reports compare as 99 against
        // the stored 99 and do not force further updates.
        boolean emergency = Math.min(percentage, 99) != lastProgress;
        boolean shouldUpdate = shouldUpdateProgress(emergency);

        if (shouldUpdate) {
            if (99 < percentage) { // DOWNLOAD is not yet finished, beware of 100%
                percentage = 99;
            }
            // When the action's download callback is cancelled, nothing is pushed, but
            // lastProgress and the timestamp still advance.
            if (!DownloadFileAction.getDownloadCallback(action).isCancelled()) {
                action.updateProgress(percentage, null);
                DownloadFileAction.signalActionProgress(action, percentage);
                if (0 < currentSize) {
                    action.onBytesTransferred(currentSize, totalSize);
                }
            }
            // Stores the capped value, which the change check above compares against the capped
            // percentage.
            lastProgress = percentage;
        }
    }


    @Override
    public final void onStarted() {
        final PrivateFolderTransferAction action = this.action;
        // The callback returns early without preparing when there is space, the batch is a single
        // first item, and the queue is active with pause reason 256 or an uncancelled action.
        if (action.hasSpaceFor(false) && action.isSingleItemBatch()
                && action.isFirstInBatch()) {
            final DownloadQueue queue = action.downloadQueue;
            if (queue.isActive() && (256 == queue.getPauseReason() || !action.isCancelled())) {
                return;
            }
        }
        logger.debug(LOG_TAG, "onNotDuplicate()");
        // Otherwise onPrepare runs only when pausing is enabled and this is the first item of a
        // single-item batch.
        if (action.pauseControl.isPauseEnabled() && action.isSingleItemBatch() && action.isFirstInBatch()) {
            action.onPrepare();
        }
    }

    @Override
    public final void onItemCompleted(long size, String localPath) {
        logger.debug(LOG_TAG, "onDuplicate()");
        if (null != action.descriptionItem) {
            // State 4 is one of the two states that onFinished does not count as cancelled.
            action.descriptionItem.setDvtFolderItemState(4);
            if (action.pauseControl.isPauseEnabled() && action.isSingleItemBatch()) {
                action.pauseControl.clearPause();
            }
        }
        // A thumbnail is queued for every completed item with a local path, even when the action
        // has no description item.
        if (null != localPath) {
            queueThumbnailRequest(size, localPath);
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public final void onFinished(int total, long size) {
        final PrivateFolderTransferAction action = this.action;
        logger.debug(LOG_TAG, "onFinished[0x%h](singleFile=%b, size=%d, fileCount=%d)", this,
                Boolean.FALSE, size, total);
        final DownloadDescriptionItemHolder holder = action.downloadDescriptionItemHolder;
        // The count starts at total and drops once per holder item whose state is neither 3 nor 4.
        // For example, total 5 with item states 4, 4, 3, 2 gives 4.
        int cancelCount=total;
        for (DescriptionItem item : holder.getItems()) {
            int transferring=item.getDvtFolderItemState();
            if(3 !=transferring && 4 != transferring) {
                cancelCount--;
            }
        }
        // For a single file, a holder left active or failed by onError or cancel moves the item to
        // state 5 and leaves the in-progress preference untouched. A clean finish clears the
        // preference. For batches, the preference is cleared unless the holder is active.
        if (total == 1) {
            if (holder.isActive() || holder.isFailed()) {
                if(null != action.descriptionItem) {
                    action.descriptionItem.setDvtFolderItemState(5);
                }
            } else {
                action.preferencesApi.putBoolean("is_download_in_progress_key", false);
            }
        } else {
            if (!holder.isActive()) {
                action.preferencesApi.putBoolean("is_download_in_progress_key", false);
            }
        }
        // onResult receives the base class's cancelled flag. The holder is saved and cleared only
        // afterwards, once its items have been counted above.
        action.onResult(isCancelled(), total, cancelCount, size);
        holder.saveAndClear();
    }

    @Override
    public final void onSuccess(Path item) {
        logger.debug(LOG_TAG, "> onSuccess()");
        final PrivateFolderTransferAction session = this.action;
        // The local path is written into the arguments before signalActionPerformed, so the
        // arguments already hold it when listeners are notified.
        session.arguments.putString("localPath", ((Path) item).getPath());
        DownloadFileAction.signalActionPerformed(session);
        if (null != session.descriptionItem) {
            session.descriptionItem.setDownloaded();
        }
        final String localPath = ((Path) item).getPath();
        queueThumbnailRequest(((Path) item).getSize(), localPath);
        cleanUp();
        logger.debug(LOG_TAG, "< onSuccess()");
    }

    @Override
    public final synchronized void cancel() {
        logger.debug(LOG_TAG, "> cancel()");
        if (!isCancelled()) {
            super.cancel();
            action.onFinish();
            cleanUp();
            // With a description item, it is reported through the holder as in onError. Without
            // one, the "path" argument, if present, is removed from pause control instead.
            if (null != action.descriptionItem) {
                final DownloadDescriptionItemHolder holder = action.downloadDescriptionItemHolder;
                holder.setActive(true);
                holder.onError(action.descriptionItem);
            } else {
                final BaseBundle bundle = action.arguments;
                if (null != bundle) {
                    final String path = bundle.getString("path");
                    if (null != path) {
                        action.pauseControl.removePath(path);
                    }
                }
            }
            DownloadFileAction.signalActionError(action);
            logger.debug(LOG_TAG, "< cancel()");
        }
    }

    @Override
    public final void onChunkCompleted(TransportCallback.ChunkRef chunkRef) {
        logger.debug(LOG_TAG, "onChunkStep()");
    }

    @Override
    public final void onProgress(long currentSize, long totalSize, long batchCurrentSize, long batchTotalSize,
            int performed, int totalCount) {
        // The early exits match onStatusChanged, but here the percentage is not capped at 99, and
        // lastProgress stores the uncapped value.
        if (0 == currentSize && 0 == totalSize) {
            return;
        }
        if (0 >= totalSize) {
            onError(new DvtException("err_io"));
            return;
        }
        int percentage = (int) (currentSize * 100 / totalSize);
        boolean shouldUpdate = shouldUpdateProgress(percentage != lastProgress);
        final PrivateFolderTransferAction action = this.action;
        if (shouldUpdate) {
            logger.debug(LOG_TAG, "onProgressChange(): shouldUpdate==true, beg");
            final DescriptionItem item = action.descriptionItem;
            if (item != null) {
                item.setProgress(percentage);
            }

            long progress;
            // A single item uses its own bytes. A batch uses the batch bytes and replaces
            // totalSize with the batch total for the calls below.
            if (1 == totalCount) {
                progress = currentSize;
            } else {
                progress = batchCurrentSize;
                totalSize = batchTotalSize;
            }
            // These byte and name updates run whenever bytes have moved, regardless of
            // cancellation or the pause flag.
            if (0 < currentSize) {
                if (1 == totalCount) {
                    DownloadFileAction.setDownloadName(action, action.fileName);
                    action.onBytesTransferred(progress, totalSize);
                } else if (1 < totalCount) {
                    action.formatProgress(performed, progress, batchCurrentSize, totalSize, totalCount, batchTotalSize);
                }
            }
            if (!DownloadFileAction.getDownloadCallback(action).isCancelled()) {
                // Displayed progress and listener signals are sent only when the action is not
                // cancelled and the pause flag is 0.
                if (action.pauseControl.getPauseFlag() == 0) {
                    int displayedProgress;
                    if (1 == totalCount) {
                        DownloadFileAction.setDownloadName(action, action.fileName);
                        action.onBytesTransferred(progress, totalSize);
                        displayedProgress = percentage;
                    } else {
                        // Batch progress comes from the batch byte counts, not the per-file
                        // percentage. For example, 300 of 1200 batch bytes shows 25.
                        displayedProgress = (int) (100L * batchCurrentSize / batchTotalSize);
                        DownloadFileAction.setDownloadName(action, action.formatProgress(performed, progress,
                                batchCurrentSize, totalSize, totalCount, batchTotalSize));
                    }
                    action.updateProgress(displayedProgress, DownloadFileAction.getDownloadName(action));
                    DownloadFileAction.signalActionProgress(action, displayedProgress);
                }
            }
            lastProgress = percentage;
            logger.debug(LOG_TAG, "onProgressChange(): shouldUpdate==true, end");
        }
        // The status checker limit is reset to 0 on every non-skipped call, whether or not the
        // throttle let an update through.
        DownloadFileAction.getFileStatusChecker(action).setLimit(0);
    }

    private void queueThumbnailRequest(long size, String localPath) {
        final PrivateFolderTransferAction action = this.action;
        String contentToken = null;
        // The content token comes from the description item's uid, or otherwise from the "itemUid"
        // argument.
        if (null != action.descriptionItem) {
            contentToken = action.descriptionItem.getItemUid();
        } else {
            contentToken = action.arguments.getString("itemUid");
        }

        // No request is submitted when the token is null, the local path is null, or no extension
        // can be taken from the path.
        if (contentToken == null) {
            logger.warn(LOG_TAG, "onSuccess, contentToken is null");
        } else if (localPath != null) {
            final String fileName = Path.retrieveExtension(localPath);
            if (fileName != null) {
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType valueType =
                        DownloadFileAction.getMediaTypeResolver(action).getThumbnailValueType(fileName);
                // The request uses SAVE mode with the local file and its size, and it reports to
                // the action's thumbnail callback and repository.
                final ThumbnailCacheManagerImpl.ValueLoadRequest request = new ThumbnailCacheManagerImpl.ValueLoadRequest(
                        contentToken, valueType,
                        ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.SAVE, localPath, size,
                        DownloadFileAction.getThumbnailCallback(action), action.thumbnailRepository);
                action.thumbnailCacheManager.submit(request);
            }
        }
    }
}
