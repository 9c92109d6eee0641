package com.bridato.syncdrive.android.ui.gui.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.actions.BundleFileAction
import com.bridato.syncdrive.android.model.actions.FileAction
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.ContentChangeNotifier
import com.bridato.syncdrive.android.model.util.QueryKeyStore
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory
import com.bridato.syncdrive.android.ui.adapters.BaseDataAdapter
import com.bridato.syncdrive.android.ui.application.ApplicationInterface
import com.bridato.syncdrive.android.ui.cast.CastController
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.DataTask
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.DataTaskRunner
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitor
import com.bridato.syncdrive.android.ui.description.visitor.util.VisitorUtil
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.AddToPlaylistAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.AlbumAdapterListener
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumAdapter
import com.bridato.syncdrive.android.ui.util.HeaderBinder
import com.bridato.syncdrive.android.ui.util.ItemActionHandler
import com.bridato.syncdrive.android.ui.util.ViewUtilsHelper
import com.minonia.android.analytics.capabilities.AnalyticsCapability
import com.minonia.android.features.familyshare.FamilyShareManager
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.music.MusicManager
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.stickyfilter.fragments.StickyFilterHelper
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.print.service.api.PrintService
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.screenshots.api.interfaces.ScreenshotsManager
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.ui.interfaces.albums.AlbumSelector
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import com.minonia.syncdrive.android.image.ImageManager
import javax.inject.Provider

