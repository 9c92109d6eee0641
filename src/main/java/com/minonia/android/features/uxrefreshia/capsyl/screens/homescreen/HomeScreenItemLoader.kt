/*
 * Loads either favorite or recent items for the home screen from the client-sync queries and turns
 * each into a DescriptionItem. It reports the items together with a total count through a callback
 * and also records them in a lookup map. It also sends a media-open analytics event for recognized
 * data types and writes a pluralized item-count subtitle into a Compose state. loadItems calls its
 * callback before returning and switches no threads itself, so the caller decides which thread the
 * queries run on.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.model.util.ValueConverter
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.cloud.sdk.model.callback.ResultCallback
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.uxrefreshia.capsyl.models.RecentFilesData
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import javax.inject.Inject

class HomeScreenItemLoader @Inject constructor(
    private val context: Context,
    private val syncClient: ClientSyncQueries,
    converter: ValueConverter,
    private val logger: Logger2,
    apiConfigManager: SncConfigManager,
    clientSyncMapper: ClientSyncMapper?,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2,
    private val localFileDao: ThumbnailRepository,
    private val analyticsService: AnalyticsService,
    dispatcherProvider: DispatcherProvider?,
    private val resources: Resources,
    private val util: GridSizeUtils, private val includedDataTypes: Set<Long>) {

    private val LOG_TAG = HomeScreenItemLoader::class.java.simpleName
    /**
     * Keyed by contentToken followed by name. Each load adds entries and this class never removes
     * any, so a repeated key is overwritten by the newer item.
     */
    val descriptionItemsByKey: HashMap<String, DescriptionItem> = HashMap()

    /**
     * The limit caps the list fetched from offset 0, while count comes from a query that gets no
     * limit and no type filter. For example, a limit of 10 with 37 matching favorites gives 10
     * items and a count of 37.
     */
    fun loadItems(isFavorite: Boolean, limit: Int, callback: ResultCallback<RecentFilesData>) {
        logger.d(LOG_TAG, "getItems isFavorite $isFavorite, limit $limit")
        val folderItems: List<FolderItem>
        val count: Int
        // isFavorite selects the detail-item queries; otherwise the recent-item queries are used.
        if (isFavorite) {
            folderItems = syncClient.queryDetailItems(Limit(limit, 0), includedDataTypes)
            count = syncClient.countDetailItems()
        } else {
            count = syncClient.countRecentItems()
            folderItems = syncClient.queryRecentItems(Limit(limit, 0), includedDataTypes)
        }
        logger.d(LOG_TAG, "getItems count $count, folderItems.size ${folderItems.size}")
        val items = ArrayList<DescriptionItem>()
        // An empty list still reports success with the count, so a non-zero total can arrive with
        // no items.
        if (folderItems.isEmpty()){
            callback.onSuccess(RecentFilesData(count, items))
        } else {
            folderItems.forEach {
                // Entries of any other FolderItem type are skipped, so the list can end up shorter
                // than what the query returned.
                if (it is ClientSyncFolderItem) {
                    val node = ClientSyncMapper.toFileNode(it)
                    val descriptionItem: DescriptionItem = remoteDescriptionFactory.createDescriptionItem(node, true, localFileDao)
                    items.add(descriptionItem)
                    // The same object that goes into the callback list is stored here, so later
                    // lookups by key get exactly the delivered item.
                    descriptionItemsByKey[it.contentToken + it.name] = descriptionItem
                }
            }
            callback.onSuccess(RecentFilesData(count, items))
        }
    }

    fun trackMediaOpen(mediaType: Long, isFavorite: Boolean) {
        // Data type flags of the opened item
        val mediaTypeEventName = when (mediaType) {
            32L -> {
                "Photo"
            }
            64L -> {
                "Video"
            }
            16L -> {
                "Song"
            }
            4L -> {
                "Document"
            }
            else -> ""
        }
        if (mediaTypeEventName.isNotEmpty()) {
            // The page is always the home screen, and only this flag separates favorite opens from
            // recent opens.
            val specialMediaType = if (isFavorite) "Favorite" else "Recent"
            analyticsService.trackEvent(R.string.event_media_open,
                hashMapOf("Media Type" to mediaTypeEventName,
                    "Page" to context.getString(R.string.screen_home),
                    "Special Media Type" to specialMediaType)
            )
        }
    }

    fun updateSubTitle(totalSize: Int, subTitleMutableState: MutableState<String>) {
        logger.d(LOG_TAG, "recentsTotalSize $totalSize")
        // totalSize selects the plural form, and its GridSizeUtils-formatted text is passed as the
        // format argument. Assigning the state value makes Compose readers of it recompose.
        subTitleMutableState.value = resources.getQuantityString(R.plurals.recents_favorites_count, totalSize,
            util.formatNumber(totalSize))
    }
}
