/*
 * Sends favorite counts to analytics in two ways. A background thread queries the vault for
 * favorited items in four folder types and hands each source to its own load callback.
 * updateFavorites counts a changed batch by file type and records increment or decrement events.
 * The batch and the added/removed flag are stored in fields that tagLocalyticsAttribute reads, so
 * they must be set before it runs. Registering as a preference listener defers the first full
 * count until initial sync finishes; the listener then unregisters itself.
 */
package com.minonia.android.features.favorite

import android.content.Context
import android.content.SharedPreferences
import com.att.personalcloud.R
import com.google.common.collect.Collections2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.NumericMatcher
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit

class FavoritesManager(val logger: Logger2, private val context: Context, private val analytics: AnalyticsService, clientSyncManagerFactory: ClientSyncManagerFactory): SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Chooses between increment and decrement and between the added and removed events. Only
     * updateFavorites sets it.
     */
    private var favoriteAdded = false

    protected var items: List<DescriptionItem> = ArrayList()

    /**
     * Optional origin label. When it is non-null, later events carry it as the Source attribute.
     */
    private var source: String? = null

    private val clientSyncManager: ClientSyncManager = clientSyncManagerFactory.create()


    inner class FetchFavoritesThread : Thread() {
        /** The manager whose counts the callbacks report. */
        @JvmField
        val favoritesManager: FavoritesManager = this@FavoritesManager

        override fun run() {
            logger.debug("f", "FetchMediaFavoritesTaskFromValutDb")

            // run records nothing itself; it only registers four sources, each with a callback
            // that holds this thread and that source.
            fetchFolderItemSource(32).apply {
                addLoadCallback(PhotosFavoritedCallback(this@FetchFavoritesThread, this))
            }

            fetchFolderItemSource(64).apply {
                addLoadCallback(VideosFavoritedCallback(this@FetchFavoritesThread, this))
            }

            fetchFolderItemSource(16).apply {
                addLoadCallback(MusicFavoritedCallback(this@FetchFavoritesThread, this))
            }

            fetchFolderItemSource(4).apply {
                addLoadCallback(DocumentFavoritedCallback(this@FetchFavoritesThread, this))
            }
        }
    }

    /**
     * Builds a single-folder set for folderType and matches items whose favorite attribute
     * equals 1, with no limit.
     */
    internal fun fetchFolderItemSource(folderType: Long): ClientSyncFolderItemSource {
        // The set holds the type value as a decimal string; for example, 32 becomes "32".
        val folderSet = HashSet<String>()
        folderSet.add(folderType.toString())

        val matcher = NumericMatcher(ClientSyncAttribute.FAVORITE, 1)
        return (clientSyncManager).vaultFolderItemSource(folderSet, emptySet(), matcher)
    }

    fun tagFavouriteItemFromDb(label: String, count: Int) {
        logger.debug("f", "tagFavouriteItemFromdb count :%d ", count)
        analytics.setCustomerId(count.toLong(), label)
    }

    fun registerPreferenceListener() {
        context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        // Other keys and a false value are ignored, so the count starts only once initial sync is
        // flagged true. Unregistering from the same GeneralPref file prevents repeat runs.
        if ("initial_sync_finished" == key && preferences.getBoolean(key, false)) {
            tagMediaFavoritesCount(true)
            context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this)
        }
    }

    fun tagMediaFavoritesCount(isFirstDatabaseSync: Boolean) {
        // The catch covers only starting the thread; exceptions thrown inside run are not caught
        // here.
        try {
            logger.debug("f", "setMediaFavoritesCountLocalyticsDashBoard is first database sync :%b ", isFirstDatabaseSync)
            FetchFavoritesThread().start()
        } catch (exception: Exception) {
            logger.error("f", "exception during setMediaFavoritesCountLocalyticsDashBoard : %s ", exception.message)
        }
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun updateFavorites(items: List<DescriptionItem>, favoriteAdded: Boolean) {
        // An empty batch returns before touching state, so the previous items and flag stay as
        // they were.
        if (items.isEmpty()) {
            return
        }
        this.favoriteAdded = favoriteAdded
        this.items = items
        tagLocalyticsAttribute("PICTURE", "PhotosFavorited", "Photo")
        tagLocalyticsAttribute("MOVIE", "VideosFavorited", "Video")
        tagLocalyticsAttribute("DOCUMENT", "DocumentFavorited", "Document")
        tagLocalyticsAttribute("SONG", "MusicFavorited", "Music")
    }

    private fun tagLocalyticsAttribute(fileType: String, eventName: String, mediaType: String) {
        // Collections2.filter returns a lazy view, so size walks the full list once for each file
        // type. Example: if the predicate accepts three items for PICTURE and favoriteAdded is
        // true, PhotosFavorited gets an increment of 3, and the added event carries Media Type
        // Photo and Count 3.
        val subList = Collections2.filter(items, FileTypePredicate(fileType))
        val count = subList.size.toLong()

        if (0 < count) {

            if (favoriteAdded) {
                logger.debug("f", "tagLocalyticsAttribute increment count :%d ", count)
                analytics.recordTimedEvent(eventName, count, "increment")
            } else {
                logger.debug("f", "tagLocalyticsAttribute decrement count :%d ", count)
                analytics.recordTimedEvent(eventName, count, "decrement")
            }

            val eventId: Int = if (favoriteAdded) {
                R.string.event_favorite_item_added
            } else {
                R.string.event_favorite_item_removed
            }
            val values = androidx.collection.ArrayMap<String, String>()

            values.put("Media Type", mediaType)
            values.put("Count", count.toString())

            // Source and Target are added together, and only when a source was given.
            source?.let {
                values.put("Source", it)
                values.put("Target", "N/A")
            }
            analytics.logEventWithAttributes(eventId, values)
        }
    }
}
