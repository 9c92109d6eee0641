package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.Intent
import android.util.SparseBooleanArray
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.sync.dv.DelayedTaskScheduler
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.model.transport.OkHttp.OkHttpTransport
import com.bridato.syncdrive.android.model.actions.ActionItem
import com.bridato.syncdrive.android.ui.adapters.DataAdapter
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.FragmentTask
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.FragmentTaskFactory
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.AlbumActionsDialog
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteActionsDialog
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialog
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PrintFolderAction
import com.bridato.syncdrive.android.ui.gui.views.EmptyViewProvider
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumAdapter
import com.bridato.syncdrive.android.ui.util.DataViewUtils
import com.bridato.syncdrive.android.ui.util.ViewUtilsHelper
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration
import com.minonia.android.features.familyshare.ui.FamilyShareHeaderView
import com.minonia.android.features.move.fileactions.MoveFileAction
import com.minonia.android.features.music.MusicService
import com.minonia.android.features.music.MusicTaskFactory
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.recyclerView.RecyclerViewScrollListener
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.screenshots.api.interfaces.ScreenshotsHelper
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import com.minonia.mockable.android.os.SdkVersion
import java.util.concurrent.atomic.AtomicBoolean

open class DataViewFragment : AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, DataViewCallbacks,
    SyncEventManager.Listener, StickyFilterListener, SyncObserverRegistry.Callback, ScrollStateListener,
    ScanPathAlbumsListener, RecyclerViewCallback {

    var autoInitData = true
    var activeDateRange: DateRange? = null
    var genericOpenEnabled = false
    var activeDateRangeKey: String? = null
    var actionPending = false

    lateinit var buildWrapper: SdkVersion

    var currentFolder: FolderDescriptionItem? = null
    lateinit var selectedItems: SparseBooleanArray

    var familyShare = false
    var headerEnabled = true
    var hasPendingAction = false
    var isCastEnabled = false
    var isCastEnabled2 = false
    var isDataPending = false

    // Skips the next content update after a delete
    val loadingFlag = AtomicBoolean(false)
    var pendingStoryIds: List<String?> = emptyList<String>()
    var selectedFilterIds: List<Int?> = emptyList()
    var pendingCount = 0

    lateinit var screenshotsManager: ScreenshotsHelper
    lateinit var betaLabsFeature: BetaLabFeatureConfiguration

    private var forceGoBack = false
    private var hideFragmentTitle = false
    private var stateTag: String? = null

    var adapterType: String? = null

    lateinit var syncChangeHandler: SyncObserverRegistry

    var gridLayoutManager: GridLayoutManager? = null

    var albumAdapter: AlbumAdapter? = null

    var albumTaskHandler: FragmentTask? = null

    lateinit var batteryState: BatteryState

    private var albumAdapterListener: EmptyViewProvider? = null

    lateinit var actionHelper: ViewUtilsHelper

    lateinit var fileTaskRunner: FragmentTaskFactory

    lateinit var fileActionsDialog: FileActionsDialogHelper

    lateinit var fileActionHandler: FileActionHandler

    lateinit var httpTransport: OkHttpTransport
    lateinit var storageUtil: StorageUtil
    lateinit var musicPlayer: MusicTaskFactory
    lateinit var nabUtil: NabUtil
    lateinit var delayedScheduler: DelayedTaskScheduler

    val recyclerViewScrollListener = RecyclerViewScrollListener(this)

    override fun createActionModeMenu(
        actionMode: ActionMode,
        actionModeMenu: MenuBuilder,
        inflater: MenuInflater
    ): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onCreateActionModeSherlock")
        updateGridForStory()
        prepareRenameMenu(actionModeMenu)
        val dataAdapter = adapter
        when {
            isFrozen -> return false
            genericOpenEnabled -> return false
            // A folder view in list mode shows the current folder at position 0, so long-pressing
            // that row must not start an action mode.
            currentFolder != null && selectedPosition == 0 && listViewMode == 0 -> return false
            "DOCUMENT" == queryType && -1 == selectedPosition -> selectedPosition = 0
        }
        // These checks run in order and the first match ends the `when`. Only the document case
        // goes on, and selection mode still stops it here.
        if (isSelectionMode()) {
            return false
        }

        // A negative position means nothing is selected, so it is not passed to `getItem`.
        val selected = if (selectedPosition < 0) null else dataAdapter.getItem(selectedPosition)
        // In story adapters the first `getStoryCount()` positions belong to the story fragment's
        // adapter, so the item is read from there instead.
        val item: DescriptionItem? = if (mFragmentQueryLogicHelper.isStoryAdapterType(adapterType)
            && selectedPosition < dataAdapter.getStoryCount()
            && dataAdapter.getStoryFragment().adapter != null
        ) {
            dataAdapter.getStoryFragment().adapter!!.getItem(selectedPosition)
        } else {
            selected
        }

        val isSingleItem = item != null || androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)

        // Only the first matching flag inflates its menu. A private repository takes precedence
        // over print folder, screenshots and scan path albums.
        when {
            queryDto.isForPrivateRepo -> inflater.inflate(R.menu.private_folder_item_detail_view_menu, actionModeMenu)
            hasPendingAction -> inflater.inflate(R.menu.print_folder_items_selection_menu, actionModeMenu)
            isCastEnabled -> inflater.inflate(R.menu.screenshots_album_items_selection_menu, actionModeMenu)
            isCastEnabled2 -> inflater.inflate(R.menu.scan_path_album_items_selection_menu, actionModeMenu)
        }

        val typeOfItem = queryDto.typeOfItem
        // These three types build their menu from the selected item. All other types use a fixed
        // resource, where -1 means there is no menu.
        if (!isDoneMode && ("RECENT" == typeOfItem || "ALL" == typeOfItem || "DOCUMENT" == typeOfItem)) {
            menuUtils.inflateItemMenu(
                typeOfItem!!,
                activity!!.applicationContext,
                mediaViewHelper,
                actionModeMenu,
                inflater,
                item
            )
        } else {
            val typeOfItem2 = queryDto.typeOfItem
            val isTypeSlideShow = isSlideShowRequested
            val menuId = menuUtils.getMenuResId(typeOfItem2, isDoneMode, isTypeSlideShow)
            if (-1 != menuId) {
                inflater.inflate(menuId, actionModeMenu)
            }
        }

        // Set before the selection state is updated, so the rest of the fragment sees an action
        // mode in progress.
        actionPending = true
        if (androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)) {
            updateSelectionState(true)
            updateActionModeTitle(actionMode)
        }
        // Saved-story views hide play story and print shop, whatever menu was inflated above.
        if ("TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES" == queryDto.typeOfItem) {
            menuUtils.setMenuItemState(actionModeMenu, R.id.context_play_story, false, false)
            menuUtils.setMenuItemState(actionModeMenu, R.id.print_shop, false, false)
        }
        preparePrintShopMenu(actionModeMenu)
        prepareAddToStoryMenu(actionModeMenu)
        if (!featureManagerProvider.get().isPrintFolderEnabled()) {
            menuUtils.setMenuItemState(actionModeMenu, R.id.context_print_folder, false, false)
        }
        menuUtils.updateFamilyShareMenu(actionModeMenu, familyShare, "")
        setupPrintShopMenuItem(actionModeMenu, true)
        // The return value does not depend on the menu that was built. It is true only when an
        // item was resolved or the query check above passes.
        return isSingleItem
    }

    override fun getScreenTitle(): String = DataViewFragment::class.java.simpleName

    override fun onItemLongClick(recyclerView: RecyclerView, view: View, i: Int, j: Long) {
        // In done mode, and when the arguments disable long clicks, a long press is handled as a
        // normal click.
        if (isDoneMode) {
            onItemClick(recyclerView, view, i, j)
            return
        }
        if (arguments != null && requireArguments().getBoolean("long_click_disabled", false)) {
            onItemClick(recyclerView, view, i, j)
        } else if (!genericOpenEnabled) {
            var adapter = adapter
            if (adapter == null) {
                return
            }
            currentFolder?.let { folder ->
                if (listViewMode == 0 && !isFoldersAndFilesRoot() && i == 0) {
                    openItem(folder)
                    return
                }
            }
            // Position 0 is the album or family share header in grid mode, so it takes no long
            // press.
            if (i == 0 && gridLayoutManager != null && (albumAdapter != null || albumAdapterListener != null)) {
                return
            }
            // With click-and-drag selection and items already selected, the running action mode is
            // kept so the drag extends the selection. Otherwise the action mode is closed and a
            // new one starts.
            var isClickAndDragEnabled =
                isSelectionMode() && featureManagerProvider.get().isFeatureEnabled("clickAndDragSelection") &&
                    actionMode != null && adapter.getSelectedItemCount() > 0
            if (!isClickAndDragEnabled) {
                finishActionMode()
            }

            var selectedItem: DescriptionItem? =
                adapter.getItemAtPosition(i) as DescriptionItem?
            if (mFragmentQueryLogicHelper.isStoryAdapterType(adapterType)) {
                if (i < adapter.getStoryCount() &&
                    adapter.getStoryFragment().adapter != null
                ) {
                    selectedItem =
                        adapter.getStoryFragment().adapter!!.getItem(i) as DescriptionItem?
                }
            } else {
                adapter.notifyItemChanged(i)
            }

            // Repository items are never marked selected and never trigger a list click.
            if (selectedItem != null && selectedItem !is RepositoryDescriptionItem) {
                (adapter as DataAdapter<DescriptionItem, *>).setItemSelected(selectedItem, true)
                selectedItem.setContentNumber(i)
                selectedPosition = i
                if (mFragmentQueryLogicHelper.isStoryAdapterType(adapterType)) {
                    if (adapter != null) {
                        notifyAdapterChanged(adapter)
                    }
                }

                onListItemClick(recyclerView, view, i, j)
            }

            if (isSelectionMode() && isSelectionAllowed() &&
                featureManagerProvider.get().isFeatureEnabled("clickAndDragSelection")
            ) {
                // The multi-select tooltip appears only when this long press selected the only
                // item in the list.
                if (getItemsSize() == 1
                    && (adapter as DataAdapter<DescriptionItem, *>).isItemSelected(selectedItem)) {
                    showMultiSelectTooltip()
                }
                lifecycleHelper.onLongPress(i)
            }
            if (isClickAndDragEnabled) {
                updateActionModeTitle(actionMode)
            }
        }
    }

    fun startSongGroupTask(selection: Int) {
        val selectedSongGroup = adapter.getItem(selection)
        if (selectedSongGroup is SongGroupsDescriptionItem) {
            // The running task is cancelled before `albumTaskHandler` is replaced, so the earlier
            // task's handle is not lost while it still runs.
            cancelPendingTask()
            albumTaskHandler = fileTaskRunner.createSongGroupTask(this, selectedSongGroup)
            albumTaskHandler!!.execute(-1)
        }
    }

    fun startSongSortTask(sortField: String) {
        val fragmentQueryLogicHelper: FragmentQueryLogicHelper = mFragmentQueryLogicHelper
        var tmpQueryDto = queryDto
        // The song type and sorting are set on the result of `copyQuery`, not on `queryDto`
        // itself.
        tmpQueryDto = fragmentQueryLogicHelper.copyQuery(tmpQueryDto)
        tmpQueryDto.setTypeOfItem("SONG")
        val sortInfoDto = SortInfoDto()
        sortInfoDto.setField(sortField)
        // This gives three ascending sort orders for the comma-separated sort field.
        sortInfoDto.setSortType("asc,asc,asc")
        tmpQueryDto.setSorting(sortInfoDto)
        cancelPendingTask()
        albumTaskHandler = fileTaskRunner.createSongTask(this, tmpQueryDto)
        albumTaskHandler!!.execute(-1)
    }

    final override fun getEmptyViewContainer(): ViewGroup? {
        mLog.d(getLogTag("DataViewFragment"), "getEmptyDataClassView")
        // The empty view is looked up in this order: the album adapter's view, then the header
        // view set through `setFamilyShareHeaderView`, then the base class's container.
        if (albumAdapter != null) {
            return albumAdapter!!.findViewById<View>(R.id.emptydataclassview) as ViewGroup
        }
        return if (albumAdapterListener != null) {
            albumAdapterListener!!.getEmptyView()
        } else super.getEmptyViewContainer()
    }

    fun setFamilyShareHeaderView(headerView: FamilyShareHeaderView?) {
        albumAdapterListener = headerView
    }

    fun onContentUpdated() {
        mLog.d("DataViewFragment", "onContentUpdated")
        // After a delete, `handleActionPerformed` sets the flag before it refreshes the view. The
        // next content update is then skipped once and the flag is cleared, so the data is not
        // reloaded twice.
        if (!loadingFlag.get()) {
            refreshOnMediaUpdated()
        } else {
            loadingFlag.set(false)
        }
    }

    final override fun onRefreshGroupQuery() {
        mLog.d(getLogTag("DataViewFragment"), "onRefreshGroupQuery")
        super.refreshData(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
    }

    final override fun handleActionSecondary(actionItem: ActionItem): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onMoveActionPerformed")
        if (actionItem is MoveFileAction) {
            folderSelectionHelper.invalidate(groupDescriptionKey)
        }

        refreshViewAfterChange()
        return true
    }

    final override fun onActionFinished() {
    }

    final override fun handleActionPerformed(actionItem: ActionItem): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onDeleteActionPerformed")
        dismissDelayedDialog()
        val activity = activity
        if ("GALLERY_SCAN_PATH_ALBUMS" == queryDto.typeOfItem) {
            // Result code 10 tells the caller that items in a scan path album changed.
            activity!!.setResult(10)
        }
        if (actionItem is FileActionsDialog) {
            val selectedSongIds = actionItem.getSongItemHashCodes()
            // Deleted songs are removed from the music service's play queue, but only when hash
            // codes were returned and the activity is still attached.
            if (activity != null && selectedSongIds != null && !selectedSongIds.isEmpty()) {
                val removeIntent = Intent("com.bridato.syncdrive.android.ui.musicplayer.action.REMOVE_SONG_ITEMS").setClass(
                    activity, MusicService::class.java
                )
                removeIntent.putIntegerArrayListExtra("song_items_hashcodes", selectedSongIds)
                activity.startService(removeIntent)
            }
            // Set before `refreshViewAfterChange` so the content update that follows the delete is
            // skipped.
            loadingFlag.set(true)
            nabUtil.nabPreferences.edit().putBoolean(
                    "IS_FLASHBACK_NOTIFICATION_CAN_SHOW", false
                ).apply()
            folderSelectionHelper.invalidate(groupDescriptionKey)
            refreshViewAfterChange()
        } else if (actionItem is AlbumActionsDialog) {
            preferences.putLong(clock.currentTimeMillis(), "data_change_type_album_timestamp")
            // A view of one album or collection is closed after an album action instead of being
            // refreshed.
            if ((queryDto.typeOfItem == "PICTURES_WITH_SPECIFIC_ALBUM"
                || queryDto.typeOfItem == "GALLERY_WITH_SPECIFIC_ALBUM"
                || queryDto.typeOfItem == "MOVIES_WITH_SPECIFIC_COLLECTION") && activity != null
            ) {
                activity.finish()
                return true
            }
            refreshViewAfterChange()
        }
        return true
    }

    final override fun handleActionReload(actionItem: ActionItem) {
        mLog.d(getLogTag("DataViewFragment"), "onPrintFolderActionPerformed")
        if (actionItem is PrintFolderAction) {
            val items = actionItem.isSuccessful()
            // The print folder result is handled 300 ms later, through the delayed scheduler.
            delayedScheduler.schedule(PrintFolderRunnable(this, items), 300L).start()
        }
    }

    final override fun handleNewAlbumAction(): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onNewPlaylistAlbumActionPerformed")
        preferences.putLong(clock.currentTimeMillis(), "data_change_type_album_timestamp")
        // The items are cleared so the next load fetches the data again. The refresh time is
        // updated along with them.
        if (adapter != null) {
            adapter.clearItems()
            updateLastRefreshTime()
        }
        return true
    }

    final override fun handleActionSuccess(actionItem: ActionItem) {
        mLog.d(getLogTag("DataViewFragment"), "onFavoriteActionPerformed")
        dismissDelayedDialog()
        syncChangeHandler.notifyChange()
        // Only these types refresh just the changed items. The cast relies on the action being a
        // `FavoriteActionsDialog` for them.
        if ("GALLERY_WITH_SPECIFIC_ALBUM" == queryDto.typeOfItem ||
            "PICTURE_SCREENSHOTS_ALBUM" == queryDto.typeOfItem ||
            "ALL" == queryDto.typeOfItem
        ) {
            val itemsHashCode = (actionItem as FavoriteActionsDialog).getItemHashCodes()
            refreshChangedItems(itemsHashCode)
        }
        val dataTypeFavoritesTimestampKey = "data_change_type_favorite_timestamp"
        // The timestamp and the `favorite_updated` flag record that favorites changed, for other
        // screens to react to.
        preferences.putLong(clock.currentTimeMillis(), dataTypeFavoritesTimestampKey)
        preferences.putBoolean("favorite_updated", true)
        notifyAdapterChanged(adapter)

        if (queryDto != null) {
            val typeOfItem = queryDto.typeOfItem
            // For song lists, the changed songs are checked against the play queue. This runs only
            // while the fragment is attached to an activity.
            if ("SONG" == typeOfItem || "SONG_WITH_SPECIFIC_ARTIST" == typeOfItem
                || "SONG_WITH_SPECIFIC_ALBUM" == typeOfItem || "SONG_WITH_SPECIFIC_GENRE" == typeOfItem
                || "SONG_WITH_SPECIFIC_PLAYLIST" == typeOfItem || "SONG_FAVORITES" == typeOfItem
            ) {
                mLog.d(getLogTag("DataViewFragment"), "Checking play queue")
                val queueListener = PlayQueueCheckListener()
                if (activity != null) {
                    musicPlayer.createTask(queueListener, 15)
                        .execute((actionItem as FavoriteActionsDialog).getItemHashCodes())
                }
            }
        }
    }

    protected open fun refreshMedia() {
        mLog.d(getLogTag("DataViewFragment"), "refreshMedia : runOnUiThread")
        runOnUiThread(RefreshMediaRunnable(this))
    }

    @NonNull
    final override fun getAllStoryItems(): List<DescriptionItem?> {
        mLog.d(getLogTag("DataViewFragment"), "getDescriptionItems")
        // Every adapter position is copied, including null entries, so the result always has
        // exactly `getItemCount()` elements.
        val storyItemsSize: Int = adapter.getItemCount()
        val items: MutableList<DescriptionItem?> = ArrayList<DescriptionItem?>()
        for (i in 0 until storyItemsSize) {
            items.add(adapter.getItem(i))
        }
        return items
    }

    fun updateFilterApplied() {
        // The filter counts as applied when any filter IDs are selected, story IDs are pending, or
        // a date range is set. With all three empty, it is cleared.
        queryDto.setFilterApplied(!selectedFilterIds.isEmpty() || !pendingStoryIds.isEmpty() || activeDateRange != null)
    }
}
