package com.minonia.android.features.search.model

import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * All public methods return immediately and deliver results on the default dispatcher through the
 * callbacks, so callers must switch threads themselves before touching UI.
 */
class PictureDescriptionRetriever(
        private val clientSyncDataHelper: ClientSyncQueries,
        private val remoteDescriptionFactory: RemoteDescriptionFactory2,
        private val clientSyncUtil: ClientSyncMapper,
        private val localFileDao: ThumbnailRepository,
        private val contextPool: DispatcherProvider) {

    /**
     * Matches description items to the given checksums, in the order of the checksums.
     * A checksum without a matching item gets a NotSupportedDescriptionItem.
     * @param checkSums list of checksums
     * @param itemsWithHoles list of description items, possibly not covering every checksum
     * @return list of items, one for each checksum
     */
    private fun matchDescriptionItems(
            checkSums: List<String>,
            itemsWithHoles: List<DescriptionItem>): List<DescriptionItem> {
        val items = mutableListOf<DescriptionItem>()
        // Output order and length follow checkSums exactly; duplicate checksums each get the first
        // matching item, and an empty checkSums gives an empty list.
        checkSums.forEach { checkSum ->
            items.add(itemsWithHoles.firstOrNull { it.checksum == checkSum }
                    ?: NotSupportedDescriptionItem())
        }
        return items
    }

    /**
     * Constructs a description item by checksum.
     * @param checkSum ID to find the item
     * @param onSuccess callback to publish the result
     * @param onError callback to publish an error
     */
    fun constructDescriptionItem(checkSum: String,
                                 onSuccess: (DescriptionItem) -> Unit,
                                 onError: (Throwable) -> Unit) {
        // The job is not tied to any lifecycle, so the callbacks can still run after the caller is
        // gone.
        GlobalScope.launch(contextPool.defaultDispatcher) {
            try {
                // only the first found item is used
                clientSyncUtil.toFileNodes(clientSyncDataHelper.queryByPath(checkSum)).iterator().run {
                    // Only the first collected item is turned into a description; any further
                    // matches are ignored.
                    if (hasNext()) next().let {remoteDescriptionFactory.createDescriptionItem(it, false, localFileDao)}
                    else null
                }?.let(onSuccess) ?:run {
                    // An empty query result is reported as DescriptionItemNotFoundException rather
                    // than passed to onSuccess as null.
                    onError(DescriptionItemNotFoundException(checkSum))
                }
            } catch (t: Throwable) {
                // Catching Throwable also routes cancellation and errors thrown by onSuccess
                // itself into onError.
                onError(t)
            }
        }
    }

    /**
     * Constructs a list description items by checksum tokens.
     * @param checkSums list of IDs (checksums) to find the items
     * @param onSuccess callback to publish the result
     * @param onError callback to publish an error
     */
    fun constructDescriptionItems(
            checkSums: List<String>,
            onSuccess: (items: List<DescriptionItem>, coroutineScope: CoroutineScope) -> Unit,
            onError: (Throwable) -> Unit) =
            GlobalScope.launch(contextPool.defaultDispatcher) {
                // Only Exception is caught here, so Errors thrown while building items escape the
                // coroutine instead of reaching onError.
                try {
                    clientSyncUtil.toFileNodes(clientSyncDataHelper.queryByIds(checkSums)).map {
                        remoteDescriptionFactory.createDescriptionItem(it, false, localFileDao)
                    }.run {
                        // The launching scope is handed to onSuccess so the receiver can keep
                        // working in, or cancel, this same coroutine.
                        onSuccess(matchDescriptionItems(checkSums, this), this@launch)
                    }
                } catch (e: java.lang.Exception) {
                    onError(e)
                }
            }

    /**
     * Constructs a picture description item by checksum.
     * @param checkSum ID to find the item
     * @param onSuccess callback to publish the result
     * @param onError callback to publish an error
     */
    fun constructPictureDescriptionItem(checkSum: String,
                                        onSuccess: (DescriptionItem) -> Unit,
                                        onError: (Throwable) -> Unit) {
        GlobalScope.launch(contextPool.defaultDispatcher) {
            try {
                // Only the first matched item is used, and no match is reported through onError.
                clientSyncUtil.toFileNodes(clientSyncDataHelper.queryByPath(checkSum)).firstOrNull()?.let {
                    remoteDescriptionFactory.createDescriptionItem(it, false, localFileDao)
                }.let {
                    if (it is PictureDescriptionItem) {
                        onSuccess(it)
                    } else {
                        // A match that is not a picture is reported as an error, not skipped.
                        onError(PictureDescriptionItemNotFoundException(checkSum))
                    }
                }
            } catch (t: Throwable) {
                onError(t)
            }
        }
    }

    /**
     * Constructs a list description items by checksum tokens.
     * @param checkSums list of IDs (checksums) to find the items
     * @param onSuccess callback to publish the result
     * @param onError callback to publish an error
     */
    fun constructPictureDescriptionItems(
            checkSums: ArrayList<String>,
            onSuccess: (items: List<DescriptionItem>, coroutineScope: CoroutineScope) -> Unit,
            onError: (Throwable) -> Unit) {
            GlobalScope.launch(contextPool.defaultDispatcher) {
                try {
                    clientSyncUtil.toFileNodes(
                            clientSyncDataHelper.queryByIds(checkSums)).map {
                        remoteDescriptionFactory.createDescriptionItem(it, false, localFileDao)
                    }.run {
                        // Same matching as constructDescriptionItems: one entry per requested
                        // checksum, with NotSupportedDescriptionItem filling the gaps.
                        onSuccess(matchDescriptionItems(checkSums, this), this@launch)
                    }
                } catch (e: java.lang.Exception) {
                    onError(e)
                }
            }
    }
}
