/*
 * Supplies a home-screen album card for screenshots or client-generated pictures and opens the
 * full album screen. bindAlbumCard keeps the card view and header and subscribes to vault sync
 * events the first time. bindAlbum asks the endpoint for the newest item; its callback stores that
 * item in currentItem and then posts albumHeaderContent to the view on the main thread.
 * showCoverImage and isEmpty both read currentItem, so they reflect the last completed query.
 * After a successful sync the header reloads the bound view, and setAlbumListener unsubscribes and
 * drops the view, so the next bindAlbumCard subscribes again.
 */
package com.minonia.android.stickyalbum

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.stickyalbum.view.StickyAlbumActivity
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ClientGeneratedContract
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScreenshotsContract
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.salt.Thumbnail
import com.minonia.syncdrive.android.image.util.FileContentMapper
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

class StickyAlbumManager(
  private val log: Logger,
  private val intentFactory: IntentFactory,
  private val provider: Provider<SongGroupsEndpoint>,
  private val screenshot: ScreenshotsContract,
  private val clientGenerated: ClientGeneratedContract,
  private val vaultSyncManager: VaultSyncManager,
  private val context: Context,
  private val thumbnailLoader: ThumbnailLoader,
  preferenceManager: PreferenceManager,
    private val util: GridSizeUtils,
    fileContentMapper: FileContentMapper,
    private val analyticsService: AnalyticsService,
    private val deviceProperties: MemoryConfig
) : StickyAlbumApi, VaultSyncManager.SyncStateListener {

    /**
     * Card view set by bindAlbumCard; while it is non-null this manager counts as subscribed to
     * sync events.
     */
    private var albumView: AlbumHeaderView? = null

    /** latest album item, or null if there is none */
    private var currentItem: DescriptionItem? = null

    /**
     * Set only in bindAlbumCard, together with albumView, so the albumView null check in
     * onSyncSucceed also keeps this lateinit from being read unset.
     */
    lateinit var albumHeader: AlbumHeader

    /**
     * Set in bindAlbum before the query starts and read later by the callback, so bindAlbum must
     * run before any response arrives.
     */
    lateinit var albumHeaderContent: AlbumItem

    private val scopeHolder = ScopeHolder()

    /**
     * Album header unsubscribes from the sync change events
     */
    override fun setAlbumListener(listener: AlbumHeaderListener) {
        // Clearing albumView here is what lets the next bindAlbumCard register the listener again.
        vaultSyncManager.removeSyncListenerAsync(this)
        albumView = null
    }

    /**
     * Create intent which leads to the album screen
     */
    override fun createIntent(context: Context): Intent {
        return Intent(context, StickyAlbumActivity::class.java)
    }

    /**
     * Open album screen, pass the type
     */
    override fun openAlbum(activity: FragmentActivity, albumTitle: String, albumType: StickyAlbumType) {
        if (albumType == StickyAlbumType.SCREENSHOT) {
            val attributes = ArrayMap<String, String>()
            attributes["Source"] = "Photos & Videos"
            analyticsService.logEventWithAttributes(R.string.event_screenshots_album_usage, attributes)
        }
        val intent = Intent(activity, StickyAlbumActivity::class.java)
        // The type travels as its ordinal, so the receiving screen depends on the declaration
        // order of StickyAlbumType.
        intent.putExtra("sticky_album_type", albumType.ordinal)
        // Assigning the flags replaces any earlier ones; if the album screen is already on top, it
        // is reused rather than stacked again.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
    }

    /**
     * Bind album card
     */
    override fun bindAlbumCard(albumView: AlbumHeaderView, albumHeader: AlbumHeader) {
        // Subscribe only when no view is held, so binding a second view while one is already held
        // does not register this listener twice.
        if (this.albumView == null) {
            vaultSyncManager.addSyncListenerAsync(this)
        }
        this.albumView = albumView
        this.albumHeader = albumHeader
    }

    /**
     * Load the album cover image into the view
     */
    override fun showCoverImage(view: ImageView) {
        val resId = R.drawable.asset_placeholder_photo
        // The clamped size is used for both width and height, which gives a square thumbnail
        // request.
        val numColums = GridSizeUtils.clampToGridSize(
            deviceProperties.getThumbnailSize(),
            context
        )
        val thumbnail = Thumbnail(numColums, numColums)
        val item = currentItem
        // With no item yet, nothing is loaded and the view keeps whatever it already shows.
        if (item != null) thumbnailLoader.loadThumbnailIntoView(
            item,
            resId,
            view,
            thumbnail
        )
    }

    /**
     * Request the latest album item and deliver the album content to the view
     */
    override fun bindAlbum(
        albumView: AlbumHeaderView,
        albumContent: AlbumItem,
        albumType: StickyAlbumType
    ) {
        val query = CloudAppListQueryDtoImpl()
        val sortInfo = SortInfoDto()
        sortInfo.field = "a.versionCreated"
        sortInfo.sortType = "desc"
        query.setSorting(sortInfo)
        query.setTypeOfItem(if (albumType == StickyAlbumType.CLIENT_GENERATED) "GALLERY_CLIENT_GENERATED_ALBUMS" else "PICTURE_SCREENSHOTS_ALBUM")
        // Start and end of 1 ask for a single item, and the descending versionCreated sort makes
        // it the most recently created one.
        query.startItem = 1
        query.endItem = 1
        albumHeaderContent = albumContent
        // The callback keeps the albumView passed to this call, not this.albumView, so the answer
        // goes to the view that asked for it.
        provider.get().getMyGalleryStickyAlbum2(query, DescriptionContainerCallback(log, albumView))
    }

    override fun isEmpty(): Boolean {
        // True until a query returns at least one item, and again after a query returns none.
        return currentItem == null
    }

    val scope: ScopeHolder
        get() = scopeHolder

    /**
     * Sets current item
     */
    fun setCurrentItem(item: DescriptionItem?) {
        currentItem = item
    }

    /** Holds the dispatcher used for UI updates */
    class ScopeHolder {
        val scope: MainCoroutineDispatcher = Dispatchers.Main
    }

    /**
     * Callback for [bindAlbum] call. First it updates its [currentItem]
     * and then pushes changes to UI.
     * May be called on non-UI thread.
     */
    inner class DescriptionContainerCallback(log: Logger,  private val albumView: AlbumHeaderView) : AbstractListGuiCallback<DescriptionContainer<DescriptionItem>>(log) {
        /**
         * The album view itself receives the result.
         */
        val responseCallback: ResultCallback<in AlbumItem>
            get() = albumView

        override fun onSuccess(response: DescriptionContainer<DescriptionItem>) {
            val container = response as DescriptionContainer<*>
            // An empty result list resets currentItem to null, so isEmpty turns true and
            // showCoverImage stops loading a picture.
            setCurrentItem(if (container.resultList.size > 0) container.resultList[0] as DescriptionItem else null)
            // onResponse is posted to the main dispatcher because onSuccess may run off the UI
            // thread; albumHeaderContent is read when the coroutine runs, so a later bindAlbum can
            // change what is delivered.
            GlobalScope.launch(scope.scope) {
                responseCallback.onResponse(
                    albumHeaderContent
                )
            }
        }
    }

    // VAULT status calls
    override fun onSyncStarted() {
        // let's keep current album state
    }

    /**
     * Only logs; the card keeps showing its previous item.
     */
    override fun onSyncFailed() {
        // let's keep current album state
        log.error(LOG_TAG, "Sync failed. Can't update album header.", *arrayOfNulls(0))
    }

    override fun onSyncSucceed(b: Boolean, hint: String?) {
        val view = albumView
        // Reloads only while a view is bound, because setAlbumListener clears it.
        if (view != null) {
            albumHeader.reload(view)
        }
    }

    companion object {
        private const val LOG_TAG = "a"
    }
}
