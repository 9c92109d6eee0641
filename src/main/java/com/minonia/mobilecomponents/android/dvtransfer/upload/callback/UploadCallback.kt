/*
 * Adds a cancellation flag and a set of event hooks to ResultCallback, leaving onSuccess and
 * onError to subclasses. The flag is volatile, is set only through cancel and is never cleared, so
 * once any thread cancels, every thread that reads isCancelled sees true.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.callback

import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.ResultCallback
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.TransferProgress

/**
 * Callback of an upload: besides the result it hears the queue's progress and state events. The
 * event hooks do nothing unless a subclass overrides them.
 */
abstract class UploadCallback<T>(protected val logger: Logger) : ResultCallback<T> {

    @Volatile
    var isCancelled: Boolean = false
        private set

    /**
     * Open so a subclass can add work on cancel; an override that skips super leaves the flag
     * false.
     */
    open fun cancel() {
        isCancelled = true
    }

    open fun onPartUploaded(partSizeBytes: Int) {
    }

    open fun onProgressChange(status: TransferProgress) {
    }

    open fun onChunkStep(chunkRef: TransportCallback.ChunkRef?) {
    }

    open fun onProgress(
        currentBytes: Long,
        totalBytes: Long,
        uploadedBytes: Long,
        totalSize: Long,
        successCount: Int,
        processedCount: Int
    ) {
    }

    open fun onFinished(itemCount: Int, size: Long) {
    }

    open fun onQueueChanged() {
    }

    open fun onAllCancelled() {
    }

    open fun onUploadStarting() {
    }

    open fun onDuplicateFound() {
    }

    open fun onDuplicate(item: FolderItem, singleItem: Boolean) {
    }
}
