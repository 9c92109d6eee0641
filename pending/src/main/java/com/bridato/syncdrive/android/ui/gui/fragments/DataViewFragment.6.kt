package com.bridato.syncdrive.android.ui.gui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.adapters.DataAdapter
import com.bridato.syncdrive.android.ui.cast.CastController2
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager
import com.bridato.syncdrive.android.ui.recyclerview.GridSpacingItemDecoration
import com.bridato.syncdrive.android.ui.util.HeaderBinder
import com.bridato.syncdrive.android.ui.util.ViewUtilsHelper
import com.minonia.android.analytics.capabilities.AnalyticsCapability
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.features.albumhandler.model.payload.AlbumHandlerPayload
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumHelper
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity
import com.minonia.android.features.filter.model.FilterItem
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.sortandfilter.util.SortAndFilterStore
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.screenshots.api.interfaces.ScreenshotsHelper
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortField
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import com.minonia.mockable.android.os.SdkVersion
import java.util.Collections
import javax.inject.Provider

/**
 * This class represents a fragment that shows a view with a list of item descriptions.
 */
open class DataViewFragment : AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, DataViewCallbacks,
    SyncEventManager.ContentChangeListener, StickyFilterListener, SyncObserverRegistry.SyncDvListener, ScrollStateListener,
    ScanPathAlbumsListener, RecyclerViewCallback {

    @JvmField
    var localContentManager: LocalContentManager? = null
    @JvmField
    var commonService: CapabilityRegistry? = null

    @JvmField
    var genericOpenEnabled: Boolean = false
    @JvmField
    var packageManager: PackageManager? = null
    @JvmField
    var buildWrapper: SdkVersion? = null
    @JvmField
    protected var currentViewType: Int = 0
    var selectedItems: SparseBooleanArray? = null
    private var forceGoBack: Boolean = false
    var activeDateRange: DateRange? = null
    var activeDateRangeKey: String? = null
    private var hideFragmentTitle: Boolean = false
    @JvmField
    var batteryState: BatteryState? = null
    private var isPendingUpdate: Boolean = false
    @JvmField
    var actionHelper: ViewUtilsHelper? = null
    @JvmField
    var fileActionsDialog: FileActionsDialogHelper? = null
    @JvmField
    var headerBinder: HeaderBinder? = null
    @JvmField
    var adapterType: String? = null
    @JvmField
    var syncChangeHandler: SyncObserverRegistry? = null
    @JvmField
    var mosaicLayoutManager: MosaicLayoutManager? = null
    @JvmField
    var gridLayoutManager: GridLayoutManager? = null
    @JvmField
    var gridSpacingDecoration: GridSpacingItemDecoration? = null
    @JvmField
    var favouriteNotified: Boolean = false
    private var favouriteFlag: Boolean = false
    @JvmField
    var hasPendingAction: Boolean = false
    @JvmField
    var storageUtil: StorageUtil? = null
    @JvmField
    var isDataPending: Boolean = false
    @JvmField
    var nabUtil: NabUtil? = null
    @JvmField
    var isAlbumOpen: Boolean = false
    @JvmField
    var isCastEnabled: Boolean = false
    @JvmField
    var castController: CastController2? = null
    @JvmField
    var isCastEnabled2: Boolean = false
    @JvmField
    var atpAuthHandler: AuthenticationManager? = null
    private var downloadFolderPathScan: Boolean = false
    var currentGroup: GroupDescriptionItem? = null
    var familyShare: Boolean = false
    @JvmField
    var screenshotsManager: ScreenshotsHelper? = null
    private var deviceType: String? = null
    var albumsProvider: Provider<List<com.minonia.android.ui.interfaces.albums.AlbumFeature>>? = null
    var deviceDisplayName: String? = null
    @JvmField
    var selectionSource: SelectionSource? = null
    var albumCreationPending: Boolean = false
    @JvmField
    var sortAndFilterHelper: SortAndFilterStore? = null
    var analyticsCapabilities: AnalyticsCapability? = null
    var albumsPending: Boolean = false
    @JvmField
    var fileActionDialogs: FileActionHandler? = null
    @JvmField
    var renameAlbumHelper: RenameAlbumHelper? = null
    @JvmField
    var selectedFilterIds: List<Int> = Collections.emptyList()
    var pendingStoryIds: List<String> = Collections.emptyList()
    var headerEnabled: Boolean = true
    var autoInitData: Boolean = true
    var groupBy: Int = 0
    var selectedPosition2: Int = -1

    override fun onSelectSwipeChange(startPosition: Int, endPosition: Int, selected: Boolean) {
        mLog.d(logTag("DataViewFragment"), "onSelectSwipeChange")
        if (!isSelectionMode()) return
        mLog.d(
            logTag("DataViewFragment"), "onSelectSwipeChange, start : %d, end = %d, selected = %b", startPosition,
            endPosition, selected
        )
        var startPosition = startPosition
        // A start inside the header rows is shifted by the header count so the loop begins on
        // content rows; a start already past the headers is left unchanged.
        if (startPosition < adapter!!.getHeaderCount()) {
            startPosition += adapter!!.getHeaderCount()
        }
        var isSelectionChanged = false
        // The range is inclusive on both ends; when startPosition is greater than endPosition the
        // loop does nothing and the notify step below is skipped.
        for (position in startPosition..endPosition) {
            mLog.d(logTag("DataViewFragment"), "onSelectSwipeChange, position : %d", position)
            val item = adapter!!.getItem(position) as DescriptionItem?
            if (item != null) {
                // The flag is OR-ed across all rows, so one changed row is enough to mark the
                // whole swipe as a change, even when every other row already had the requested
                // state.
                isSelectionChanged = isSelectionChanged or (item.isSelected != selected)
                (adapter as DataAdapter).selectItem(item, selected)
            } else { // the item is not loaded yet, so the selection is kept by position
                mLog.d(logTag("DataViewFragment"), "onSelectChange, item at %d cannot be loaded", position)
                // An unloaded row has no item to compare, so the stored selection for that
                // position is compared instead and then overwritten.
                isSelectionChanged = isSelectionChanged or (adapter!!.isPositionSelected(position) != selected)
                adapter!!.selectPosition(position, selected)
            }
        }
        if (startPosition <= endPosition) {
            val currentAdapter = adapter
            // Some adapter types need a full redraw rather than a range update; the range update
            // also needs a non-null adapter at this point.
            if (FragmentQueryLogicHelper.requiresFullRefresh(adapterType) && currentAdapter != null) {
                AbstractDataFragment.notifyAdapterChanged(currentAdapter)
            } else {
                notifyRangeChanged(startPosition, endPosition)
            }
            updateActionModeTitle(actionMode)
        }
        mLog.d(logTag("DataViewFragment"), "onSelectSwipeChange, isSelectionChanged: %b", isSelectionChanged)
        // The action mode is rebuilt only when a row really changed, which avoids menu work on
        // swipes over rows that were already in the requested state.
        if (isSelectionChanged) {
            invalidateActionMode()
        }
    }

    /**
     * Returns true for an empty list, because no item fails the check.
     */
    fun areAllLocalContent(selectedItems: ArrayList<DescriptionItem>): Boolean {
        for (currentItem in selectedItems) {
            if (!LocalContentManager.isLocalContent(currentItem)) {
                return false
            }
        }
        return true
    }

    /**
     * Returns false for an empty list.
     */
    fun hasLocalContent(selectedItems: ArrayList<DescriptionItem>): Boolean {
        for (currentItem in selectedItems) {
            if (LocalContentManager.isLocalContent(currentItem)) {
                return true
            }
        }
        return false
    }

    /**
     * A null group starts nothing. The group is kept in currentGroup so the result handler can
     * rename it once the activity returns with request code 1.
     */
    fun startAlbumSelection(group: GroupDescriptionItem?) {
        group?.let {
            currentGroup = group
            albumsPending = true
            startActivityForResult(
                actionHelper!!.getIntentFactory(activity).createRenameAlbumIntent(group.collectionName), 1
            )
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mLog.d(logTag("DataViewFragment"), "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        // Request 26 goes to puzzleManager and request 1 renames the stored group. Other request
        // codes do nothing on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                26 -> puzzleManager.handleResult(data)
                1 -> {
                    // A missing or non-matching payload gives null, so no rename is started.
                    val result = AlbumHandlerActivity.extractResponseFromActivityResult(data) as AlbumHandlerPayload.Result?
                    result?.let {
                        this.let {
                            val group = currentGroup
                            val name = result.getName()
                            // The pending flag is set before the rename is started so that the
                            // listener sees it when the rename completes.
                            albumCreationPending = true
                            renameAlbumHelper!!.renameAlbum(
                                activity, group, name
                            ).addListener(RenameAlbumCallback(it))
                        }
                    }
                }
            }
        } else {
            // Request 27 is handled only on these two non-OK result codes: it clears the scan-path
            // albums and reloads the data.
            if (requestCode == 27) {
                if (10 == resultCode || 13 == resultCode) {
                    clearScanPathAlbums()
                    refreshData()
                }
            }
        }
        // The stored group is cleared after every result, OK or not, so a later result cannot
        // rename a stale group.
        currentGroup = null
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // syncChangeHandler must be injected before attach, otherwise the !! throws.
        syncChangeHandler!!.register(this)
    }

    final override fun onClick(view: View) {
        mLog.d(logTag("DataViewFragment"), "onClick")
        mLog.d(logTag("DataViewFragment"), "onBackupButtonClick(%s)", view.toString())
        // The cancel button only finishes the activity while the device is charging. Without
        // charging, any click shows the low-battery warning instead.
        if (batteryState!!.isCharging()) {
            if (view.id == R.id.btn_cancel) {
                finishActivity2()
            }
        } else {
            val activity: FragmentActivity? = activity
            // The threshold is a fraction shown as a whole percent, e.g. 0.15 * 100 = 15, which is
            // inserted into the message as "15".
            val value = Math.round(mApiConfigManager.getLowBatteryThreshold() * 100.0f)
            val message = String.format(
                activity!!.getString(R.string.low_battery_body_start), value.toString()
            )
            val build = DialogDetails(
                activity, DialogDetails.MessageType.WARNING, activity.getString(R.string.low_battery_title),
                message, activity.getString(R.string.ok), null, null, null
            )
            val dialog = DialogFactory.createDialog(build)
            // The owner activity is set so the dialog is tied to the activity that raised it.
            dialog.ownerActivity = activity
            dialog.show()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onConfigurationChanged(newConfig: Configuration) {
        mLog.d(logTag("DataViewFragment"), "onConfigurationChanged")

        super.onConfigurationChanged(newConfig)

        //Rebuilding List
        if(mosaicLayoutManager != null)mosaicLayoutManager!!.updateConfiguration(newConfig)

        // On API 30 and above, on devices with a hinge-angle sensor, the adapter is set again so
        // the list rebinds after a fold or posture change.
        if(30 <= Build.VERSION.SDK_INT && packageManager!!.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)) recyclerView!!.setAdapter(adapter)

        //Rebuilding Grid
        val gridLayoutManager = gridLayoutManager
        if(gridLayoutManager != null){
            // The span count and the span-size lookup are replaced together so that item spans
            // match the new column count.
            val columnCount = getColumnCount()
            gridLayoutManager.spanCount = columnCount
            gridLayoutManager.setSpanSizeLookup(GridSpanSizeLookup(this, columnCount))
        }
        recyclerView?.apply {
            val gridSpacingDecoration = gridSpacingDecoration
            if(gridSpacingDecoration != null && gridLayoutManager != null) {
                // The existing decoration is taken out before the current one is added at index 0,
                // so decorations do not pile up across rotations.
                this.r0(this.a0())
                // column count is evaluated again before the decoration is re-added
                getColumnCount()
                this.addItemDecoration(gridSpacingDecoration, 0)
                gridLayoutManager.requestLayout()
            }
        }
        checkEmptyAdapter()

        // Scroll the list to show the last visible item
        if (null == actionModeListener || actionModeListener!!.isFragmentPrimary(fragmentPosition)) {
            // A value of -1 means no position was saved, so no scroll is posted.
            val position = visiblePosition
            if (-1 != position) {
                mLog.d(logTag("DataViewFragment"), "rotation, position: %d", position)
                // the position is restored inside a post that runs after the list has been updated
                handler.postDelayed(
                    ScrollToPositionRunnable(
                        this, position
                    ), 100
                )
            }
        }

        invalidateMenu()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        mLog.d(logTag("DataViewFragment"), "onCreate")
        super.onCreate(savedInstanceState)
        // Turned off again below for the "is_Fav_type" case.
        setHasOptionsMenu(true)
        var type: String?
        var repositoryName: String?
        var collectionNamePath: String?
        var query: String?
        var collectionName: String?
        var genreName: String?
        var artistName: String?
        var dateRange: String?
        var field: String?
        var direction: String?
        var smartAlbumIdentifer: String?
        val intentExtras = arguments
        if (null != intentExtras) {
            type = getArgumentString("adapter_type")
            // Arguments that are absent keep their defaults; several Boolean fields below are
            // filled from keys whose names differ from the field names.
            listTypeCode = intentExtras.getByte(
                "fragment_item_type", 0.toByte()
            )
            listViewMode = intentExtras.getByte(
                "adapter_view_mode", listViewMode
            )
            repositoryName = getArgumentString("repository")
            deviceType = getArgumentString("deviceType")
            deviceDisplayName = getArgumentString("displayName")
            collectionNamePath = getArgumentString("myfiles_path")
            query = getArgumentString("query")
            headerEnabled = intentExtras
                .getBoolean("show_header_view", true)
            currentViewType = intentExtras
                .getInt("number_of_elements", currentViewType)
            forceGoBack = intentExtras
                .getBoolean("non_handset_root_folder", false)
            hideFragmentTitle = intentExtras.getBoolean("hide_fragment_title", false)
            collectionName = getArgumentString("collection_name")
            genreName = getArgumentString("genre_name")
            artistName = getArgumentString("artist_name")
            dateRange = getArgumentString("DATE_RANGE")
            field = getArgumentString("field")
            direction = getArgumentString("direction")
            favouriteFlag = intentExtras.getBoolean("private_folder", false)
            familyShare = intentExtras.getBoolean("family_share", false)
            autoInitData = intentExtras.getBoolean("auto_init_data_on_create", true)
            isLoading = intentExtras
                .getBoolean("is_Fav_type", false)
            hasPendingAction = intentExtras.getBoolean("print_folder", false)
            isDataPending = intentExtras.getBoolean("is_favorite", false)
            isAlbumOpen = intentExtras.getBoolean("is_print_folder", false)
            // For the "print_folder" argument, filter 9 is saved under the print-folder key before
            // the filters are loaded below.
            if (hasPendingAction) {
                sortAndFilterHelper!!.saveFilter(
                    9, "GALLERY_PRINT_FOLDER"
                )
            }
            isCastEnabled = intentExtras.getBoolean("Screenshots_album", false)
            isCastEnabled2 = intentExtras.getBoolean("Scan_path_album", false)
            downloadFolderPathScan =
                intentExtras.getBoolean("Download_folder_path_scan", false)
            smartAlbumIdentifer = getArgumentString("smartAlbumIdentifer")
            val tmpMenuResId = intentExtras.getInt("options_menu_res_id", 0)
            // Zero means no menu id was passed, so the default menuResId is kept.
            if (tmpMenuResId != 0) {
                menuResId = tmpMenuResId
            }
            if (isLoading) {
                setHasOptionsMenu(false)
            }

            //Synchronizing groupBy and sortBy settings
            val groupById: Int = intentExtras.getInt("group_by", preferences.getInt(-1, String.format("dvfgb_%s_1", type)))
            if (groupById >= 0) {
                groupBy = groupById
            }

            val sortById: Int = intentExtras.getInt("sort_by", -1)
            val sortPrefId = String.format("dvfsb_%s_1", type)
            val preferredValue = sortAndFilterHelper!!.preferences.getInt(-1, sortPrefId)

            // A stored sort preference (0 or above) takes priority over the "sort_by" argument;
            // the argument is used only when nothing has been stored.
            if(sortById >= 0){
                if(preferredValue >= 0) {
                    selectedPosition2 = preferredValue
                } else selectedPosition2 = sortById
            } else if(preferredValue >= 0) {
                selectedPosition2 = preferredValue
            }

            isDoneMode = intentExtras.getBoolean("is_picker")
            isHideMenuEnabled = intentExtras.getBoolean("is_from_private_folder")
            isDownloadEnabled = intentExtras.getBoolean("is_from_print_folder_empty_state")
            isSearchCollapsed = intentExtras.getBoolean("is_from_family_share")
            genericOpenEnabled = intentExtras.getBoolean("is_picker_for_get_content")
            isFragmentVisible = intentExtras.getBoolean("is_action_mode_activated")
            favouriteNotified = intentExtras.getBoolean("show_album_headers", true)
        }
        else {
            type = null
            repositoryName = null
            collectionNamePath = null
            query = null
            collectionName = null
            genreName = null
            artistName = null
            dateRange = null
            field = null
            direction = null
            smartAlbumIdentifer = null
        }
        adapterType = type
        val photoVideoDoneMode: Boolean =
            "GALLERY" == type || "GALLERY_FAMILY_SHARE" == adapterType || "GALLERY_MAP" == adapterType
        // Saved sticky filters are restored only for gallery-style types when the fragment is not
        // in picker mode.
        if (photoVideoDoneMode && !isDoneMode) {
            selectedItems = sortAndFilterHelper!!.loadFilterSelection(adapterType, preferences)
            val list = ArrayList<Int>()
            // Only keys whose value is true become active filter ids; for example {2:true,
            // 5:false} gives [2].
            for (i in 0 until selectedItems!!.size()) {
                if (selectedItems!!.valueAt(i)) {
                    list.add(selectedItems!!.keyAt(i))
                }
            }
            selectedFilterIds = list
            clearSelectedFilters(null)
            val filters = sortAndFilterHelper!!.createFilterItems(selectedFilterIds)
            if (sortAndFilterHelper!!.isRepositoryFilterEnabled()) {
                pendingStoryIds = sortAndFilterHelper!!.loadRepositoryNames(adapterType, preferences)
                addRepositoryFilters(filters)
            }
            if (sortAndFilterHelper!!.isDateRangeFilterEnabled()) {
                activeDateRange = sortAndFilterHelper!!.loadDateRange(adapterType)
                activeDateRangeKey = sortAndFilterHelper!!.loadDateRangeLabel(adapterType)
                if (null != activeDateRange) {
                    filters.add(FilterItem(activeDateRangeKey, 6))
                }
            }
            showStickyFilter(filters)
        }
        // Resolved before queryDto is replaced below, so the query passed here is whatever
        // queryDto held before this point.
        val ecmAdapterType = SortAndFilterStore.resolveAdapterType(
            type, selectedFilterIds, queryDto
        )
        // Query type priority: a search text, then a path listing, then a plain list.
        queryDto = if (null != query) {
            CloudAppSearchQueryDtoImpl(
                CloudAppQueryDtoImpl(), query, collectionNamePath, repositoryName
            ).also {
                FragmentQueryLogicHelper.prepareSearch(ecmAdapterType)
            }
        } else if (null != collectionNamePath) {
            CloudAppPathListQueryDtoImpl(collectionNamePath)
        } else {
            CloudAppListQueryDtoImpl()
        }
        // The saved date range is applied only for these media types, and only outside picker
        // mode.
        if (false == isDoneMode && ("GALLERY" == ecmAdapterType || "MOVIE" == ecmAdapterType || "PICTURE" == ecmAdapterType || "GALLERY_MAP" == ecmAdapterType) && sortAndFilterHelper!!.isDateRangeFilterEnabled()) {
            val dateRangeFilter = sortAndFilterHelper!!.loadDateRange(ecmAdapterType)
            dateRangeFilter?.let {
                    queryDto!!.selectedDateRange = dateRangeFilter
            }
        }
        if ("GALLERY_FAMILY_SHARE" == ecmAdapterType || "GALLERY_MAP" == ecmAdapterType
        ) {
            val filterQuery: String = SortAndFilterStore.buildFilterQuery(selectedFilterIds)
            queryDto!!.filterQuery = filterQuery
        }
        // The private-repo flag wins over family share; when it is set, a separate local cache and
        // media helper are used.
        if (favouriteFlag) {
            queryDto!!.setForPrivateRepo(true)
            localFileDao = privateFolderLocalCacheDatabaseProvider.get()
            mediaViewHelper = MediaViewHelperFactory.create(this, localFileDao)
        } else if (familyShare) {
            queryDto!!.setForFamilyShare(true)
        }
        if (isCastEnabled2) {
            // Throws if the arguments are null, but this flag can only be true when the arguments
            // were read above.
            queryDto!!.scanPathAlbumSource = arguments!!.getString("Scan-Path-Source")
        }
        if (isDoneMode && "GALLERY" == type) {
            mFragmentQueryLogicHelper.configureQuery(
                queryDto, type, field, direction
            )
            dataObserver = DataViewObserver(this)
        } else {
            // A stored sort index of 0 maps to timeline and 4 to modified; any other value,
            // including a missing one (-1), falls back to created.
            if ("GALLERY" == type || "ALL" == type) {
                val sortPrefId = String.format("dvfsb_%s_1", type)
                val preferredValue = sortAndFilterHelper!!.preferences.getInt(-1, sortPrefId)

                if(preferredValue == 0){
                    field = SortField.TIMELINE.getFieldName()
                } else if(preferredValue == 4){
                    field = SortField.MODIFIED.getFieldName()
                } else {
                    field = SortField.CREATED.getFieldName()
                }

                // An explicit direction argument wins over the stored direction preference.
                if (null == direction) {
                    val sortDirectionPrefId = String.format("dvfsd_%s_1", type)
                    direction = sortAndFilterHelper!!.preferences.getString(sortDirectionPrefId, null)
                }
            }
            mFragmentQueryLogicHelper.configureQuery(
                queryDto, ecmAdapterType, field, direction
            )
            dataObserver = DataViewObserver(this)
            if (19 == listTypeCode.toInt()) {
                queryDto!!.fragmentItemType = listTypeCode
            }
            if (16 == listTypeCode.toInt()) {
                queryDto!!.fragmentItemType = listTypeCode
            }
        }
        // With no sort index chosen, one is derived from the query's sort settings; a combination
        // not listed gives -1. With an index chosen, that index is applied to the query instead.
        if (selectedPosition2 < 0) {
            if ("ALL" == ecmAdapterType) {
                selectedPosition2 = 1
            } else {
                val sorting: SortInfoDto? = queryDto!!.sorting
                if (null != sorting) {
                    val sortField = sorting.field
                    val sortType = sorting.sortType
                    if ("versionCreated" == sortField && "desc" == sortType) {
                        selectedPosition2 = 1
                    } else if ("timelineDate" == sortField && "desc" == sortType) {
                        selectedPosition2 = 0
                    } else if ("lastModifiedDate" == sortField && "desc" == sortType) {
                        selectedPosition2 = 5
                    } else if ("lastModifiedDate" == sortField && "asc" == sortType) {
                        selectedPosition2 = 6
                    } else {
                        selectedPosition2 = -1
                    }
                }
            }
        } else {
            mFragmentQueryLogicHelper.applySortOption(
                selectedPosition2, queryDto
            )
        }
        queryDto!!.repoName = repositoryName
        if (sortAndFilterHelper!!.isRepositoryFilterEnabled()) {
            queryDto!!.repoNameList =
                sortAndFilterHelper!!.loadRepositoryNames(adapterType, preferences)
        }

        // This runs before the collection, genre and artist names are set below.
        applyQueryOptions()
        queryDto!!.collectionName = collectionName
        queryDto!!.genreName = genreName
        queryDto!!.artistName = artistName
        // Family share got its filters as a query string earlier, so the filters are not applied
        // here again.
        if (ecmAdapterType != null && "GALLERY_FAMILY_SHARE" != ecmAdapterType) {
            SortAndFilterStore.applyFilters(queryDto, selectedFilterIds)
        }
        if (!TextUtils.isEmpty(dateRange)) {
            queryDto!!.dateRange = dateRange
        }
        queryDto!!.smartAlbumIdentifier = smartAlbumIdentifer
        isPendingUpdate =
            activity?.resources?.getBoolean(R.bool.show_date_taken_for_videos) ?: false
        // An ordinal outside the enum range throws here; a missing key falls back to
        // CONTEXTUAL_MENU.
        val ordinal: Int =
            arguments!!.getInt("selection_source", SelectionSource.CONTEXTUAL_MENU.ordinal)
        selectionSource = SelectionSource.values().get(ordinal)
        if (downloadFolderPathScan) {
            analyticsManager.trackScreen(R.string.screen_download_folder_album_view)
        }
        analyticsCapabilities = commonService!!.getCapability() as AnalyticsCapability?
    }
}