open class DataViewFragment : AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, DataViewCallbacks,
    ContentChangeNotifier.ContentChangeListener, StickyFilterListener, SyncObserverRegistry.SyncDvListener,
    ScrollStateListener, ScanPathAlbumsListener, RecyclerViewCallback {

    internal lateinit var localContentManager: LocalContentManager
    internal var genericOpenEnabled = false
    internal var currentFolder: FolderDescriptionItem? = null
    internal var selectedItems: SparseBooleanArray? = null
    private var forceGoBack = false
    internal lateinit var stickyFilterFragment: StickyFilterHelper
    internal var albumTaskHandler: DataTask? = null
    internal lateinit var musicManagerProvider: Provider<MusicManager>
    internal var currentQuery: String? = null
    internal lateinit var adapterFactory: AdapterFactory
    internal var inSelectionMode = false
    internal lateinit var descriptionVisitor2: DescriptionVisitor
    private var albumAdapterListener: AlbumAdapterListener? = null
    internal lateinit var actionHelper: ViewUtilsHelper
    internal var albumsDisplayed = false
    internal lateinit var fileActionsDialog: FileActionsDialogHelper
    internal lateinit var headerBinder: HeaderBinder
    internal lateinit var syncChangeHandler: SyncObserverRegistry
    internal lateinit var dataTaskRunner: DataTaskRunner
    internal var albumAdapter: AlbumAdapter? = null
    internal lateinit var fileOpenHelper: QueryKeyStore
    internal lateinit var addToDelegate: ItemActionHandler
    internal lateinit var visitorUtil: VisitorUtil
    internal var hasPendingAction = false
    internal lateinit var storageUtil: StorageUtil
    internal var isCastEnabled = false
    internal lateinit var nabUtil: NabUtil
    internal lateinit var imageManager: ImageManager
    internal lateinit var castController: CastController
    internal var familyShare = false
    internal lateinit var screenshotsManager: ScreenshotsManager
    internal lateinit var albumSelector: AlbumSelector
    internal lateinit var printService: PrintService
    internal lateinit var familyShareManager: FamilyShareManager
    internal val albumItems = ArrayList<AlbumItem>()
    private var deviceType: String? = null
    internal var deviceDisplayName: String? = null
    internal var lastClickedPosition = -1
    internal var analyticsCapabilities: AnalyticsCapability? = null
    internal var albumsPending = false

    internal val columnCount: Int
        get() = if (familyShare) {
            resources.getInteger(R.integer.family_share_column_count)
        } else if (mApiConfigManager.isTablet()) {
            resources.getInteger(R.integer.album_view_column_count_tablet)
        } else {
            resources.getInteger(R.integer.album_view_column_count)
        }

    protected final override fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        mLog.d(getLogTag("DataViewFragment"), "onRefreshActivity() requestCode :${requestCode}resultCode$resultCode")
        // Request codes 2 and 3 are dispatched on resultCode further down; every other request
        // code is matched here on the request code and, for most of them, on RESULT_OK as well.
        if (requestCode != 3 && requestCode != 2) {
            when {
                requestCode == 4 && resultCode == Activity.RESULT_OK -> this.addToDelegate
                    .onAddToResult(requestCode, resultCode, intent, isDoneMode, queryDto.typeOfItem, this)
                requestCode == 8 -> {
                    val handler = actionHelper.getRepositoryPathHandler(activity)
                    val type = queryType
                    // Request 8 does not check resultCode, so the intent is expected to be
                    // present; a null intent throws here.
                    val paths = intent!!.getStringArrayExtra("repos_path")
                    val key = arguments?.getString("group_description_item_key")
                    // A group item stored under the argument key takes precedence over
                    // groupDescriptionItem; any other kind of stored item, or a missing key, falls
                    // back to groupDescriptionItem.
                    val storedItem = if (key != null) groupDescriptionManager.getItemByKey(key) else null
                    val item = if (storedItem is GroupDescriptionItem) storedItem else groupDescriptionItem
                    handler.handleSelectedPaths(type, paths, item, itemCount, this)
                }
                requestCode == 18 && resultCode == Activity.RESULT_OK -> {
                    clearScanPathAlbums()
                    // Scan-path albums are cleared before the new sort mode is applied; if the
                    // result carries no sort extra, mode 5 is used.
                    setSortMode(intent!!.getIntExtra("selected_album_sort", 5), true)
                }
                requestCode == 19 && resultCode == Activity.RESULT_OK -> handleSortFilterResult(
                    "selected_gallery_all_sort",
                    "selected_gallery_all_filter_options",
                    "GALLERY",
                    intent,
                    0
                )
                // Family-share sort and filter results differ from the gallery and map cases only
                // in their extra keys, their category name and a final argument of 1 instead of 0.
                requestCode == 24 && resultCode == Activity.RESULT_OK -> handleSortFilterResult(
                    "selected_gallery_family_share_sort",
                    "selected_gallery_family_share_filter_option",
                    "GALLERY_FAMILY_SHARE",
                    intent,
                    1
                )
                requestCode == 29 && resultCode == Activity.RESULT_OK -> handleSortFilterResult(
                    "selected_gallery_locations_sort",
                    "selected_gallery_locations_filter_option",
                    "GALLERY_MAP",
                    intent,
                    0
                )
                requestCode == 20 && resultCode == Activity.RESULT_OK -> setSortMode(
                    intent!!.getIntExtra("selected_gallery_favorites_sort", 0), true)
                requestCode == 23 && resultCode == Activity.RESULT_OK -> setSortMode(
                    intent!!.getIntExtra("selected_gallery_print_folder_sort", 9), true)
                requestCode == 0 && resultCode == 1 -> folderSelectionHelper
                    .handleFolderSelection(intent, activity, this)
                requestCode == 21 || requestCode == 7 || requestCode == 9 || requestCode == 10 -> refreshViewAfterChange()
                // After copying the selected ids to family share, finishAfterAction runs as it
                // does for every unmatched request.
                requestCode == 8888 && resultCode == Activity.RESULT_OK -> {
                    mLog.d(getLogTag("DataViewFragment"), "DVF calling copyToFamilyShareIfProfileExist requestCode :${requestCode}resultCode$resultCode")
                    familyShareManager.copyToFamilyShareIfProfileExist(activity, itemsList, selectedIds)
                    finishAfterAction()
                }
                else -> finishAfterAction()
            }
            return
        }
        // Result codes other than 17, 10, 11, 12 and 30 are ignored for requests 2 and 3.
        when (resultCode) {
            17 -> startPickerOrBrowse(false)
            // Result 10 launches the print service and finishes the activity only when the last
            // visited fragment position is 4 and the service is not already active; otherwise the
            // view refreshes.
            10 -> if (4 == preferences.getInt("last_visited_fragment_position") && !printService.isActive()) {
                val activity = activity
                startActivity(printService.createLaunchIntent(activity))
                finishActivity2()
            } else {
                refreshViewAfterChange()
            }
            11, 12 -> refreshViewAfterChange()
            30 -> finishAfterAction()
        }
    }

    protected final override fun handleActionSpecial(): Boolean {
        // Adapter release and view reset touch views, so they are posted to the UI thread. When
        // the fragment is detached nothing runs, but true is still returned.
        activity?.runOnUiThread {
            releaseAdapter()
            resetView(null)
        }
        return true
    }

    protected open fun onViewReady() {}

    internal fun addAlbumItems(albumItems: List<AlbumItem>) {
        val activity = activity
        // The adapter is created only while albums are displayed and an activity is attached;
        // items are still collected without it, so a later refresh can show them.
        if (albumAdapter == null && activity != null && albumsDisplayed) {
            albumAdapter = AlbumAdapter(activity, albumSelector)
        }
        if (!albumItems.isEmpty()) {
            this.albumItems.addAll(albumItems)
        }
        refreshAlbumsView()
    }

    internal fun showLocalContentWarning(activity: FragmentActivity, deleteItems: DialogInterface.OnClickListener,
                                         switchToCacheAssets: DialogInterface.OnClickListener) {
        val details = DialogDetails(activity, DialogDetails.MessageType.INFORMATION, getString(R.string.warning_local_content_title), getString(R.string.warning_local_content_selected_some_local_assets_message), getString(R.string.button_continue_with_backed_up_items),
            deleteItems, getString(R.string.cancel), switchToCacheAssets)
        val dialog = dialogFactory.createDialog(details)
        dialog.ownerActivity = activity
        dialogFactory.showDialog(activity, dialog)
    }

    protected final override fun getSelectedItems(): List<DescriptionItem>? {
        mLog.d(getLogTag("DataViewFragment"), "getSelectedItems")
        return adapter?.getSelectedItems()
    }

    protected final override fun handleActionAddToAlbum(action: FileAction): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onUpdatePlaylistAlbumsActionPerformed")
        // The timestamp is stored before the success check, so it changes even when the action
        // failed.
        preferences.putLong(System.currentTimeMillis(), "data_change_type_album_timestamp")
        var handled = false
        if (action is AddToPlaylistAction && action.isSuccessful()) {
            val msg = Message.obtain()
            // Message 240 carries the group key and is dispatched synchronously on the query
            // handler, not queued.
            msg.what = 240
            msg.obj = groupDescriptionKey
            fileOpenHelper.getHandler().dispatchMessage(msg)
            handled = true
            refreshViewAfterChange()
        }
        // Finishing depends only on the item type, so it can happen whether or not the add
        // succeeded.
        if (mFragmentQueryLogicHelper.shouldFinishAfterUpdate(queryDto.typeOfItem)) {
            finishAfterAction()
        }
        // The empty view is hidden only when the result bundle reports a nonzero
        // updated_item_count; a missing count counts as 0.
        if (hasEmptyView && action is BundleFileAction && action.getResultBundle() != null && action.getResultBundle().getInt("updated_item_count", 0) != 0) {
            hideEmptyView()
        }
        return handled
    }

    protected final override fun openItem(item: DescriptionItem?) {
        mLog.d(getLogTag("DataViewFragment"), "open")
        if (item == null) {
            mLog.w(getLogTag("DataViewFragment"), "item is null!!")
            return
        }
        // In done mode only group items are handled, by adding to them; other items are ignored
        // and the action is not finished.
        if (isDoneMode) {
            if (item is GroupDescriptionItem) {
                addToDelegate.addToGroup(item, activity)
            }
        } else {
            val isGroupDesitem = item is GroupDescriptionItem

            // The query is registered before opening, so results for the group key reach this
            // fragment.
            if (isGroupDesitem) {
                val query = groupDescriptionManager.getGroupKey(item as GroupDescriptionItem)
                currentQuery = query
                fileOpenHelper.registerQuery(query, this)
            }
            prepareForOpen()
            item.setAdapterType(queryType)
            // An item without an author takes the artist name from the query.
            if (TextUtils.isEmpty(item.getAuthor())) {
                item.setAuthor(queryDto.getArtistName())
            }
            if ("ALL" == queryType) {
                // In the ALL view the content number is reset to 0 before the item is opened.
                item.setContentNumber(0)
            }
            // The visitor gets the current item count and a cleared state before each open, so a
            // previous open cannot leak into this one.
            descriptionVisitor.setItemCount(itemCount)
            descriptionVisitor.resetState()
            // Items that are neither folders, groups nor repositories open through the generic viewer
            if (genericOpenEnabled && item !is FolderDescriptionItem && !isGroupDesitem && item !is RepositoryDescriptionItem) {
                try {
                    mediaViewHelper.openGenericItem(item)
                } catch (e: ModelException) {
                    // A failed generic open is only logged; finishAfterAction below still runs.
                    mLog.e("DataViewFragment", "Failed to openGenericItem", e, *arrayOf<Any>())
                }
            } else {
                mediaViewHelper.openItem(item, descriptionVisitor)
            }
            finishAfterAction()
        }
    }

    protected fun setupGoBackLayout(inflater: LayoutInflater, view: View) {
        val activity = activity
        // The cast assumes queryDto is a CloudAppPathListQueryDto; any other query type throws
        // here. The header is shown for a path query or when going back is forced.
        if (((queryDto as CloudAppPathListQueryDto).path != null || forceGoBack) && activity != null) {
            // The device name from the application is used only when no display name was set.
            val displayName = if (TextUtils.isEmpty(deviceDisplayName)) {
                (activity.application as ApplicationInterface).getDeviceName(queryDto.repoName)
            } else {
                deviceDisplayName
            }
            val folder = headerBinder.createParentFolder(displayName, queryDto)
            currentFolder = folder
            folder.setDeviceType(deviceType)
            folder.setDeviceDisplayName(deviceDisplayName)
            val mode = listViewMode.toInt()
            // Modes 1 and 2 use the static goback_layout in the fragment view; every other mode
            // adds a header row to the adapter instead.
            if (1 != mode && 2 != mode) {
                val recyclerView = this.recyclerView
                if (recyclerView != null) {
                    val mAdapter = recyclerView.adapter
                    // No header is added at the root of folders and files, or when the adapter is
                    // not a BaseDataAdapter.
                    if (mAdapter is BaseDataAdapter<*, *> && !isFoldersAndFilesRoot) {
                        mAdapter.addHeaderView(headerBinder.createHeaderView(inflater, folder))
                    }
                }
            } else {
                val listHeader = view.findViewById<View>(R.id.goback_layout)
                if (listHeader != null) {
                    listHeader.visibility = View.VISIBLE
                    headerBinder.bindGoBackLayout(queryDto, listHeader as LinearLayout, displayName)
                    listHeader.setOnClickListener { activity.onBackPressed() }
                }
            }
        }
    }

    protected fun onListItemClick(recyclerView: RecyclerView, v: View, position: Int, id: Long) {
        // A short click is routed to the long-click handler of the base class before the position
        // is recorded.
        super.onItemLongClick(recyclerView, v, position, id)
        lastClickedPosition = position
    }

    internal fun addItemTypeExtra(bundle: Bundle) {
        when (queryDto.typeOfItem) {
            "PICTURES_WITH_SPECIFIC_ALBUM", "PICTURE_ALBUMS", "GALLERY_WITH_SPECIFIC_ALBUM", "GALLERY_ALBUMS" -> {
                // The boolean is overwritten at once by the int under the same key, so album types
                // end up with item_type 2.
                bundle.putBoolean("item_type", true)
                bundle.putInt("item_type", 2)
            }
            "MOVIES_WITH_SPECIFIC_COLLECTION", "COLLECTIONS" -> bundle.putInt("item_type", 0)
            "PLAYLISTS" -> bundle.putInt("item_type", 1)
        }
    }

    internal fun logLocalContentAction(attribute: String) {
        val params = ArrayMap<String, String>()
        params["Attribute"] = attribute
        analyticsManager.trackEvent(R.string.event_local_content_view_action, params)
    }

    protected fun notifyDataSetChanged(position: Int) {
        val activity = activity
        if (activity is DataSetChangedListener) {
            activity.onFragmentDataSetChanged(queryDto.typeOfItem, position)
        }
    }

    internal fun cancelTasks() {
        // The album task is tracked apart from the runner, so it is cancelled and cleared
        // separately; calling this again is harmless.
        dataTaskRunner.cancelAll()
        val task = albumTaskHandler
        if (task != null) {
            task.cancel()
            albumTaskHandler = null
        }
    }

    protected fun showParentFolderIcon() {
        if (view != null) {
            val icon = view!!.findViewById<ImageView>(R.id.icon)
            if (icon != null && currentFolder != null) {
                icon.setImageResource(R.drawable.asset_filetype_parent)
            }
        }
    }

    final override fun startSlideShow() {
        mLog.d(getLogTag("DataViewFragment"), "handleCastSlideShow")
        // Only when selection is allowed is the full item list sent to cast; otherwise null is
        // passed.
        sendToCast(if (isSelectionAllowed) itemsList else null)
    }

    internal open fun checkEmptyAdapter() {
        val adapter = adapter
        // A change notification goes out only for an empty adapter.
        if (adapter != null && adapter.itemCount == 0) {
            AbstractDataFragment.notifyAdapterChanged(adapter)
        }
    }

    final override fun resetData() {
        releaseAdapter()
        resetView(null)
    }

    internal fun prepareAddToStoryMenu(menu: Menu) {
        if (featureManagerProvider.get().isStoriesEnabled()) {
            storiesLimitChecker.checkLimit()
        }
        // The add-to-story item is always disabled here. The limit check runs first, and only when
        // stories are enabled.
        menuUtils.setMenuItemState(menu, R.id.context_add_to_story, false, false)
    }

    internal fun preparePrintShopMenu(menu: Menu) {
        if (!featureManagerProvider.get().isPrintShopEnabled()) {
            menuUtils.setMenuItemState(menu, R.id.print_shop, false, false)
        }
    }

    internal fun prepareRenameMenu(menu: Menu) {
        if (!featureManagerProvider.get().isFeatureEnabled("renameAlbum")) {
            menuUtils.setMenuItemState(menu, R.id.playlist_context_rename, false, false)
        }
    }

    final override fun refreshData(fragmentRefreshRequest: AbstractDataFragment.FragmentRefreshRequest): AbstractDataFragment.FragmentRefreshResult {
        if (analyticsCapabilities != null) {
            // Album views are reported only for GALLERY_ALBUMS outside done mode, and never while
            // an albums update is pending. The pending flag is cleared on every refresh, so one
            // pending flag suppresses a single report.
            val showAlbums = "GALLERY_ALBUMS" == queryDto.typeOfItem && !isDoneMode && !albumsPending
            albumsPending = false
            if (showAlbums) {
                analyticsCapabilities!!.reportAlbumsView()
            }
        }
        return super.refreshData(fragmentRefreshRequest)
    }

    /**
     * The input list is left untouched; a new list is returned, which is empty when every item is
     * local content or the input is empty.
     */
    fun filterOutLocalContent(items: List<DescriptionItem>): ArrayList<DescriptionItem> {
        val result = ArrayList<DescriptionItem>()
        for (item in items) {
            if (!localContentManager.isLocalContent(item)) {
                result.add(item)
            }
        }
        return result
    }

    final override fun refreshViewAfterChange() {
        mLog.d(getLogTag("DataViewFragment"), "refreshAction")
        super.refreshViewAfterChange()
    }

    final override fun onSelectionUpdated() {
        val mLog = this.mLog
        if (mLog != null) mLog.d(getLogTag("DataViewFragment"), "inactivate")
        // The adapter cache is cleared only when the low-memory check feature is enabled.
        if (adapter != null && featureManagerProvider.get().isFeatureEnabled("photosAndVideosLowMemoryCheck")) {
            adapter!!.clearCache()
        }
    }
}
