/*
 * Downloads a list of items one after another through an AdHocDownloader, acting as the
 * downloader's callback for every item. startDownload copies the list and enqueues its first item.
 * Each onResult reports progress, removes the finished item and enqueues the new head of the list,
 * until the list is empty and onComplete fires. startDownload must run before any callback,
 * because it sets the lateinit list and listener. A download exception, or any pause reason other
 * than 2, goes to the listener's onError.
 */
package com.minonia.android.share.sdk.model

import android.os.Bundle
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.transport.AdHocDownloader
import com.bridato.syncdrive.android.model.util.bundlehelper.BaseBundleHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.repo.Path

class ShareDownloadHelper(
    private val adHocDownloader: AdHocDownloader,
    private val bundleHelper: BaseBundleHelper,
    private val log: Logger2
) : AdHocDownloader.DownloadCallback<Path>() {
    /**
     * Both counts are reset by startDownload; totalCount is the size of the list passed in and
     * does not shrink as items finish.
     */
    private var totalCount: Int = 0
    private var completedCount: Int = 0

    lateinit var descriptionItems: ArrayList<DescriptionItem>
    lateinit var currentDescriptionItem: DescriptionItem
    lateinit var shareDownloadListener: ShareDownloadListener

    override fun onResult(result: Path, extras: Bundle) {
        // The count is raised before progress is reported, so with 3 items the listener sees 1/3,
        // 2/3 and then 3/3.
        completedCount++

        extras.getString("localPath")?.let {
            currentDescriptionItem.let { item ->
                shareDownloadListener.onProgress(
                    item.extension,
                    result,
                    item.fileName,
                    completedCount,
                    totalCount
                )
            }
        }

        // Removing the finished item and picking the next one happen together under the helper's
        // own lock.
        synchronized(this) {
            descriptionItems.remove(currentDescriptionItem)

            if (descriptionItems.isEmpty()) {
                log.b(TAG, "download  complete")
                shareDownloadListener.onComplete()
                return
            }
            // The next item is always the head of the remaining list, so items download in the
            // order startDownload received them.
            downloadItem(descriptionItems[0])
        }
    }

    /**
     * Reports the failure as err_generic wrapping the cause; no further item is enqueued after
     * this.
     */
    override fun onException(ex: Exception): Boolean {
        log.a(TAG, "download failed", ex)
        shareDownloadListener.onError(ModelException("err_generic", null, ex))
        return true
    }

    override fun onPauseChanged(reason: Int, isPaused: Boolean) {
        log.b("a", "onPauseReasonChange($reason, $isPaused)")
        // every pause reason except 2 cancels the download and reports an I/O error
        if (reason != 2) {
            cancelDownload()
            shareDownloadListener.onError(ModelException("err_io"))
        }
    }

    fun cancelDownload() {
        adHocDownloader.cancel()
    }

    /**
     * The current item is recorded before enqueueing, because onResult removes exactly this item
     * from the list when its download ends.
     */
    fun downloadItem(descriptionItem: DescriptionItem) {
        currentDescriptionItem = descriptionItem
        bundleHelper.createBundle(descriptionItem).apply {
            putBoolean("download_original", true)
            putBoolean("use_cache_folder", true)
            putString("item_type", "ALL")
            putBoolean("is_pausable", true)
            adHocDownloader.enqueueDownload(this, this@ShareDownloadHelper)
        }
    }

    /**
     * Requires a non-empty list, since the first element is read directly. The copy means removals
     * never touch the caller's list.
     */
    fun startDownload(items: List<DescriptionItem>, shareDownloadListener: ShareDownloadListener) {
        this.shareDownloadListener = shareDownloadListener
        descriptionItems = ArrayList(items)
        completedCount = 0
        totalCount = items.size

        downloadItem(descriptionItems[0])
    }

    interface ShareDownloadListener {
        fun onError(e: ModelException)
        fun onProgress(
            extension: String,
            result: Path,
            fileName: String,
            completedCount: Int,
            totalCount: Int
        )

        fun onComplete()
    }

    companion object {
        private const val TAG = "ShareDownloadHelper"
    }
}
