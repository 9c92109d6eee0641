package com.bridato.syncdrive.android.ui.gui.fragments

import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.ContentChangeListener
import com.bridato.syncdrive.android.model.util.sync.dv.observer.SyncDvListener
import com.bridato.syncdrive.android.ui.adapters.DataAdapter
import com.bridato.syncdrive.android.ui.adapters.DataAdapterFactory
import com.bridato.syncdrive.android.ui.adapters.ItemsDisablingAdapter
import com.bridato.syncdrive.android.ui.cast.CastController2
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.AlbumAdapterListener
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumAdapter
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumPlaylistHelper
import com.bridato.syncdrive.android.ui.recyclerview.ImagePreloadScrollListener
import com.bridato.syncdrive.android.ui.util.ItemActionHandler
import com.bridato.syncdrive.android.ui.util.ViewUtilsHelper
import com.bridato.syncdrive.android.model.transport.OkHttp.OkHttpTransport
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.extensions.NoNetworkDialogExtensions
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration
import com.minonia.android.features.filter.model.FilterItem
import com.minonia.android.features.privatefolder.PrivateFolderManagerApi
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.recyclerView.RecyclerViewScrollListener
import com.minonia.android.features.sortandfilter.util.SortAndFilterStore
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.print.service.api.PrintServiceApi
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsApi
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.screenshots.api.util.ScreenshotsAlbumState
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import com.minonia.syncdrive.android.image.ImageLoader
import com.att.personalcloud.R
import java.util.Collections
import javax.inject.Provider

open class DataViewFragment : AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, DataViewCallbacks, ContentChangeListener, StickyFilterListener, SyncDvListener, ScrollStateListener, ScanPathAlbumsListener, RecyclerViewCallback {
    @JvmField var isFilterChanged = false
    @JvmField var currentFolder: FolderDescriptionItem? = null
    @JvmField var selectedItems: SparseBooleanArray? = null
    @JvmField var activeDateRange: DateRange? = null
    @JvmField var activeDateRangeKey: String? = null
    @JvmField var batteryState: BatteryState? = null
    @JvmField var adapterFactory: DataAdapterFactory? = null
    @JvmField var descriptionVisitorFactory: DescriptionVisitorFactory? = null
    private var albumAdapterListener: AlbumAdapterListener? = null
    @JvmField var addToDelegate: ItemActionHandler? = null
    @JvmField var albumsDisplayed = false
    @JvmField var isSearchFeatureEnabled = false
    @JvmField var fileActionsDialog: FileActionsDialogHelper? = null
    @JvmField var adapterType: String? = null
    @JvmField var albumAdapter: AlbumAdapter? = null
    @JvmField var syncEventManager: SyncEventManager? = null
    @JvmField var favouriteNotified = false
    @JvmField var actionHelper: ViewUtilsHelper? = null
    @JvmField var visitorUtil: DescriptionVisitorHelper? = null
    @JvmField var storageUtil: StorageUtil? = null
    @JvmField var isDataPending = false
    @JvmField var isAlbumOpen = false
    @JvmField var imageLoader: ImageLoader? = null
    @JvmField var isScreenshotsAlbum = false
    @JvmField var castController: CastController2? = null
    @JvmField var atpAuthHandler: AuthenticationManager? = null
    @JvmField var okHttpTransport: OkHttpTransport? = null
    @JvmField var privateFolderManager: PrivateFolderManagerApi? = null
    @JvmField var albumsProvider: Provider<List<AlbumItem>>? = null
    @JvmField var betaLabFeatureConfiguration: BetaLabFeatureConfiguration? = null
    @JvmField var albumHolder: AlbumItem? = null
    @JvmField var defaultAlbum: AlbumItem? = null
    @JvmField var albumPlaylistHelper: AlbumPlaylistHelper? = null
    @JvmField var sortAndFilterHelper: SortAndFilterStore? = null
    @JvmField var printService: PrintServiceApi? = null
    @JvmField var fileActionDialogs: FileActionHandler? = null
    @JvmField var scanPathAlbumsApi: ScanPathAlbumsApi? = null
    @JvmField var reachability: ReachabilityChecker? = null
    @JvmField var selectedFilterIds: MutableList<Int> = Collections.emptyList()
    @JvmField var pendingStoryIds: MutableList<String> = Collections.emptyList()
    @JvmField val albumItems = ArrayList<Any?>()
    private var deviceType: String? = null
    @JvmField val recyclerListener = RecyclerViewScrollListener(this)

