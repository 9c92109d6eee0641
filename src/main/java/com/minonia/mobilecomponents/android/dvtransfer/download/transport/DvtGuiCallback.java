/*
 * Handles the result of the content query that a DownloadQueue starts, and decides whether the
 * download goes ahead. Both outcomes first add the query task's elapsed time to the queue's
 * transfer stats when a query task exists. An error calls callSetDuplicate with a null path and
 * size 0. A success marks a duplicate with the response's path and size, starts the download when
 * there is no match, or sends a description item to the settings object for a local cache check.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

final class DvtGuiCallback extends com.google.maps.android.clustering.algo.CancellableTaskCallback<ContentQueryResponse> {

    final FolderItemTransferObserverStore observerStore;

    final DownloadQueue downloadQueue;

    final DvtTransferSettings listener;

    DvtGuiCallback(DownloadQueue downloadQueue, DvtTransferSettings listener, FolderItemTransferObserverStore observerStore) {
        super(0);
        this.downloadQueue = downloadQueue;
        this.listener = listener;
        this.observerStore = observerStore;
    }

    @Override
    public boolean onError(Exception exception) {
        final Logger2 logger = DownloadQueue.getLogger(downloadQueue);
        logger.warn("util.DownloadQueue.dvtGuiCallback", "onError()");
        // Stats are added only when the queue still holds a query task, so elapsedMillis is not
        // called on null.
        if (DownloadQueue.getQueryTask(downloadQueue) != null) {
            DownloadQueue.getTransferStats(downloadQueue)
                    .addExistingCallTime(DownloadQueue.getQueryTask(downloadQueue).elapsedMillis());
        }
        DownloadQueue.callSetDuplicate(downloadQueue, null, 0L);
        return true;
    }

    @Override
    public void onSuccess(ContentQueryResponse resp) {
        ContentQueryResponse response2 = (ContentQueryResponse) resp;
        final Logger2 logger = DownloadQueue.getLogger(downloadQueue);
        logger.debug("util.DownloadQueue.dvtGuiCallback", "onSuccess()");
        if (DownloadQueue.getQueryTask(downloadQueue) != null) {
            DownloadQueue.getTransferStats(downloadQueue)
                    .addExistingCallTime(DownloadQueue.getQueryTask(downloadQueue).elapsedMillis());
        }
        // The cancellation tested is that of the callback the queue currently holds; when it is
        // cancelled the response is ignored, after the timing has already been recorded.
        if (!((com.google.maps.android.clustering.algo.CancellableTaskCallback<?>) DownloadQueue.getQueryCallback(downloadQueue)).isCancelled()) {
            final ContentQueryResponse response = response2;
            // A non-null response with any location other than NONE counts as a duplicate and
            // passes its path and size on.
            if (response != null && ContentQueryResponse.Location.NONE != response.getLocation()) {
                DownloadQueue.callSetDuplicate(downloadQueue, response.getPath(), response.getSize());
            } else {
                // A null response means no match: the queue is marked not duplicate, observers are
                // told the transfer started with no item, and the download starts.
                if (response == null) {
                    final Logger2 logger5 = DownloadQueue.getLogger(downloadQueue);
                    logger5.debug("util.DownloadQueue.dvtGuiCallback", "not duplicate,"
                            + " start download");
                    DownloadQueue.callSetNotDuplicate(downloadQueue);
                    observerStore.notifyTransferStarted(null);
                    downloadQueue.startProperDownload();
                } else {
                    final FolderItem descriptionItem = response.getDescriptionItem();
                    // The download is not started here; the queue is registered as a callback on
                    // the settings object before the item is sent for a local cache check.
                    if (descriptionItem != null) {
                        final DvtTransferSettings dvtTransferSettings = this.listener;
                        dvtTransferSettings.addCallback(downloadQueue);
                        dvtTransferSettings.checkLocalCache(descriptionItem);
                    } else {
                        final Logger2 logger2 =  DownloadQueue.getLogger(downloadQueue);
                        logger2.info("util.DownloadQueue.dvtGuiCallback", "not"
                                + " Description item set, start download");
                        DownloadQueue.callSetNotDuplicate(downloadQueue);
                        // descriptionItem is null on this branch, so observers receive null here
                        // as well.
                        observerStore.notifyTransferStarted(descriptionItem);
                        downloadQueue.startProperDownload();
                    }
                }
            }
        }
    }
}
