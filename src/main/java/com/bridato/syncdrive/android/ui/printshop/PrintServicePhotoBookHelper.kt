/*
 * Collects supported items from a description-item adapter on a worker thread, then either opens
 * the photo-book builder in the print service or shows the unsupported-content screen, and records
 * the selected count in analytics. launchCreatePhotoBook shows a progress dialog and awaits
 * filterImages. filterImages attaches an AdapterObserver for the length of the scan. For each
 * position it calls getDescriptionItem, which waits on the shared rendezvous channel for a change
 * signal when an item is not yet available. The channel is one field used by every scan run
 * through this instance.
 */
package com.bridato.syncdrive.android.ui.printshop

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.printservice.util.PrintServiceUtil
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

import kotlin.concurrent.thread

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

class PrintServicePhotoBookHelper(
    val printServiceUtil: PrintServiceUtil,
    val log: Logger2,
    private val analyticsService: AnalyticsService
) {


    /**
     * Only onChanged is overridden, and AdapterDataObserver's range callbacks do nothing by
     * default, so only full data-set change notifications wake a waiting scan.
     */
    class AdapterObserver(
        val dataChangedChannel: Channel<Boolean>,
        val log: Logger2
    ): RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            // Channel() is a rendezvous channel, so trySend only delivers while getDescriptionItem
            // is receiving; otherwise the change is dropped and onChanged never blocks.
            log.debug(TAG, "adapter updated")
            dataChangedChannel.trySend(true)
        }

    }

    companion object {
        const val PRODUCT_ID = "SPB;28532"
        const val TAG = "PrintServicePhotoBookHelper"
        /**
         * Applies per unloaded position: if five positions each time out, the scan waits about 50
         * seconds and skips all five.
         */
        private const val DATA_WAIT_TIMEOUT = 10_000L
    }

    private val channel: Channel<Boolean> = Channel()

    // If the item is not loaded yet, waits for the adapter to report a data change (up to the timeout)
    suspend fun getDescriptionItem(adapter: AbstractDescriptionItemAdapter<*, *>, position: Int) = (adapter.fetchItem(position) ?: run {
        // withTimeoutOrNull yields null on timeout and true once a signal is received. After one
        // signal the item is fetched again only once, so it can still come back null without
        // further waiting.
        val result = withTimeoutOrNull(DATA_WAIT_TIMEOUT) {
            log.debug(TAG, "waiting for adapter update")
            channel.receive()
        }
        log.debug(TAG, "finish waiting for adapter update")
        if (result != null) {
            adapter.fetchItem(position)
        } else {
            log.debug(TAG, "waiting for adapter update TIMEOUT")
            null
        }
    }).also {
        log.debug(TAG, "return descriptionItem")
    }


    fun launchCreatePhotoBook(fragment: DataViewFragment,
                              adapter: AbstractDescriptionItemAdapter<*, *>,
                              queryDto: CloudAppListQueryDto?,
                              dialogFactory: DialogFactory) {
        // Created on the calling thread before the worker thread starts, then shown and dismissed
        // from inside the worker.
        val progressDialog =
            DialogFactory.createProgressDialog(fragment.activity, false, null, null)
        // The separate thread keeps runBlocking from blocking the caller.
        launchThread {
            runBlocking {
                dialogFactory.showDialog(fragment.activity, progressDialog)
                log.debug(TAG, "album size: ${adapter.getItemCount()}")
                val supportedItems = PrintServiceUtil.SupportedItems()

                // The async is awaited at once, so this thread suspends until the whole scan
                // finishes. The state of supportedItems after the scan decides the branch below.
                val selectedItems =
                    GlobalScope.async {
                        filterImages(adapter, supportedItems)
                    }.await()
                // Dismissed before either branch, so the dialog also closes when nothing usable
                // was found.
                dialogFactory.dismissDialog(fragment.activity, progressDialog)

                // nothing usable was found or some items are not supported: show the unsupported content message
                if (selectedItems.isEmpty() || supportedItems.hasUnsupportedItems()) {
                    // Uses the adapter's count at this moment, which can differ from the number of
                    // positions scanned.
                    supportedItems.setTotalCount(adapter.getItemCount())
                    val message = supportedItems.getMessage(fragment.context)
                    printServiceUtil.launchUnsupportedContent(
                        fragment.activity, fragment,
                        message, R.string.continue_button_text, selectedItems,
                        null, false,
                        "mailorder/photobooks/$PRODUCT_ID/builder", null, 0, null)
                } else {
                    val taskData = PhotoBookTaskData.Builder().apply {
                        withActivity(fragment.activity)
                        withFragment(fragment)
                        withItems(selectedItems)
                        withQueryDto(queryDto)
                        withPath("mailorder/photobooks/$PRODUCT_ID/builder")
                    }.build()
                    printServiceUtil.launchPrintService(taskData)
                }
                // Logged and tracked in both branches, including a count of zero.
                log.debug(TAG, "selected images count: ${selectedItems.size}")
                logPhotoCount(selectedItems.size)
            }
        }
    }

    private fun launchThread(block: () -> Unit) {
        // kotlin.concurrent.thread starts the thread immediately as a non-daemon thread.
        thread { block() }
    }

    fun logPhotoCount(count: Int) {
        val attributes = ArrayMap<String, String>()
        attributes["Number of Photos"] = count.toString()
        analyticsService.trackEvent(R.string.event_create_photo_book, attributes)
    }

    /**
     * Returns at most getPhotoBookMaxItems() items, kept in adapter order.
     */
    private suspend fun filterImages(adapter: AbstractDescriptionItemAdapter<*, *>, supportedItems: PrintServiceUtil.SupportedItems): MutableList<DescriptionItem> {
        val listSupported: MutableList<DescriptionItem> = mutableListOf<DescriptionItem>()
        val observer = AdapterObserver(channel, log)
        adapter.registerAdapterDataObserver(observer)
        // The range is fixed from the item count read once at loop start.
        for (position in 0 until adapter.getItemCount()) {
            val descriptionItem = getDescriptionItem(adapter, position)
            // Positions that stay null after the wait, or that are not supported, are skipped.
            if (descriptionItem != null && supportedItems.isSupported(descriptionItem as DescriptionItem)) {
                listSupported.add(descriptionItem)
                // With a maximum of 100, the scan returns right after the 100th supported item and
                // never reads the remaining positions.
                if (listSupported.size >= printServiceUtil.getPhotoBookMaxItems()) {
                    // Unregistered on this early return and after the loop, so the observer never
                    // outlives the scan.
                    adapter.unregisterAdapterDataObserver(observer)
                    return listSupported
                }
            }
        }
        adapter.unregisterAdapterDataObserver(observer)
        return listSupported
    }
}