    override fun initData(view: View) {
        mLog.d(getLogTag("DataViewFragment"), "initData")
        val recyclerView: RecyclerView? = recyclerView
        // All three are needed to build or reattach the adapter; if any is missing, adapter setup
        // is skipped but the layout and album header steps below still run.
        if ((queryDto != null) && (getActivity() != null) && (recyclerView != null)) {
            val currentAdapter = adapter
            // The adapter is built only once; later calls reattach the existing one so selection
            // and loaded data survive a view rebuild.
            if (currentAdapter == null) {
                adapter = adapterFactory!!.create(this, recyclerView, queryDto, true, listViewMode)
                adapter.setLifecycleHelper(lifecycleHelper)

                // When the caller passes a DescriptionContainer under "items_list_disabled", those
                // items are shown as disabled; the factory-built adapter is then expected to be an
                // ItemsDisablingAdapter.
                if ((adapter != null) && (getArguments() != null)) {
                    val argument = arguments!!.getSerializable("items_list_disabled")
                    if (argument is DescriptionContainer) {
                        val listD = argument.getResultList()
                        (adapter as ItemsDisablingAdapter).setDisabledItems(listD)
                    }
                }

                isNeedsRefresh = refreshStateHelper.needsRefresh()
                setParentIcon()

                // Registering an observer already registered on the adapter throws
                // IllegalStateException; it is logged and setup goes on.
                try {
                    if (this.dataObserver == null) {
                        dataObserver = DataViewAdapterObserver(this)
                    }
                    adapter.registerAdapterDataObserver(dataObserver)
                } catch (e: IllegalStateException) {
                    mLog.e("DataViewFragment", "Failed to registerAdapterDataObserver", e, *arrayOfNulls<Any?>(0))
                }

                // The pager callback is wired only when no load is in progress.
                if (!isLoading) {
                    if ((getActivity() != null) && (getParentFragment() is MusicViewPagerFragment)) {
                        val fragment = parentFragment as MusicViewPagerFragment?
                        fragment?.let { adapter.setPagerCallback(it.pagerCallback) }
                    }

                    if ((getActivity() != null) && (getParentFragment() is GridListViewPagerFragment)) {
                        val fragment = parentFragment as GridListViewPagerFragment?
                        fragment?.let { adapter.setPagerCallback(it.pagerCallback) }
                    }
                }

                // A locked selection is kept; otherwise any selection left on the new adapter is
                // cleared.
                if (!this.isSelectionLocked) {
                    adapter.clearSelection()
                }

                this.descriptionVisitor = descriptionVisitorFactory!!.create(
                        this, listTypeCode, adapter, visitorUtil, localFileDao)

                if (!TextUtils.isEmpty(queryDto.summaryField)) {
                    this.descriptionVisitor.setSummaryFields(queryDto.summaryField)
                }
            } else {
                currentAdapter.attach(this, recyclerView)
            }

            recyclerView.setAdapter(adapter)

            val requestManager = imageLoader!!.getPreloadRequestManager(requireContext(), adapter)
            if (requestManager != null) {
                val preloader = ImagePreloadScrollListener(requestManager)
                this.recyclerView.addOnScrollListener(preloader)
            }

            mLog.d(getLogTag("DataViewFragment"), " initializeRecyclerViewScrollListener %s", queryTypeName)
            this.recyclerView.addOnScrollListener(recyclerListener)
            registerForContextMenu(recyclerView)

            // Restores the action mode title and count when the adapter already holds a selection.
            if (adapter.getSelectionCount() > 0) {
                notifyDataSetChanged(adapter.getSelectionCount())
            }
        }

        // Modes 1 and 2 show the go-back row only on the tablet layout; every other mode shows it
        // whenever the query is a path list.
        when (listViewMode.toInt()) {
            1 -> if (showTabletUI() && (queryDto is CloudAppPathListQueryDto)) {
                setupGoBackLayout(inflater, view)
            }

            2 -> if (showTabletUI() && (queryDto is CloudAppPathListQueryDto)) {
                setupGoBackLayout(inflater, view)
            }

            else -> if (queryDto is CloudAppPathListQueryDto) {
                setupGoBackLayout(inflater, view)
            }
        }

        // The album header is rebuilt from scratch each time so entries are not added twice.
        if (("GALLERY_ALBUMS").equals(queryDto.getTypeOfItem(), true) && favouriteNotified) {
            if (this.recyclerView != null) {
                albumItems.clear()

                if (this.recyclerView.adapter is DataAdapter<*, *>) {
                    // The playlist entry is left out only when data is pending and done mode is
                    // on.
                    if (!isDataPending || !doneMode) {
                        albumItems.add(albumPlaylistHelper)
                        albumsDisplayed = true
                    }

                    val decoupledTagging = featureManagerProvider.get().isEnabled("decoupledTagging")
                    val searchEnabled = searchFeatureManager.isSearchEnabled()
                    isSearchFeatureEnabled = searchEnabled
                    // With decoupled tagging, the default album depends only on search being
                    // enabled; without it, done mode hides it too.
                    if (decoupledTagging && searchEnabled || !decoupledTagging && searchEnabled && !doneMode) {
                        albumItems.add(defaultAlbum)
                        albumsDisplayed = true
                    }

                    if (featureManagerProvider.get().isAlbumHolderEnabled() && (!isAlbumOpen || !doneMode) &&
                            !mApiConfigManager.isAlbumHolderHidden()) {
                        albumItems.add(albumHolder)
                        albumsDisplayed = true
                    }

                    if (!doneMode) {
                        albumItems.addAll(albumsProvider!!.get())
                        albumsDisplayed = true
                    }

                    // Scan path albums load asynchronously and report back to this listener;
                    // otherwise an empty list is passed on directly so the header is still
                    // finished.
                    if (!doneMode && (featureManagerProvider.get().isEnabled("scanPathAlbums") ||
                                    featureManagerProvider.get().isScanPathAlbumsEnabled())) {
                        scanPathAlbumsApi!!.loadAlbums(this)
                    } else {
                        addAlbumItems(ArrayList<AlbumItem>())
                    }
                }
            }
        } else {
            // Outside the albums screen, any album adapter listener becomes the header view of the
            // data adapter.
            val listener = albumAdapterListener
            if (listener != null) {
                val rView = this.recyclerView
                if (rView != null) {
                    val rAdapter = rView.adapter
                    if (rAdapter is DataAdapter<*, *>) {
                        rAdapter.setHeaderView(listener)
                    }
                }
            }
        }
    }

