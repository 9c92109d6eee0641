/*
 * Loads recent or favorite files from client-sync queries for the home screen. For each file it
 * builds and caches a description item, then requests that file's thumbnail. It reports the total
 * count with the loaded items once every thumbnail request has called back. It also sends
 * media-open analytics events and formats the plural subtitle from a total size.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.ValueConverter
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.cloud.sdk.model.callback.ResultCallback
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.features.uxrefreshia.capsyl.models.RecentFilesData
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.salt.Thumbnail
import java.util.HashMap

class RecentsModel(
        private val context: Context,
        private val client: ClientSyncQueries,
        private val thumbnailProvider: ThumbnailLoader,
        converter: ValueConverter,
        private val log: Logger,
        private val apiConfigManager: AppConfig,
        private val clientSyncProvider: ClientSyncMapper,
        private val remoteDescriptionFactory: RemoteDescriptionFactory,
        private val localFileDao: ThumbnailRepository,
        private val analyticsService: AnalyticsService,
        coroutineContextProvider: CoroutineContextPool,
        private val resources: Resources,
        private val util: GridSizeUtils,
) {

    /**
     * Description items keyed by content token. Every load adds or overwrites entries here and
     * none are removed. Items with a null token all share one fallback key, so only the last such
     * item is kept.
     */
    val descriptionItems = HashMap<String, DescriptionItem>()

    /**
     * The count is the total from the database and is queried separately from the limited list.
     * For example, with 45 recents and a limit of 20, the result carries a count of 45 and at most
     * 20 items.
     */
    fun loadItems(isFavorite: Boolean, limit: Int, callback: ResultCallback<RecentFilesData>) {
        log.d(TAG, "getItems isFavorite $isFavorite, limit $limit")
        val count: Int
        val folderItems = if (isFavorite) {
            // Both branches read from offset 0, so only the first page is loaded.
            val favoriteItems = client.queryDetailItems(Limit(limit, 0), emptySet())
            count = client.countDetailItems()
            favoriteItems
        } else {
            count = client.countRecentItems()
            client.queryRecentItems(Limit(limit, 0), emptySet())
        }
        log.v(TAG, "getItems count $count, folderItems.size ${folderItems.size}")
        val dvitems = ArrayList<FolderItem>()
        var thumbnailFetchCount: Int = 0
        val folderItemsSize = folderItems.size
        // With no items, no thumbnail callback would ever fire, so success is reported here
        // directly.
        if (folderItems.isNotEmpty()) {
            for (folderItem in folderItems) {
                // Throws ClassCastException if the query returns any other FolderItem type.
                folderItem as ClientSyncFolderItem

                val fileNode = ClientSyncMapper.toFileNode(folderItem)
                val item = remoteDescriptionFactory.createDescriptionItem(fileNode, true, localFileDao)
                dvitems.add(folderItem)
                descriptionItems[folderItem.contentToken ?: ""] = item
                // The thumbnail size comes from the app configuration. Each result is only logged,
                // and the bitmap is not stored here.
                thumbnailProvider.fetchThumbnail(item, Thumbnail(apiConfigManager.thumbnailWidth, apiConfigManager.thumbnailHeight)) { bitmap, throwable ->
                  if (bitmap != null) {
                    log.d(TAG, "getItems thumbnail retrieval successful")
                  } else {
                    log.e(TAG, "getItems", throwable)
                  }
                  // Counts successes and failures alike. With 3 items, onSuccess fires on the
                  // third callback, whatever order the callbacks arrive in. If any callback never
                  // arrives, the caller is never notified.
                  if (++thumbnailFetchCount == folderItemsSize) {
                    callback.onSuccess(RecentFilesData(count, dvitems))
                  }
                }
            }
        } else {
            callback.onSuccess(RecentFilesData(count, dvitems))
        }
    }

    /**
     * Media type codes outside the four mapped values give an empty label, and then no event is
     * tracked.
     */
    fun trackMediaOpen(mediaType: Long, isFavorite: Boolean) {
        val mediaTypeString = if (mediaType == 32L) {
            "Photo"
        } else if (mediaType == 64L) {
            "Video"
        } else if (mediaType == 16L) {
            "Song"
        } else if (mediaType == 4L) {
            "Document"
        } else {
            ""
        }
        if (mediaTypeString.isNotEmpty()) {
            // Chooses the event detail by whether the item was opened from favorites or recents.
            val specialMediaType = if (isFavorite) "Favorite" else "Recent"
            val details = HashMap<String, CharSequence>()
            details["Media Type"] = mediaTypeString
            details["Page"] = context.getString(R.string.screen_home)
            details["Special Media Type"] = specialMediaType
            analyticsService.trackEvent(R.string.event_media_open, details)
        }
    }

    /**
     * The plural form is chosen from totalSize, and the formatted number is inserted into the
     * string. Assigning the MutableState lets Compose readers of it recompose.
     */
    fun updateSubTitle(totalSize: Int, subTitleMutableState: MutableState<String>) {

        log.d(TAG, "recentsTotalSize $totalSize")
        val summary = resources.getQuantityString(R.plurals.recents_favorites_count, totalSize, util.formatNumber(totalSize))
        subTitleMutableState.value = summary
    }

    companion object {
        private val TAG = RecentsModel::class.simpleName
    }
}
