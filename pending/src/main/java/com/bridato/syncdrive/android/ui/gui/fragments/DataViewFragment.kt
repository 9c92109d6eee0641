package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseBooleanArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.transport.OkHttp.OkHttpTransport
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.QueryKeyStore
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.cast.interfaces.CastActivityListener
import com.bridato.syncdrive.android.ui.cast.CastController2
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.DataTaskRunner
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorHelper
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteActionFactory
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumAdapter
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumPlaylistHelper
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicPattern
import com.bridato.syncdrive.android.ui.recyclerview.GridSpacingItemDecoration
import com.bridato.syncdrive.android.ui.util.ContentTypeUtil
import com.bridato.syncdrive.android.ui.util.HeaderBinder
import com.bridato.syncdrive.android.ui.util.ItemActionHandler
import com.bridato.syncdrive.android.ui.util.ViewUtilsHelper
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration
import com.minonia.android.features.filter.model.FilterItem
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivity
import com.minonia.android.features.music.MusicPlayer
import com.minonia.android.features.music.MusicProvider
import com.minonia.android.features.privatefolder.PrivateFolderManagerApi
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.recyclerView.RecyclerViewScrollListener
import com.minonia.android.features.sortandfilter.util.SortAndFilterStore
import com.minonia.android.features.stickyfilter.fragments.StickyFilterHelper
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.screenshots.api.interfaces.ScreenshotsHelper
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.ui.interfaces.albums.AlbumSelector
import com.minonia.android.analytics.capabilities.AnalyticsCapabilities
import com.minonia.android.features.familyshare.FamilySharePickerCallbacks
import com.minonia.android.features.familyshare.FamilyShareAnalyticsHelper
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumHelper
import com.minonia.android.print.service.api.PrintService
import com.bridato.syncdrive.android.ui.printshop.builder.PrintShopBuilder
import com.minonia.mobilecomponents.android.common.service.CapabilityManager
import com.minonia.mobilecomponents.android.common.ux.contextualmenu.ContextualMenu
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import com.minonia.mockable.android.os.BuildWrapper
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsApi
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory
import com.bridato.syncdrive.android.ui.gui.views.AlbumAdapterListener
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AlbumTaskHandler
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.FileTaskRunner
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitor
import com.bridato.syncdrive.android.model.util.sync.dv.DelayedScheduler
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider

open class DataViewFragment : AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, DataViewCallbacks, SyncEventManager.ContentChangeListener,
    StickyFilterListener,
    SyncObserverRegistry.SyncDvListener, ScrollStateListener, ScanPathAlbumsListener, RecyclerViewCallback {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0

        @JvmStatic
        fun continueWithSelection(dataViewFragment: DataViewFragment, item: MenuItem, position: Int, selectedItems: List<DescriptionItem>) {
            // Local-only items are dropped before the context action runs, so the handler only
            // ever sees the filtered list. The "Continue" event is logged after the action.
            val list = dataViewFragment.filterOutLocalContent(selectedItems)
            dataViewFragment.handleContextMenuItem(item, position, list)
            dataViewFragment.logLocalContentAction("Continue")
        }

        @JvmStatic
        fun openGalleryOrPlaylist(dataViewFragment: DataViewFragment) {
            // If the fragment is detached there is no activity to launch from, so nothing opens.
            val activity = dataViewFragment.activity ?: return
            // The first type is matched ignoring case, the other two only by exact match. Gallery
            // albums and playlists open the generic picker. A specific-album gallery opens the
            // gallery picker with an empty album argument. Any other type does nothing.
            when {
                "GALLERY_ALBUMS".equals(dataViewFragment.queryDto.getTypeOfItem(), ignoreCase = true) -> dataViewFragment.launchPicker(activity)
                "GALLERY_WITH_SPECIFIC_ALBUM" == dataViewFragment.queryDto.getTypeOfItem() -> PickerGridActivity.showGalleryPicker(activity, "")
                "PLAYLISTS" == dataViewFragment.queryDto.getTypeOfItem() -> dataViewFragment.launchPicker(activity)
            }
        }

        @JvmStatic
        fun continuePrintWithItems(
            dataViewFragment: DataViewFragment, items: List<DescriptionItem>, galleryType: String?, preferredSessionType: String?, typeOfItem: Int
        ) {
            // The same local-content filter as the context-menu path is applied before printing,
            // so print never receives items that exist only on the device.
            val list = dataViewFragment.filterOutLocalContent(items)
            dataViewFragment.sendToPrint(list, galleryType, preferredSessionType, typeOfItem)
            dataViewFragment.logLocalContentAction("Continue")
        }

        @JvmStatic
        fun openFolderDetails(dataViewFragment: DataViewFragment) {
            dataViewFragment.openItem(dataViewFragment.currentFolder)
        }

        @JvmStatic
        fun hasInitialLoad(dataViewFragment: DataViewFragment): Boolean {
            return dataViewFragment.favouriteFlag
        }

        @JvmStatic
        fun hasPendingRefresh(dataViewFragment: DataViewFragment): Boolean {
            return dataViewFragment.forceGoBack
        }

        @JvmStatic
        fun clearSelectionIfEmpty(dataViewFragment: DataViewFragment) {
            // An adapter of a resetting type is cleared once it holds no rows. Otherwise an
            // adapter of a sort-reset type is cleared unless the sort mode is 2. The same null
            // data is used in both branches to drop the current rows.
            if (FragmentQueryLogicHelper.resetsWhenEmpty(dataViewFragment.adapterType) && dataViewFragment.adapter.getDataCount() <= 0) {
                dataViewFragment.adapter.setData(null)
            } else if (FragmentQueryLogicHelper.resetsOnSortChange(dataViewFragment.adapterType) && dataViewFragment.selectedPosition2 != 2) {
                dataViewFragment.adapter.setData(null)
            }
        }

        @JvmStatic
        fun onScreenshotsChanged(dataViewFragment: DataViewFragment) {

            // The refresh task is scheduled 300 ms ahead, while the sync listeners are notified
            // straight away; the timestamp below is written after both, so it records when the
            // change was handled.
            dataViewFragment.delayedScheduler.schedule(ScreenshotsChangedTask(dataViewFragment), 300L).start()
            dataViewFragment.syncChangeHandler.notifyScreenshotsChanged()
            // save the timestamp of the last change in shared preferences
            dataViewFragment.preferences.putLong(System.currentTimeMillis(), "data_change_type_screenshots_timestamp")
        }

        /**
         * Enables or disables the view and every descendant depth-first, so a disabled container
         * cannot leave an enabled child clickable.
         */
        private fun setViewEnabledRecursive(view: View, enabled: Boolean) {
            view.isEnabled = enabled
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    setViewEnabledRecursive(view.getChildAt(i), enabled)
                }
            }
        }
    }

    lateinit var actionHelper: ViewUtilsHelper
    val actionPending = AtomicBoolean(false)
    lateinit var adapterFactory: AdapterFactory
    lateinit var adapterType: String
    lateinit var addToDelegate: ItemActionHandler
    lateinit var albumAdapter: AlbumAdapter
    private lateinit var albumAdapterListener: AlbumAdapterListener
    lateinit var albumHolder: AlbumItem
    lateinit var albumPlaylistHelper: AlbumPlaylistHelper
    lateinit var albumSelector: AlbumSelector
    lateinit var albumTaskHandler: AlbumTaskHandler
    val albumItems: ArrayList<DescriptionItem> = ArrayList()
    lateinit var albumsProvider: Provider<List<AlbumItem>>
    lateinit var atpAuthHandler: AuthenticationManager
    lateinit var batteryState: BatteryState
    lateinit var betaLabsFeature: BetaLabFeatureConfiguration
    lateinit var buildWrapper: BuildWrapper
    lateinit var castController: CastController2
    lateinit var commonService: CapabilityManager
    protected lateinit var contentView: View
    lateinit var contextualMenu: ContextualMenu
    lateinit var currentFolder: FolderDescriptionItem
    lateinit var dataTaskRunner: DataTaskRunner
    lateinit var defaultAlbum: AlbumItem
    lateinit var delayedScheduler: DelayedScheduler
    lateinit var deviceDisplayName: String
    lateinit var dialogFactory2: DialogFactory
    lateinit var fileActionDialogs: FileActionHandler
    lateinit var fileActionsDialog: FileActionsDialogHelper
    lateinit var favoriteActionFactory: FavoriteActionFactory
    lateinit var fileOpenHelper: QueryKeyStore
    lateinit var fileTaskRunner: FileTaskRunner
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var gridSpacingDecoration: GridSpacingItemDecoration
    lateinit var headerBinder: HeaderBinder
    lateinit var httpTransport: OkHttpTransport
    lateinit var imageLoader: ImageLoader
    lateinit var localContentManager: LocalContentManager
    lateinit var musicPlayer: MusicPlayer
    lateinit var musicProvider: Provider<MusicProvider>
    lateinit var nabUtil: NabUtil
    lateinit var packageManager: PackageManager
    lateinit var printService: PrintService
    lateinit var privateFolderManager: PrivateFolderManagerApi
    lateinit var reachability: ReachabilityChecker
    lateinit var renameAlbumHelper: RenameAlbumHelper
    lateinit var scanPathAlbumsApi: ScanPathAlbumsApi
    lateinit var selectedItems: SparseBooleanArray
    lateinit var sortAndFilterHelper: SortAndFilterStore
    lateinit var storageUtil: StorageUtil
    lateinit var descriptionVisitor: DescriptionVisitor
    lateinit var familyShareManager: FamilySharePickerCallbacks
    lateinit var familyShareAnalytics: FamilyShareAnalyticsHelper
    lateinit var selectionSource: SelectionSource
    lateinit var screenshotsManager: ScreenshotsHelper
    lateinit var syncChangeHandler: SyncObserverRegistry
    lateinit var visitorUtil: DescriptionVisitorHelper

    var albumCreationPending: Boolean = false
    var albumsDisplayed: Boolean = false
    private var albumsPending: Boolean = false
    val recyclerListener = RecyclerViewScrollListener(this)
    var activeDateRange: DateRange? = null
    var activeDateRangeKey: String? = null
    var analyticsCapabilities: AnalyticsCapabilities? = null
    var autoInitData: Boolean = true
    var castAvailable: Boolean = false
    var currentGroup: GroupDescriptionItem? = null
    private var currentQuery: String? = null
    var currentViewType: Int = 0
    var deviceType: String? = null
    private var displayEmpty: Boolean = false
    var downloadFolderPathScan: Boolean = false
    var familyShare: Boolean = false
    private var favouriteFlag: Boolean = false
    var filterApplied: Boolean = false
    private var forceGoBack: Boolean = false
    var genericOpenEnabled: Boolean = false
    var hasPendingAction: Boolean = false
    var headerEnabled: Boolean = true
    var hideFragmentTitle: Boolean = false
    var isAlbumOpen: Boolean = false
    var isCastEnabled: Boolean = false
    var isDataPending: Boolean = false
    var isFilterChanged: Boolean = false
    var isMediaUpdatePending: Boolean = false
    private var isPendingUpdate: Boolean = false
    var inSelectionMode: Boolean = false
    protected var itemWidth: Int = 0
    var lastClickedPosition: Int = -1
    var mosaicLayoutManager: MosaicLayoutManager? = null
    var pendingStoryIds: MutableList<String> = Collections.emptyList()
    var selectedFilterIds: MutableList<Int> = Collections.emptyList()
    var stickyFilterFragment: StickyFilterHelper? = null
    var selectedPosition2: Int = -1

    private fun refreshOnMediaUpdated() {
        // While an action mode is open the list is not refreshed under the user's selection. The
        // refresh is only flagged as pending for later.
        if (actionMode == null) {
            refreshContent()
        } else {
            isMediaUpdatePending = true
        }
        mLog.d(getLogTag("DataViewFragment"), "refreshOnMediaUpdated: %b", isMediaUpdatePending)
    }

    private fun removeStickyFilter() {
        val fragment: Fragment? = stickyFilterFragment
        // The fragment is removed only while it is attached. Removing a fragment that was never
        // added, or is already gone, would make the transaction invalid.
        if (fragment != null && fragment.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.n(stickyFilterFragment)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun setupMosaicLayout() {
        val pattern = MosaicPattern(resources, R.xml.album_picker_pattern)
        // Tile spacing is passed in pixels, so the layout matches the resource density.
        val manager = MosaicLayoutManager(activity, pattern, resources.getDimensionPixelSize(R.dimen.tile_spacing))
        mosaicLayoutManager = manager

        recyclerView.D0(manager)
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleSortFilterResult(selectionKey: String, filterKey: String, typeOfItem: String, data: Intent, exceptionType: Int) {
        // Save sort key
        val recentSort = data.getIntExtra(selectionKey, exceptionType)
        // false means no reload here; reloadData runs once at the end of this method, even when
        // the adapter type does not match.
        setSortMode(recentSort, false)
        // Save filters
        if (adapterType == typeOfItem) {
            // The filter list must be present when the type matches; a missing extra throws here.
            val filterList = data.getParcelableArrayListExtra<FilterItem>(filterKey)!!
            val filterIds = ArrayList<Int>()
            for (i in 0 until filterList.size) {
                filterIds.add(filterList[i].getFilterId())
            }
            selectedFilterIds = filterIds
            // Selecting every filter counts the same as selecting none. The ids and the visible
            // chips are cleared so the query is not restricted.
            clearSelectedFilters(filterList)
            if (sortAndFilterHelper.isDateRangeFilterEnabled()) {
                activeDateRange = data.getSerializableExtra("selected_gallery_date_range_sort") as DateRange?
                val dateRangeKey = sortAndFilterHelper.getDateRangeFilterName(adapterType)
                activeDateRangeKey = dateRangeKey
                if (activeDateRange != null) {
                    // The date range appears as a chip with order 6 only when a range was actually
                    // chosen.
                    filterList.add(FilterItem(dateRangeKey, 6))
                }
            }
            // Source filters do not apply to family-share views or the map gallery.
            if (!familyShare && adapterType != "GALLERY_MAP" && sortAndFilterHelper.isSourceFilterEnabled()) {
                pendingStoryIds = data.getParcelableArrayListExtra<Parcelable>("selected_gallery_all_sources_options") as MutableList<String>
                addRepositoryFilters(filterList)
            }
            showStickyFilter(filterList)
            // The query is rebuilt from the final ids and date range before reloadData runs, so
            // the reload uses the new filters.
            refreshQueryFromFilters()
        }
        reloadData()
    }

    private fun setSortMode(mode: Int, extra: Boolean) {
        // An unchanged mode is ignored, so a repeated selection does not re-apply the sort or
        // reload.
        if (mode != selectedPosition2) {
            selectedPosition2 = mode
            mFragmentQueryLogicHelper.applySortMode(mode, queryDto)
            if (extra) {
                reloadData()
            }
        }
    }

    private fun clearSelectedFilters(filterList: ArrayList<FilterItem>?) {
        // When the selected count equals the total filter count for this type, all filters are
        // treated as off.
        if (selectedFilterIds.size == sortAndFilterHelper.getFilterCount(adapterType)) {
            selectedFilterIds.clear()
            if (filterList?.isNotEmpty() == true) {
                filterList.clear()
            }
        }
    }

    private fun refreshQueryFromFilters() {
        val repoNamesString = SortAndFilterStore.buildTypeOfItem(adapterType, selectedFilterIds, queryDto)
        SortAndFilterStore.applyFilterIds(queryDto, selectedFilterIds)
        queryDto.setTypeOfItem(repoNamesString)
        queryDto.setSelectedDateRange(activeDateRange)
        if (sortAndFilterHelper.isSourceFilterEnabled()) {
            queryDto.setRepoNameList(sortAndFilterHelper.getRepoNameList(adapterType, preferences))
        }
        applyQuery()
    }

    private fun clearScanPathAlbums() {

        albumItems.clear()
        // The local album list is always cleared. Scan-path albums are cleared too when either
        // feature check passes.
        if (featureManagerProvider.get().isFeatureEnabled("scanPathAlbums") || featureManagerProvider.get().isScanPathAlbumsEnabled()) {
            scanPathAlbumsApi.clearAlbums()
        }
    }

    private fun addRepositoryFilters(filterList: ArrayList<FilterItem>) {
        var order = filterList.size
        // When every repository is selected, the source filter is dropped entirely, as with
        // clearSelectedFilters. Otherwise each pending id becomes a chip numbered after the
        // existing ones. For example, with 2 chips already present, the ids get orders 3 and 4.
        if (pendingStoryIds.size == preferences.getInt("repository_count")) {
            pendingStoryIds.clear()
        } else if (pendingStoryIds.isNotEmpty()) {
            val pending = pendingStoryIds
            val filters = ArrayList<FilterItem>()
            if (pending.isNotEmpty()) {
                // The loop runs over a copy, so the pending list is not read while the filter list
                // is being changed.
                for (id in ArrayList(pending)) {
                    filters.add(FilterItem(id, ++order))
                }
            }
            if (filters.isNotEmpty()) {
                filterList.addAll(filters)
            }
        }
    }

    private fun showStickyFilter(filterList: ArrayList<FilterItem>) {
        // Any existing sticky filter is removed before a new one is added, so at most one stays in
        // the container. With an empty list the filter is only removed.
        if (filterList.isNotEmpty()) {
            removeStickyFilter()
            val bundle = Bundle()
            bundle.putParcelableArrayList("selected_gallery_all_filter_options", filterList)
            stickyFilterFragment = StickyFilterHelper().apply {
                arguments = bundle
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.sticky_filter_container, stickyFilterFragment, null)
            transaction.commitAllowingStateLoss()
        } else {
            removeStickyFilter()
        }
    }

    private fun finishActivity2() {
        mLog.d(getLogTag("DataViewFragment"), "finish")
        activity?.finish()
    }

    private fun sendToCast(selectedItems: ArrayList<DescriptionItem>?) {
        val activity = activity
        if (activity is CastActivityListener) {
            // The first item decides the cast path. Pictures and movies go to the slide cast,
            // albums to the album cast. Other types, or an empty or null list, cast nothing.
            if (selectedItems != null && selectedItems.isNotEmpty()) {
                val description = selectedItems[0]
                if (description is PictureDescriptionItem || description is MovieDescriptionItem) {
                    activity.slideCastingDataItemsLoaded(selectedItems, activity)
                } else if (selectedItems[0] is GalleryAlbumsDescriptionItem) {
                    castController.castAlbums(selectedItems, activity)
                }
            }
        }
    }

    private fun isFoldersAndFilesRoot(): Boolean {
        // This is the root only inside the folder-and-file selection screen, where the parent path
        // is "/".
        return activity is FoldersAndFilesSelectionActivity && "/" == currentFolder.getParentPath()
    }

    private fun sendToPrint(selectedItems: ArrayList<DescriptionItem>, galleryType: String?, preferredSessionType: String?, typeOfItem: Int) {
        val printServiceUtil = printShopUtil
        val builder = PrintShopBuilder()
        builder.setActivity(activity)
        // This fragment is passed as the callback, so the print flow reports its result back here.
        builder.setCallback(this)
        builder.setQueryDto(queryDto)
        builder.setItems(selectedItems)
        // The content type comes from the query's current item type, which the filters may have
        // rewritten.
        builder.setContentType(ContentTypeUtil.getContentType(queryDto.getTypeOfItem()))
        builder.setGalleryType(galleryType)
        builder.setPreferredSessionType(preferredSessionType)
        builder.setTypeOfItem(typeOfItem)
        printServiceUtil.startPrintFlow(builder.build())
    }

}