    /**
     * Clears every saved and in-memory filter, both saved preference keys included, before the
     * query is rebuilt and data reloaded.
     */
    final override fun refreshOnResetFilters() {
        mLog.d(getLogTag("DataViewFragment"), "refreshOnResetFilters")

        removeStickyFilter()
        if (selectedItems != null) {
            selectedItems!!.clear()
        }
        if (!selectedFilterIds.isEmpty()) {
            selectedFilterIds.clear()
        }
        if (!pendingStoryIds.isEmpty()) {
            pendingStoryIds.clear()
        }

        // The "dvffb" key holds the selected filter flags and the "dvfvsb" key the pending story
        // ids, both per adapter type.
        preferences.remove(String.format("dvffb_%s_1", adapterType))
        preferences.remove(String.format("dvfvsb_%s_1", adapterType))
        refreshQueryFromFilters()
        reloadData()
    }

    fun getArgumentString(key: String?): String? {
        if (getArguments() != null) {
            return arguments!!.getString(key)
        }
        return null
    }

    /**
     * A picker needs print setup first; without it the setup screen is opened and this activity
     * finishes. Browsing skips that check.
     */
    fun startPickerOrBrowse(openBrowse: Boolean) {
        if (!openBrowse && !printService!!.isPrintSetupDone()) {
            val activity = getActivity()
            startActivity(printService!!.getSetupIntent(activity))
            finishActivity2()
        } else {
            refreshViewAfterChange()
        }
    }

    final override fun onPickedItemAvailable(path: Path) {
        mLog.d(getLogTag("DataViewFragment"), "onPickedItemAvailable(%s)", path.getPath())
        mediaViewHelper.hideProgress()

        val activity = getActivity()
        if (activity != null) {
            // The callback may arrive off the main thread, so the UI work is posted to the UI
            // thread.
            activity.runOnUiThread(PickedItemRunnable(this, path, activity))
        }
    }

    protected open fun handleSelection(item: DescriptionItem, position: Int): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "handleSelection")
        // Tapping flips the item's selection. Full-refresh adapter types redraw everything, others
        // redraw just this row.
        if (adapter != null && isSelectionMode()) {
            val isSelect = !adapter.isSelected(item)
            adapter.setSelected(item, isSelect)
            item.setContentNumber(position)
            selectedPosition = position
            val type = adapterType
            if (FragmentQueryLogicHelper.isFullRefreshType(type)) {
                if (adapter != null) {
                    AbstractDataFragment.notifyAdapterChanged(adapter)
                }
            } else {
                if (adapter != null) {
                    adapter.notifyItemChanged(position)
                }
            }

            return true
        }

        return false
    }

    final override fun finishActivity() {
        mLog.d(getLogTag("DataViewFragment"), "finishActivity")
    }

    final override fun getCollectionName(): String? {
        return queryDto.collectionName
    }

    final override fun getContentType(): String? {
        return queryDto.typeOfItem
    }

    final override fun getQueryDto(type: String?): CloudAppQueryDto? {
        mLog.d(getLogTag("DataViewFragment"), "getQueryDto")
        return queryDto
    }

    /**
     * Pushes the current album list into the header adapter and reinstalls it as the header of the
     * data adapter.
     */
    fun refreshAlbumsView() {
        if (albumAdapter != null) {
            albumAdapter!!.setAlbums(albumItems, doneMode)
        }

        val adapter = recyclerView.adapter
        if (adapter is DataAdapter<*, *>) {
            adapter.setHeaderView(albumAdapter)
        }

        setActionModeAlpha(1.0f, true)
        AbstractDataFragment.notifyAdapterChanged(adapter)
    }

    final override fun onPickedItemStartedDownloading(item: DescriptionItem) {
        mLog.d(getLogTag("DataViewFragment"), "onPickedItemStartedDownloading(%s)", item)
    }

    /**
     * Only the albums screen has the album header, so fading and enabling apply to it alone.
     */
    final override fun setActionModeAlpha(alpha: Float, enabled: Boolean) {
        if (albumAdapter != null && ("GALLERY_ALBUMS") == queryTypeName) {
            albumAdapter!!.setBackgroundColor(resources.getColor(R.color.home_screen_background))
            albumAdapter!!.setAlpha(alpha)
            setViewEnabledRecursive(albumAdapter!!, enabled)
        }
    }

    /**
     * With no paging activity, this fragment counts as foreground.
     */
    final override fun isPagingActivityForeground(): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "isPagingActivityForeground")
        val pagingActivity: PagingActivityInterface? = mPagingActivityInterface
        return pagingActivity == null || pagingActivity.isFragmentPrimary(mPagingPath)
    }

    /**
     * Not empty if there is content, or if the adapter type has a favourites header that holds
     * items.
     */
    val isEmpty: Boolean
        get() {
            mLog.d(getLogTag("DataViewFragment"), "isEmpty")

            if (adapter != null) {
                val type = adapterType
                if (FragmentQueryLogicHelper.hasFavoritesHeader(type) && adapter.getFavoritesItemCount() > 0 ||
                        adapter.getContentCount() != 0) {
                    return false
                }
            }
            return true
        }

    /**
     * Positions below the size of selectedFilterIds refer to repository filters; later positions
     * refer to pending stories, which are removed by id.
     */
    final override fun onClearFilterItem(position: Int, id: String) {
        mLog.d(getLogTag("DataViewFragment"), "onClearFilterItem")
        selectedItems = sortAndFilterHelper!!.loadSelectedFilters(adapterType, preferences)

        if (position < selectedFilterIds.size) {
            selectedItems!!.put(selectedFilterIds.get(position), false)
            selectedFilterIds.removeAt(position)
        } else if (!pendingStoryIds.isEmpty()) {
            pendingStoryIds.remove(id)
        }

        // The chips are rebuilt from the remaining filter ids; the date range chip is added back
        // below unless it was the one cleared.
        val repositoryNames = sortAndFilterHelper!!.buildFilterItems(selectedFilterIds)
        if (sortAndFilterHelper!!.isRepositoryFilterEnabled()) {
            showStickyFilter(repositoryNames)
            if (!pendingStoryIds.isEmpty()) {
                preferences.putString(String.format("dvfvsb_%s_1", adapterType), Gson().toJson(pendingStoryIds))
            } else {
                preferences.remove(String.format("dvfvsb_%s_1", adapterType))
            }
        }

        if (sortAndFilterHelper!!.isDateFilterEnabled()) {
            // The date chip is matched by its key, ignoring case; clearing it drops both the
            // stored range and the active one.
            if (id.equals(activeDateRangeKey, ignoreCase = true)) {
                sortAndFilterHelper!!.clearDateRange(adapterType)
                activeDateRange = null
                activeDateRangeKey = null
            } else if (activeDateRange != null) {
                repositoryNames.add(FilterItem(sortAndFilterHelper!!.getDateRange(adapterType), 6))
            }
        }

        // Once the last filter id is gone the saved flags are removed, so the next load does not
        // restore them.
        if (!selectedFilterIds.isEmpty()) {
            SortAndFilterStore.saveSelectedFilters(adapterType, selectedItems, preferences)
        } else {
            preferences.remove(String.format("dvffb_%s_1", adapterType))
        }

        addRepositoryFilters(repositoryNames)
        refreshQueryFromFilters()
        resetActionModeState()
        reloadData()
    }

    protected fun isDragSelectionSupported(): Boolean {
        return androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)
    }

    override fun onItemClick(parent: RecyclerView, view: View, position: Int, id: Long) {
        mLog.d(getLogTag("DataViewFragment"), "onItemClick")

        val activity = getActivity()
        if (activity == null) {
            return
        }

        if (this.adapter == null) {
            mLog.d(getLogTag("DataViewFragment"), "onItemClick, mDescriptionItemAdapter is null")
            return
        }

        if (isFrozen()) {
            return
        }

        // A plain tap during action mode with selection disabled is handled as a long click, so it
        // starts selection instead of opening the item.
        if (this.actionMode != null && !adapter!!.isSelectionEnabled()) {
            onItemLongClick(parent, view, position, id)
            return
        }

        // While selection is enabled the header row cannot be selected, so a tap on position 0 is
        // ignored.
        if (adapter!!.hasHeader() && position == 0 && adapter!!.isSelectionEnabled()) {
            return
        }

        // In list mode 0 inside a subfolder, row 0 stands for the current folder, so tapping it
        // opens that folder instead of a child item.
        if (currentFolder != null && this.listViewMode.toInt() == 0 &&
                !isFoldersAndFilesRoot() && position == 0
        ) {
            openItem(currentFolder)
            return
        }

        // Albums and playlists need a connection; offline, a dialog is shown instead
        if ((("GALLERY_ALBUMS") == (adapterType) ||
                ("PLAYLISTS") == (adapterType)) && !reachability!!.isReachable("Any")) {
            if (getActivity() != null) {
                NoNetworkDialogExtensions.showNoNetworkDialog(dialogFactory, getActivity())
                return
            }
        }

        // On the albums screen, row 0 is the favourites header when favourites exist; outside
        // action mode a tap there does nothing here.
        if (position == 0 && actionMode == null && adapter!!.getFavoritesCount() > 0 &&
                ("GALLERY_ALBUMS").equals(queryDto.getTypeOfItem(), true)) {
            return
        }

        // Outside action mode, tapping row 0 while favourites exist opens the favourites screen:
        // gallery favourites for albums, song favourites otherwise, with the matching screen
        // tracked first.
        if (FragmentQueryLogicHelper.hasFavoritesHeader(adapterType) && adapter!!.getFavoritesFragment() != null &&
                adapter!!.getFavoritesCount() > 0 && position == 0 && actionMode == null) {
            if (("GALLERY_ALBUMS") != queryDto.getTypeOfItem()) {
                analyticsManager.trackScreen(R.string.screen_music_favorites)
            } else {
                analyticsManager.trackScreen(R.string.screen_photos_and_videos_favorites)
                val params = androidx.collection.ArrayMap<String, String>()
                params.put("Page", getString(R.string.screen_album))
                analyticsManager.trackEvent(R.string.event_media_gallery_open, params)
            }

            androidx.compose.animation.core.j.y(
                    getActivity(),
                    getString(R.string.favorites_title),
                    if ((("GALLERY_ALBUMS") == queryDto.getTypeOfItem())) "GALLERY_FAVORITES" else "SONG_FAVORITES",
                    if ((("GALLERY_ALBUMS") == queryDto.getTypeOfItem())) 14.toByte() else 3.toByte()
            )
            return
        }

        // The favourites header shares position 0 onward with the main list for documents, so a
        // position inside the favourites count is looked up in the favourites fragment's adapter
        // instead of the main one.
        var item = adapter!!.getItem(position)
        if (("DOCUMENT") == queryDto.typeOfItem && position < adapter!!.getFavoritesCount() &&
                adapter!!.getFavoritesFragment().adapter != null
        ) {
            item = adapter!!.getFavoritesFragment().adapter.getItem(position)
        }
        if (item == null) {
            return
        }

        if (adapter is ItemsDisablingAdapter) {
            if (!(adapter as ItemsDisablingAdapter).isItemEnabled(item)) {
                return
            }
        }

        // handleSelection returns true only in selection mode; the item is then toggled and must
        // not be opened.
        val multipleSelection = handleSelection(item, position)

        if (("PICTURE") == queryDto.typeOfItem && this.isFromMemoryGame) {
            val temp = adapter!!.getSelectedItems()
            memoryGameHelper.setItems(temp as ArrayList<DescriptionItem>)
        }

        if (multipleSelection) {
            setSelectedPositionForItem(position, item)
            parent.invalidate()
            invalidateActionMode()
            updateActionModeTitle(this.actionMode)

            if (isSelectionMode() && isDragSelectionSupported()
                && featureManagerProvider.get().isEnabled("clickAndDragSelection")
            ) {
                // The tooltip is shown only for the first item selected, when exactly one item is
                // selected and it is this one.
                if (getItemsSize() == 1 && adapter!!.isSelected(item)) {
                    showMultiSelectTooltip()
                }
                this.lifecycleHelper.startDragSelection(position)
            }
            // Unselecting the last item ends action mode, except in done mode, which keeps it open
            // with nothing selected.
            if (!this.doneMode) {
                finishActionModeIfEmpty(this.actionMode)
            }
            return
        }

        if (!isItemPermitted(R.id.context_open, item)) {
            return
        }

        if (FragmentQueryLogicHelper.isDocumentType(queryDto.getTypeOfItem())) {
            val params = androidx.collection.ArrayMap<String, String>()
            params.put("Media Type", "Documents")
            params.put("Page", getString(R.string.screen_all_documents))
            analyticsManager.trackEvent(R.string.event_media_open, params)
        } else if (this.isScreenshotsAlbum) {
            item.setSystemAttributes(mApiConfigManager.getScreenshotAttributeName(),
                    ScreenshotsAlbumState.SCREENSHOT.ordinal.toString())
        }

        // The private repository is opened through the private folder manager, not as a normal
        // item.
        if (item is RepositoryDescriptionItem && (mApiConfigManager.getPrivateRepoName() == item.repoName)) {
            val params = androidx.appcompat.app.f.c("Source", "All Files")
            privateFolderManager!!.openPrivateFolder(activity, params)
            return
        }

        openItemAtPosition(position, item)
    }
}
