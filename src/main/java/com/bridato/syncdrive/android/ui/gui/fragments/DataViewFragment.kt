/*
 * Shows one list of cloud content (gallery, music, documents, folders, albums, search results) in
 * a RecyclerView and runs the actions the user takes on it. onCreate turns the fragment's
 * arguments and the stored sort and filter preferences into a query DTO. onCreateView picks a
 * linear, grid or mosaic layout, and initData builds the adapter, the click visitor and the album
 * header row from that query. Taps, long presses and swipes change the adapter's selection and
 * drive an action mode whose items pass through handleContextMenuItem to file actions, players,
 * print and share helpers. Action results, activity results and sync callbacks then refresh,
 * reload or finish the screen, working on the query, selection and flags that all these paths
 * share through the fragment's fields.
 */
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
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.minonia.android.features.music.NoOpCallback
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.QueryKeyStore
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.cast.interfaces.CastActivityListener
import com.bridato.syncdrive.android.ui.cast.AlbumCastController
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.DataTaskRunner
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteActionFactory
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumAdapter
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumPlaylistHelper
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.XmlMosaicLayoutPattern
import com.bridato.syncdrive.android.ui.recyclerview.ItemSpacingDecoration
import com.bridato.syncdrive.android.ui.util.ContentTypeUtil
import com.bridato.syncdrive.android.ui.util.FolderHeaderHelper
import com.bridato.syncdrive.android.ui.util.ItemActionHandler
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration
import com.minonia.android.features.filter.model.FilterDataModel
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.printservice.util.PrintServiceUtil
import com.minonia.android.features.printservice.util.PrintDeepLinkListener
import com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivity
import com.minonia.android.features.music.PlayNowTask
import com.minonia.android.features.music.MusicProvider
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.recyclerView.DataViewScrollListener
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import com.minonia.android.features.sortandfilter.util.SortAndFilterUtils
import com.minonia.android.features.stickyfilter.fragments.StickyFilterFragment
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.screenshots.api.interfaces.ScreenshotsHelper
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.ui.interfaces.albums.AlbumSelector
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.capabilities.AnalyticsCapabilities
import com.minonia.android.features.familyshare.FamilySharePickerCallbacks
import com.minonia.android.features.familyshare.FamilyShareAnalyticsHelper
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumPresenter
import com.minonia.android.print.service.api.PrintService
import com.bridato.syncdrive.android.ui.printshop.builder.PrintShopBuilder
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.contextualmenu.ContextualMenu
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.salt.UrlBuilder
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsApi
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.bridato.syncdrive.android.ui.gui.views.AlbumAdapterListener
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AlbumTaskHandler
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.FileTaskRunner
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitor
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor
import com.bridato.syncdrive.android.model.util.sync.dv.DelayedScheduler
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider
import android.app.Activity
import android.content.Context
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.util.SyncEventManager.ContentChangeListener
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry.SyncDvListener
import com.minonia.android.features.music.MusicService
import com.minonia.android.features.music.PlayNowDescriptionItem
import com.minonia.android.stickyalbum.api.util.ScreenshotsAlbumState
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import android.view.MenuInflater
import androidx.annotation.NonNull
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.AlbumActionsDialog
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PrintFolderAction
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener
import com.minonia.android.features.familyshare.ui.FamilyShareHeaderView
import com.minonia.android.features.move.fileactions.MoveFileAction
import android.content.DialogInterface
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto
import com.bridato.syncdrive.android.ui.application.ApplicationInterface
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.AddToPlaylistAction
import com.minonia.android.analytics.capabilities.AnalyticsCapability
import com.minonia.android.features.music.MusicManager
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.syncdrive.android.image.ImageManager
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.ui.adapters.FileListAdapter
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory
import com.bridato.syncdrive.android.ui.recyclerview.ImagePreloadScrollListener
import com.minonia.android.extensions.NoNetworkDialogExtensions
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDtoImpl
import com.minonia.android.features.albumhandler.model.payload.AlbumPayload
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDto
import com.bridato.syncdrive.android.ui.gui.widget.DividerItemDecoration
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SortDialogBuilder
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.bridato.syncdrive.android.ui.util.WarningDialogCallback
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ActionsManager
import com.minonia.android.features.search.SearchMenuController
import com.minonia.mockable.android.content.IntentFactory
import android.os.Handler
import android.os.Looper
import com.bridato.syncdrive.android.ui.printshop.PrintServicePhotoBookHelper
import com.minonia.android.features.sortandfilter.view.SortAndFilterActivity
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import com.bridato.syncdrive.android.ui.adapters.SelectableAdapter
import com.bridato.syncdrive.android.ui.nab.util.LinkClickableSpan
import com.minonia.android.features.albumhandler.model.payload.AlbumType
import com.minonia.android.ui.interfaces.albums.AlbumUiItem
import com.minonia.syncdrive.android.ui.util.TextStyleUtils
import com.minonia.mockable.android.widget.ToastMaker
import com.minonia.mockable.java.lang.MockableObject
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl

/**
 * Besides being the list, the fragment is the touch listener of its RecyclerView, the click
 * listener of the search clear button, and the listener of the sticky filter, scan path albums,
 * sync events and scroll state. onAttach registers it with syncChangeHandler and onDetach removes
 * it, so sync callbacks arrive only while it is attached to an activity.
 */
open class DataViewFragment : AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, View.OnClickListener, DataViewCallbacks, SyncEventManager.ContentChangeListener,
    StickyFilterListener,
    SyncObserverRegistry.SyncDvListener, ScrollStateListener, ScanPathAlbumsListener, RecyclerViewCallback,
    com.bridato.syncdrive.android.model.util.MessageLooperThread.Listener {

    /**
     * Static entry points that dialog listeners and observers outside the fragment call with the
     * fragment as the first argument. Being in the companion, they can reach the fragment's
     * private members (handleContextMenuItem, favouriteFlag, forceGoBack, sendToPrint), which the
     * outside callers cannot.
     */
    companion object {
        const val DEFAULT_VIEW_TYPE = 0

        /**
         * Runs when the user continues past the local content warning of an action mode item. The
         * items kept only on the device are dropped first, so the context item acts only on the
         * items in the cloud, and the choice is logged as "Continue".
         */
        @JvmStatic
        fun continueWithSelection(dataViewFragment: DataViewFragment, item: MenuItem, position: Int, selectedItems: List<DescriptionItem>) {
            val list = dataViewFragment.filterOutLocalContent(selectedItems)
            dataViewFragment.handleContextMenuItem(item, position, list)
            dataViewFragment.logLocalContentAction("Continue")
        }

        /**
         * Opens the picker that fits the list: the album picker for GALLERY_ALBUMS (compared
         * without case) and PLAYLISTS, the gallery picker with an empty title for
         * GALLERY_WITH_SPECIFIC_ALBUM. Any other type does nothing, as does a fragment with no
         * activity.
         */
        @JvmStatic
        fun openGalleryOrPlaylist(dataViewFragment: DataViewFragment) {
            val activity = dataViewFragment.activity ?: return
            when {
                "GALLERY_ALBUMS".equals(dataViewFragment.queryDto.getTypeOfItem(), ignoreCase = true) -> dataViewFragment.openAlbumPicker(activity)
                "GALLERY_WITH_SPECIFIC_ALBUM" == dataViewFragment.queryDto.getTypeOfItem() -> PickerGridActivity.showGalleryPicker(activity, "")
                "PLAYLISTS" == dataViewFragment.queryDto.getTypeOfItem() -> dataViewFragment.openAlbumPicker(activity)
            }
        }

        /**
         * The print counterpart of continueWithSelection: the device-only items are dropped, the
         * rest go to sendToPrint with the gallery type, session type and item type the deep link
         * gave, and the choice is logged as "Continue".
         */
        @JvmStatic
        fun continuePrintWithItems(
            dataViewFragment: DataViewFragment, items: List<DescriptionItem>, galleryType: String?, preferredSessionType: String?, typeOfItem: Int
        ) {
            val list = dataViewFragment.filterOutLocalContent(items)
            dataViewFragment.sendToPrint(list, galleryType, preferredSessionType, typeOfItem)
            dataViewFragment.logLocalContentAction("Continue")
        }

        /**
         * The user confirmed the dialog: the choice is logged as the cancel click logs its own
         * (DialogCancelClickListener action 0).
         */
        @JvmStatic
        fun handleDialogClick(dataViewFragment: DataViewFragment, usages: ArrayList<DataUsage>) {
            dataViewFragment.logLocalContentAction("Continue")
        }

        /**
         * Opens currentFolder through openItem; when there is no current folder, openItem only
         * logs a warning and returns.
         */
        @JvmStatic
        fun openFolderDetails(dataViewFragment: DataViewFragment) {
            dataViewFragment.openItem(dataViewFragment.currentFolder)
        }

        /** Data changes that arrive while the fragment has no activity are ignored. */
        @JvmStatic
        fun shouldIgnoreDataChange(dataViewFragment: DataViewFragment): Boolean {
            return dataViewFragment.activity == null
        }

        /** The adapter's items have loaded, as DataObserver reports it. */
        @JvmStatic
        fun onDataLoaded(dataViewFragment: DataViewFragment) {
            // Passes listTypeCode, widened to Int, and the query's type of item to the
            // onDataLoaded hook, which is empty here and left for subclasses.
            dataViewFragment.onDataLoaded(dataViewFragment.listTypeCode.toInt(), dataViewFragment.queryDto?.typeOfItem)
        }

        /**
         * Reports favouriteFlag, which onCreate reads from the "private_folder" argument.
         */
        @JvmStatic
        fun hasInitialLoad(dataViewFragment: DataViewFragment): Boolean {
            return dataViewFragment.favouriteFlag
        }

        /**
         * Reports forceGoBack, which onCreate reads from the "non_handset_root_folder" argument.
         */
        @JvmStatic
        fun hasPendingRefresh(dataViewFragment: DataViewFragment): Boolean {
            return dataViewFragment.forceGoBack
        }

        /**
         * Clears the adapter's data in two cases. A type that resets when empty is cleared once
         * the adapter has no items; otherwise a type that resets on sort changes is cleared
         * whenever the sort index is not 2, so with selectedPosition2 at 1 it is cleared and at 2
         * it is kept. Each check goes through FragmentQueryLogicHelper with adapterType.
         */
        @JvmStatic
        fun clearSelectionIfEmpty(dataViewFragment: DataViewFragment) {
            if (FragmentQueryLogicHelper.resetsWhenEmpty(dataViewFragment.adapterType) && dataViewFragment.adapter.getItemCount() <= 0) {
                dataViewFragment.adapter.clearData()
            } else if (FragmentQueryLogicHelper.resetsOnSortChange(dataViewFragment.adapterType) && dataViewFragment.selectedPosition2 != 2) {
                dataViewFragment.adapter.clearData()
            }
        }

        /**
         * Three reactions to a screenshot change: a ScreenshotsChangedTask is scheduled 300 ms
         * later to refresh the list, the sync observer registry is told at once, and the time of
         * the change is stored. The preference store takes the value before the key here, as in
         * the fragment's other putLong calls.
         */
        @JvmStatic
        fun onScreenshotsChanged(dataViewFragment: DataViewFragment) {

            dataViewFragment.delayedScheduler.schedule(ScreenshotsChangedTask(dataViewFragment), 300L).start()
            dataViewFragment.syncChangeHandler.notifyScreenshotsChanged()
            // save the timestamp of the last change in shared preferences
            dataViewFragment.preferences.putLong(System.currentTimeMillis(), "data_change_type_screenshots_timestamp")
        }

        /**
         * Depth first over the view tree: the view and every descendant get the same enabled
         * state. setActionModeAlpha uses it on the album header row, so none of its tiles stays
         * clickable while the header is disabled.
         */
        private fun setViewEnabledRecursive(view: View, enabled: Boolean) {
            view.isEnabled = enabled
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    setViewEnabledRecursive(view.getChildAt(i), enabled)
                }
            }
        }

        private const val GALLERY_WITH_SPECIFIC_ALBUM = "GALLERY_WITH_SPECIFIC_ALBUM"

        /** The request the photo editor answers to, as in the detail view. */
        private const val REQUEST_CODE_EDIT_PHOTO = 15

        private const val TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES = "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES"
    }

    lateinit var albumActionsHelperFactory: AlbumActionsHelper.AlbumActionsHelperFactory
    /**
     * Gate of handleContextMenuItem: set when the action mode menu is created and after share
     * actions, cleared when an action mode outside picker mode ends. While false, a context item
     * does nothing except possibly finishing the action mode.
     */
    var actionPending = false
    lateinit var adapterFactory: FileListAdapter.AdapterFactory
    /**
     * The "adapter_type" argument, or "" when it is missing. It is part of the sort and filter
     * preference keys such as "dvfsb_GALLERY_1" and decides which sort and filter results apply to
     * this list.
     */
    lateinit var adapterType: String
    lateinit var addToDelegate: ItemActionHandler
    /**
     * The album header row of GALLERY_ALBUMS lists. addAlbumItems creates it only once
     * albumsDisplayed is set, refreshAlbumsView puts it above the items, and destroyAdapter
     * destroys it and sets it back to null.
     */
    var albumAdapter: AlbumAdapter? = null
    /**
     * The family share header set by setFamilyShareHeaderView. initData makes it the adapter's
     * header view when the list has no album header, and getEmptyViewContainer uses its empty view
     * when there is no albumAdapter.
     */
    private var albumAdapterListener: AlbumAdapterListener? = null
    lateinit var albumHolder: AlbumItem
    lateinit var albumPlaylistHelper: AlbumPlaylistHelper
    lateinit var albumSelector: AlbumSelector
    /**
     * The one play or song task that may run. Every place that starts one calls cancelPendingTask
     * first, which cancels the old task and sets this back to null.
     */
    var albumTaskHandler: AlbumTaskHandler? = null
    /**
     * The tiles of the album header row, in the order initData adds them: playlist helper, default
     * album, album holder, provided albums, then scan path albums. onResume inserts or removes
     * defaultAlbum at index 1 when search is switched, and clearScanPathAlbums empties the list.
     */
    val albumItems: ArrayList<AlbumItem> = ArrayList()
    lateinit var albumsProvider: Provider<List<AlbumItem>>
    lateinit var analyticsService: AnalyticsService
    @JvmField var descriptionVisitorFactory: DescriptionItemClickVisitor.Factory? = null
    lateinit var atpAuthHandler: AuthenticationManager
    lateinit var batteryState: BatteryState
    lateinit var betaLabsFeature: BetaLabFeatureConfiguration
    lateinit var buildWrapper: SdkVersion
    lateinit var castController: AlbumCastController
    lateinit var commonService: CapabilityRegistry
    protected lateinit var contentView: View
    lateinit var contextualMenu: ContextualMenu
    var currentFolder: FolderDescriptionItem? = null
    var dataTaskRunner = DataTaskRunner()
    lateinit var defaultAlbum: AlbumItem
    lateinit var delayedScheduler: DelayedScheduler
    var deviceDisplayName: String? = null
    lateinit var dialogFactory: DialogFactory
    lateinit var dialogFactory2: LocalContentWarningDialogs
    lateinit var screenshotsFileActionFactory: ScreenshotsFileAction.Factory
    lateinit var fileActionsDialog: FileActionsDialogHelper
    lateinit var favoriteActionFactory: FavoriteActionFactory
    lateinit var fileOpenHelper: QueryKeyStore
    lateinit var fileTaskRunner: FileTaskRunner
    var gridLayoutManager: GridLayoutManager? = null
    lateinit var gridSpacingDecoration: ItemSpacingDecoration
    lateinit var folderHeaderHelper: FolderHeaderHelper
    lateinit var httpTransport: RequestBuilder
    lateinit var imageLoader: UrlBuilder
    lateinit var localContentManager: LocalContentManager
    lateinit var toastMaker: ToastMaker
    lateinit var mockableObject: MockableObject
    lateinit var mediaViewHelper: ItemOpener
    lateinit var newPlayNowTaskFactory: PlayNowTask.PlayNowTaskFactory
    lateinit var musicProvider: Provider<MusicProvider>
    lateinit var nabUtil: NabUtil
    lateinit var packageManager: PackageManager
    lateinit var printService: PrintService
    lateinit var printServiceUtil: PrintServiceUtil
    lateinit var privateFolderManager: PrivateFolderNavigator
    lateinit var reachability: ReachabilityChecker
    lateinit var renameAlbumPresenterFactory: RenameAlbumPresenter.RenameAlbumPresenterFactory
    lateinit var scanPathAlbumsApi: ScanPathAlbumsApi
    /**
     * Filter id to checked state, read from the saved filter options in the preferences.
     * onStickyFilterSelected sets an id to false when its chip is removed and saves the array
     * again, and refreshOnResetFilters clears it.
     */
    lateinit var selectedItems: SparseBooleanArray
    lateinit var sortAndFilterHelper: SortAndFilterHelper
    lateinit var storageUtil: StorageUtil
    lateinit var descriptionVisitor: DescriptionItemClickVisitor
    lateinit var familyShareManager: FamilySharePickerCallbacks
    lateinit var familyShareAnalytics: FamilyShareAnalyticsHelper
    lateinit var selectionSource: SelectionSource
    lateinit var screenshotsManager: ScreenshotsHelper
    lateinit var syncChangeHandler: SyncObserverRegistry
    lateinit var visitorUtil: DescriptionIntentFactory

    /**
     * Set when a rename starts; the next onDataContentChanged scrolls to lastClickedPosition
     * instead of lastScrollPosition, then clears this flag and the position.
     */
    var albumCreationPending: Boolean = false
    var albumsDisplayed: Boolean = false
    /**
     * Set when the rename screen is launched so the next refreshData does not report an albums
     * view; refreshData clears it on its first run.
     */
    private var albumsPending: Boolean = false
    /**
     * Scroll listener added to the RecyclerView in initData and removed in destroyAdapter, so the
     * list keeps no reference to a destroyed fragment.
     */
    val recyclerListener = DataViewScrollListener(this)
    /**
     * The date range the sort and filter screen picked, put on the query by
     * refreshQueryFromFilters. It shows as a filter chip with order 6 under activeDateRangeKey.
     */
    var activeDateRange: DateRange? = null
    var activeDateRangeKey: String? = null
    var analyticsCapabilities: AnalyticsCapabilities? = null
    /**
     * From "auto_init_data_on_create"; when false, onCreateView builds the list only if an adapter
     * already exists.
     */
    var autoInitData: Boolean = true
    var castAvailable: Boolean = false
    var currentGroup: GroupDescriptionItem? = null
    @JvmField
    var groupDescriptionItem: GroupDescriptionItem? = null
    var groupDescriptionKey: String? = null
    private var currentQuery: String? = null
    var currentViewType: Int = 0
    /**
     * Page index from "fragment_position"; isPagingActivityForeground and the rotation scroll
     * restore compare it with the pager's primary page.
     */
    var fragmentPosition: Int = 0
    var deviceType: String? = null
    private var displayEmpty: Boolean = false
    var downloadFolderPathScan: Boolean = false
    var familyShare: Boolean = false
    /**
     * From "private_folder": the query is marked for the private repository and the media view
     * helper is rebuilt over the private folder's local cache.
     */
    private var favouriteFlag: Boolean = false
    var filterApplied: Boolean = false
    /**
     * From "non_handset_root_folder": setupGoBackLayout builds the parent folder row even when the
     * query has no path.
     */
    private var forceGoBack: Boolean = false
    /**
     * From "is_picker_for_get_content": items other than folders, groups and repositories open
     * through the generic viewer, long presses start no selection and the action mode is not
     * created.
     */
    var genericOpenEnabled: Boolean = false
    /**
     * From "print_folder": the print folder menus are inflated and onCreate saves sort option 9
     * for GALLERY_PRINT_FOLDER.
     */
    var hasPendingAction: Boolean = false
    var headerEnabled: Boolean = true
    var hideFragmentTitle: Boolean = false
    var isAlbumOpen: Boolean = false
    /**
     * From "Screenshots_album": the screenshots menus are inflated and an empty list tells the
     * activity through onFragmentDataSetChanged("", 0).
     */
    var isCastEnabled: Boolean = false
    var isDataPending: Boolean = false
    var isFilterChanged: Boolean = false
    var isMediaUpdatePending: Boolean = false
    /**
     * From the show_date_taken_for_videos boolean resource, false without an activity; only passed
     * to hideSortView when the options menu is prepared.
     */
    private var isPendingUpdate: Boolean = false
    var inSelectionMode: Boolean = false
    protected var itemWidth: Int = 0
    /**
     * Position of the last item clicked or long pressed; after an album rename the list scrolls
     * back to it.
     */
    var lastClickedPosition: Int = -1
    var mosaicLayoutManager: MosaicLayoutManager? = null
    /**
     * The source (repository) names picked in the source filter. addRepositoryFilters turns them
     * into chips after the type chips and onStickyFilterSelected removes them by name.
     */
    var pendingStoryIds: MutableList<String> = Collections.emptyList()
    /**
     * Ids of the type filters picked; refreshQueryFromFilters turns them into the query's type of
     * item and filters. When every filter is picked, clearSelectedFilters empties the list.
     */
    var selectedFilterIds: MutableList<Int> = Collections.emptyList()
    var stickyFilterFragment: StickyFilterFragment? = null
    /**
     * Index of the current sort option, -1 while none is known. onCreate derives it from the
     * arguments, the preferences or the query's sorting, and setSortMode and onSortBySelected
     * change it only when the index differs.
     */
    var selectedPosition2: Int = -1
    /**
     * From "is_Fav_type": the options menu is turned off and initData gives the adapter no pager
     * callback.
     */
    var isLoading: Boolean = false
    /**
     * Set by showEmptyView2; in picker mode an empty GALLERY_ALBUMS or PLAYLISTS list shows the
     * new album item only once it is true.
     */
    var isFirstLoad: Boolean = false
    var isSlideShowRequested: Boolean = false
    /**
     * True while the empty view is shown; updateViews hides it once, and
     * onUpdatePlaylistAlbumsActionPerformed hides it when items were added.
     */
    var hasEmptyView: Boolean = false
    var isHideMenuEnabled: Boolean = false
    var isDownloadEnabled: Boolean = false
    var isSearchCollapsed: Boolean = false
    var isFragmentVisible: Boolean = false
    var isNeedsRefresh: Boolean = false
    var isSearchFeatureEnabled: Boolean = false
    /**
     * Scroll position saved by the scroll listener; onDataContentChanged scrolls back to it, and a
     * finger lifted from the list or resetListState sets it to -1 so no restore follows.
     */
    var lastScrollPosition: Int = -1
    /**
     * First visible position saved with lastScrollPosition; onConfigurationChanged restores it
     * after a rotation and onDataContentChanged clears it once a restore is posted.
     */
    var cachedVisiblePosition: Int = -1
    var searchResultLabel: TextView? = null
    var searchResultButton: Button? = null
    var dataObserver: RecyclerView.AdapterDataObserver? = null

    // Read and set by DataObserver when the adapter's data changes.
    /** Set once the adapter has delivered items to show. */
    @JvmField var dataLoaded: Boolean = false
    /** True when the fragment is shown as a page of a music or grid/list pager. */
    @JvmField var attachedToViewPager: Boolean = false
    /** The list's display mode; under a grid/list pager, document lists reset the pager's notified flag only in mode 2. */
    @JvmField var displayMode: Int = 0
    /** The next data change clears the pending refresh and the list state, then tells the activity. */
    @JvmField var resetAndNotifyOnChange: Boolean = false
    /** A refresh is waiting to run. */
    @JvmField var refreshPending: Boolean = false
    /** Tell the activity (FragmentDataSetChangedListener) about each data change. */
    @JvmField var notifyOnChange: Boolean = false
    /** Tell the activity (FragmentDataSetChangedListener) about each data update. */
    @JvmField var notifyOnUpdate: Boolean = false

    /** Keeps the number of items the list now shows. */
    fun onItemCountChanged(count: Int) {
        // Keeps the count in the base class's itemCount before the hook runs, so the hook already
        // reads the new value.
        itemCount = count
        onItemCountChanged()
    }

    /** Lets a list follow the new item count (a header showing it, ...). */
    protected open fun onItemCountChanged() {
    }

    /** After items arrive: the empty view goes and the menu is rebuilt for the loaded list. */
    fun updateViews() {
        // The empty view is hidden only once, since the flag is cleared first; the menu is always
        // rebuilt so its items match the loaded list.
        if (hasEmptyView) {
            hasEmptyView = false
            hideEmptyView()
        }
        invalidateMenu()
    }

    /** Forgets the saved scroll positions, so the list starts again from its top. */
    fun resetListState() {
        // Both positions at -1 mean onDataContentChanged posts no scroll restore and a rotation
        // does not scroll.
        lastScrollPosition = -1
        cachedVisiblePosition = -1
    }

    /**
     * While an action mode is open the refresh is held back, so the selection the user is working
     * on is not reloaded under them. onActionModeEnded then sees isMediaUpdatePending and runs the
     * refresh.
     */
    private fun refreshOnMediaUpdated() {
        if (actionMode == null) {
            refreshContent()
        } else {
            isMediaUpdatePending = true
        }
        mLog.d(getLogTag("DataViewFragment"), "refreshOnMediaUpdated: %b", isMediaUpdatePending)
    }

    /**
     * commitAllowingStateLoss lets the removal run even after the activity saved its state, as it
     * may when a filter result arrives; a sticky filter fragment not yet added is left alone.
     */
    private fun removeStickyFilter() {
        val fragment: Fragment? = stickyFilterFragment
        if (fragment != null && fragment.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Mosaic layout from the album_picker_pattern XML, with tile_spacing between tiles; a list in
     * view mode 1 uses mosaic_pattern instead, set in onCreateView.
     */
    private fun setupMosaicLayout() {
        val pattern = XmlMosaicLayoutPattern(resources, R.xml.album_picker_pattern, true)
        val manager = MosaicLayoutManager(activity, pattern, resources.getDimensionPixelSize(R.dimen.tile_spacing))
        mosaicLayoutManager = manager

        recyclerView.setLayoutManager(manager)
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleSortFilterResult(selectionKey: String, filterKey: String, typeOfItem: String, data: Intent, exceptionType: Int) {
        // Save sort key
        val recentSort = data.getIntExtra(selectionKey, exceptionType)
        // No reload here; reloadData at the end runs once for both the sort and the filters.
        setSortMode(recentSort, false)
        // Save filters
        if (adapterType == typeOfItem) {
            // The screen must return the filter list under filterKey; a missing list throws here.
            val filterList = data.getParcelableArrayListExtra<FilterDataModel>(filterKey)!!
            val filterIds = ArrayList<Int>()
            for (i in 0 until filterList.size) {
                filterIds.add(filterList[i].mappedId)
            }
            selectedFilterIds = filterIds
            // When every filter was picked, both the ids and the chip list are emptied, as if no
            // filter were set.
            clearSelectedFilters(filterList)
            if (sortAndFilterHelper.isDateRangeFilterEnabled()) {
                activeDateRange = data.getSerializableExtra("selected_gallery_date_range_sort") as DateRange?
                val dateRangeKey = sortAndFilterHelper.getDateRangeFilterName(adapterType)
                activeDateRangeKey = dateRangeKey
                if (activeDateRange != null) {
                    // The date range chip goes after the type chips with order 6, as when onCreate
                    // and onStickyFilterSelected build the chips.
                    filterList.add(FilterDataModel(dateRangeKey, 6))
                }
            }
            // Family share and map lists get no source filter, so their pendingStoryIds and source
            // chips stay as they were.
            if (!familyShare && adapterType != "GALLERY_MAP" && sortAndFilterHelper.isSourceFilterEnabled()) {
                pendingStoryIds = data.getParcelableArrayListExtra<Parcelable>("selected_gallery_all_sources_options") as MutableList<String>
                addRepositoryFilters(filterList)
            }
            showStickyFilter(filterList)
            refreshQueryFromFilters()
        }
        reloadData()
    }

    /**
     * The same index does nothing, so no reload runs for a sort that did not change. With extra
     * false the caller reloads itself.
     */
    private fun setSortMode(mode: Int, extra: Boolean) {
        if (mode != selectedPosition2) {
            selectedPosition2 = mode
            mFragmentQueryLogicHelper.applySortOrder(mode, queryDto)
            if (extra) {
                reloadData()
            }
        }
    }

    /**
     * Example: getFilterCount gives 3 for the type and 3 ids are picked, so both lists are
     * cleared; with 2 ids picked nothing changes. A null or empty chip list only has its ids
     * cleared.
     */
    private fun clearSelectedFilters(filterList: ArrayList<FilterDataModel>?) {
        if (selectedFilterIds.size == sortAndFilterHelper.getFilterCount(adapterType)) {
            selectedFilterIds.clear()
            if (filterList?.isNotEmpty() == true) {
                filterList.clear()
            }
        }
    }

    /**
     * The type of item is resolved from the ids before the type filters are applied, then the date
     * range and, when the source filter is on, the stored repository names are set. applyQuery
     * rebuilds the adapter, so the new query takes effect at once.
     */
    private fun refreshQueryFromFilters() {
        val repoNamesString = SortAndFilterUtils.resolveTypeOfItem(adapterType, selectedFilterIds, queryDto)
        SortAndFilterUtils.applyTypeFilters(selectedFilterIds, queryDto)
        queryDto.setTypeOfItem(repoNamesString)
        queryDto.setSelectedDateRange(activeDateRange)
        if (sortAndFilterHelper.isSourceFilterEnabled()) {
            queryDto.setRepoNameList(sortAndFilterHelper.getRepoNameList(adapterType, preferences))
        }
        applyQuery()
    }

    /**
     * The album header list is always emptied, but the scan path sources are reset only while the
     * feature is on by either flag, which lets the next initData load them again.
     */
    private fun clearScanPathAlbums() {

        albumItems.clear()
        if (featureManagerProvider.get().isFeatureEnabled("scanPathAlbums") || featureManagerProvider.get().isScanPathAlbumsEnabled()) {
            scanPathAlbumsSources.reset()
        }
    }

    /**
     * Source chips follow the chips already in the list and number on from their count. Example: 2
     * type chips and sources [a, b] give a at order 3 and b at order 4. When the number of sources
     * equals the stored "repository_count" the sources are cleared and no chip is added.
     */
    private fun addRepositoryFilters(filterList: ArrayList<FilterDataModel>) {
        var order = filterList.size
        if (pendingStoryIds.size == preferences.getInt2("repository_count")) {
            pendingStoryIds.clear()
        } else if (pendingStoryIds.isNotEmpty()) {
            val pending = pendingStoryIds
            val filters = ArrayList<FilterDataModel>()
            if (pending.isNotEmpty()) {
                // Iterates over a copy, so the list itself is not iterated while chips are added.
                for (id in ArrayList(pending)) {
                    filters.add(FilterDataModel(id, ++order))
                }
            }
            if (filters.isNotEmpty()) {
                filterList.addAll(filters)
            }
        }
    }

    /**
     * A new StickyFilterFragment with the chips as its arguments replaces the old one in
     * sticky_filter_container; an empty chip list only removes the old one. The old one is removed
     * first in both cases.
     */
    private fun showStickyFilter(filterList: ArrayList<FilterDataModel>) {
        if (filterList.isNotEmpty()) {
            removeStickyFilter()
            val bundle = Bundle()
            bundle.putParcelableArrayList("selected_gallery_all_filter_options", filterList)
            stickyFilterFragment = StickyFilterFragment().apply {
                arguments = bundle
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.sticky_filter_container, stickyFilterFragment!!, null)
            transaction.commitAllowingStateLoss()
        } else {
            removeStickyFilter()
        }
    }

    private fun finishActivity2() {
        mLog.d(getLogTag("DataViewFragment"), "finish")
        activity?.finish()
    }

    /**
     * Only the first item decides what is cast: pictures and movies start a slideshow of all the
     * items through the activity, gallery albums go to castController. Other item types, an empty
     * or null list and hosts that are not CastActivityListener do nothing.
     */
    private fun sendToCast(selectedItems: ArrayList<DescriptionItem>?) {
        val activity = activity
        if (activity is CastActivityListener) {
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

    /**
     * True only in the folders-and-files selection screen when the current folder's parent path is
     * "/".
     */
    private fun isFoldersAndFilesRoot(): Boolean {
        return activity is FoldersAndFilesSelectionActivity && "/" == currentFolder?.getParentPath()
    }

    /**
     * Builds the print shop request from the query, the items and the deep link's gallery type,
     * session type and item type; the fragment is the builder's listener.
     */
    private fun sendToPrint(selectedItems: ArrayList<DescriptionItem>, galleryType: String?, preferredSessionType: String?, typeOfItem: Int) {
        val printServiceUtil = this.printServiceUtil
        val builder = PrintShopBuilder()
        builder.setActivity(activity)
        builder.setListener(this)
        builder.setQueryDto(queryDto)
        builder.setItems(selectedItems)
        builder.setContentType(ContentTypeUtil.getContentType(queryDto.getTypeOfItem()))
        builder.setGalleryType(galleryType)
        builder.setPreferredSessionType(preferredSessionType)
        builder.setTypeOfItem(typeOfItem)
        printServiceUtil.launchPrintShop(builder.build())
    }

    lateinit var descriptionVisitor2: DescriptionVisitor

    /**
     * Handles a back press; returns true if it was consumed.
     */
    final override fun dismissSelectionIfNeeded(): Boolean {
        mLog?.d(getLogTag("DataViewFragment"), "onBackPressed")
        var result = false

        if (super.dismissSelectionIfNeeded()) {
            if (mFragmentQueryLogicHelper.shouldFinishOnBack(this.queryDto.typeOfItem, isDoneMode)) {
                finishActivity2()
            }

            return true
        }

        val queryDto: CloudAppListQueryDto? = this.queryDto
        if (queryDto != null && "ALL" == queryDto.typeOfItem && this.itemsSize == 0) {
            if (currentFolder != null) {
                if (currentFolder != null && 0 == this.listViewMode.toInt() && !isFoldersAndFilesRoot()) {
                    openItem(currentFolder as DescriptionItem)
                } else if (isFoldersAndFilesRoot()) {
                    folderSelectionHelper.setFolderSelectionMode(false)
                    return result
                }
                result = true
            }
        }

        return result
    }

    /**
     * Handles a context menu item being clicked
     *
     * @param item
     * the MenuItem selected
     * @param position
     * the position selected
     * @return the result of the click
     */
    private fun handleContextMenuItem(
        item: MenuItem,
        position: Int, list: ArrayList<DescriptionItem>
    ): Boolean {
        // The result tells the action mode whether the item was handled; an item not handled here
        // goes to handleMenuItemClick. closeActionMode starts true so the action mode ends after
        // most items; the items that open a dialog or a picker of their own set it to false.
        var result = false // Defaults to not handled
        var closeActionMode = true

        // The items are handled only while actionPending is set, that is while an action mode
        // created by createActionModeMenu is open.
        if (actionPending) {
            val adapter = this.adapter
            if (null != adapter) {
                var descriptionItem = adapter.fetchItem(position)
                // When the adapter has no item at the position but holds exactly one item, that
                // item is used.
                if (descriptionItem == null) {
                    // in case of one item the data for the item might be in the list
                    val itemList = adapter.getItems() as ArrayList<DescriptionItem?>
                    if (1 == itemList.size) {
                        descriptionItem = itemList.get(0)
                    }
                }
                when (item.itemId) {
                    R.id.context_share -> {
                        actionDialogHelper.perform(activity, CustomWarningDialogCallback(this, list as ArrayList<DescriptionItem>, CustomWarningDialogCallback.Methods.DO_SHARE))
                        actionPending = true
                        closeActionMode = false
                        result = true
                    }

                    R.id.context_copy_share_link -> {
                        actionDialogHelper.perform(this.activity, CustomWarningDialogCallback(this, list as ArrayList<DescriptionItem>, CustomWarningDialogCallback.Methods.COPY_SHARE_LINK))
                        actionPending = true
                        closeActionMode = false
                        result = true
                    }

                    R.id.print_shop -> {
                        val view = (getActivity() as Activity).findViewById<View?>(R.id.print_shop)
                        printSelectedItems(view)
                        // The result is first used to decide whether the action mode closes: it
                        // closes only when the print shop feature is off. The item counts as
                        // handled in both cases.
                        result = !featureManagerProvider.get().isPrintShopEnabled()
                        // If the user cannot use printing the action mode needs to be finished.
                        closeActionMode = result
                        result = true
                    }

                    R.id.context_edit_photo -> {
                        // Opens the photo editor on the first item, with REQUEST_CODE_EDIT_PHOTO
                        // as the request code.
                        editFirstItem(list)
                        result = true
                    }

                    R.id.context_play_puzzle -> {
                        // The puzzle starts with request code 26, which onActivityResult hands
                        // back to puzzleManager, and the action mode ends at once.
                        puzzleManager.launchPuzzle(
                            list.get(0),
                            activity!!, printServiceUtil.getLaunchSource(queryType),
                            26
                        )
                        finishActionMode()
                        result = true
                    }

                    R.id.context_collage -> {
                        collageSelectedItems(list)
                        result = true
                    }

                    R.id.context_remove_from_print -> {
                        addToPrintFolder(false)
                        result = true
                    }

                    R.id.playlist_context_rename -> {
                        // Uses the adapter item at selectedPosition, not the clicked position;
                        // startAlbumSelection does nothing when it is null.
                        val group = adapter.fetchItem(selectedPosition)
                        startAlbumSelection(group as GroupDescriptionItem?)
                        result = true
                    }

                    R.id.context_shared_folder -> {
                        // The action mode stays open behind the family share dialog.
                        closeActionMode = false
                        familyShareManager.showNotifyDialog(activity!!, list, selectedIds, false, selectionSource)
                        result = true
                    }

                    R.id.context_copy_to_cloud -> {
                        familyShareManager.copyToCloud(activity!!, list, selectedIds)
                        result = true
                    }

                    else -> {
                        // On folders only remove and delete are handled, and only when the
                        // canSelect check passes; any other item returns false and falls through
                        // to handleMenuItemClick.
                        result = if (descriptionItem is FolderDescriptionItem) {
                            if ((item.itemId == R.id.context_remove
                                    || item.itemId == R.id.context_delete)
                                && unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)
                            ) {
                                performDelete(item.itemId)
                                true
                            } else {
                                mLog.w(
                                    getLogTag("DataViewFragment"), "item: %s, itemId: %d", item,
                                    item.itemId
                                )
                                false
                            }
                        } else if (item.itemId == R.id.context_open) {
                            // Counts as handled even when the item's permissions forbid opening
                            // it, so nothing else runs for it.
                            if (isItemPermitted(R.id.context_open, descriptionItem)) {
                                openItemAt(position, descriptionItem)
                            }
                            true
                        } else if (item.itemId == R.id.context_play) {
                            // The play item works on the selected list only when the canSelect
                            // check passes. With more than one item, plain song lists start the
                            // music service and ALBUMS, ARTISTS and GENRES lists play the songs of
                            // the picked groups; a single song group plays its collection and any
                            // other single item opens.
                            val descriptionItems = if (unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
                                itemsList
                            } else {
                                null
                            }
                            if (descriptionItems != null && 1 < descriptionItems.size) {
                                cancelPendingTask()
                                val context: Context? = this.activity
                                if (null != context) {
                                    // Plain song lists: the player is reset, a play now item is
                                    // built from the items starting at 0, and MusicService gets
                                    // its hash code, so the service plays exactly that queue.
                                    if ("ALBUMS" != queryDto.getTypeOfItem()
                                        && "ARTISTS" != queryDto.getTypeOfItem()
                                        && "GENRES" != queryDto.getTypeOfItem()
                                    ) {
                                        val musicPlayer = musicProvider.get()
                                        musicPlayer.reset()
                                        val playNowItem: PlayNowDescriptionItem =
                                            musicPlayer.createPlayNowItem(0, descriptionItems)
                                        val playIntent =
                                            Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE")
                                                .setClass(context, MusicService::class.java)
                                        playIntent.putExtra("private_folder", queryDto.isForPrivateRepo())
                                        playIntent.putExtra("playNowHashCode", playNowItem.hashCode().toString())
                                        context.startService(playIntent)
                                    } else {
                                        // Group lists play the songs of the picked groups, sorted
                                        // on three ascending fields. Example: ARTISTS gives
                                        // "artist,title,name" and SONG_WITH_SPECIFIC_ARTIST.
                                        val dto: CloudAppListQueryDto =
                                            FragmentQueryLogicHelper.buildSongGroupsQuery(descriptionItems)
                                        val sortInfo = SortInfoDto()
                                        sortInfo.setSortType("asc,asc,asc")
                                        if ("ALBUMS" == queryDto.getTypeOfItem()) {
                                            sortInfo.setField("album,title,name")
                                            dto.setTypeOfItem("SONG_WITH_SPECIFIC_ALBUM")
                                        } else if ("ARTISTS" == queryDto.getTypeOfItem()) {
                                            sortInfo.setField("artist,title,name")
                                            dto.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST")
                                        } else if ("GENRES" == queryDto.getTypeOfItem()) {
                                            sortInfo.setField("genre,title,name")
                                            dto.setTypeOfItem("SONG_WITH_SPECIFIC_GENRE")
                                        }
                                        dto.setSorting(sortInfo)
                                        albumTaskHandler = fileTaskRunner.createPlayTask(
                                            this,
                                            dto
                                        )
                                        // -1 starts the play task without a start position.
                                        albumTaskHandler!!.start(-1 /*startPosition*/)
                                    }
                                }
                            } else if (descriptionItem is SongGroupsDescriptionItem) {
                                startSongGroupTask(position)
                            } else if (isItemPermitted(R.id.context_open, descriptionItem)) {
                                openItemAt(position, descriptionItem)
                            }
                            true
                        } else if (item.itemId == R.id.context_play_collection) {
                            startSongGroupTask(position)
                            true
                        } else if (item.itemId == R.id.context_cast_slideshow) {
                            sendToCast(list)
                            // The action mode stays open while the slideshow is cast.
                            closeActionMode = false
                            true
                        } else if (item.itemId == R.id.context_play_all) {
                            playAll()
                            true
                        } else if (item.itemId == R.id.playlist_context_delete) {
                            val descriptionItems = this.itemsList
                            if (descriptionItems != null && !descriptionItems.isEmpty()) {
                                val bundle = Bundle()
                                val groupUIDs = ArrayList<String>()
                                // Only group items in the list give a UID for "collection_names";
                                // the list count and item type go into the same bundle for the
                                // delete dialog.
                                for (listItem in descriptionItems) {
                                    if (listItem is GroupDescriptionItem) {
                                        groupUIDs.add(listItem.groupUID)
                                    }
                                }
                                bundle.putStringArrayList("collection_names", groupUIDs)
                                bundle.putInt("list item count", this.itemsSize)
                                addItemTypeExtra(bundle)
                                actionsManager!!.setFileActionDialog(fileActionsDialog.createDialog(this.activity))
                                actionsManager!!.getFileActionDialog().accept(bundle, this)
                            }
                            true
                        } else if (item.itemId == R.id.context_add_to) {
                            addToDelegate.addTo(queryDto, descriptionItem, item.getTitle().toString(), this)
                            // The action mode stays open while the add-to picker is shown.
                            closeActionMode = false
                            true
                        } else if (item.itemId == R.id.context_add_to_story) {
                            playStory(list)
                            true
                        } else if ((item.itemId == R.id.context_remove
                                || item.itemId == R.id.context_delete)
                            && unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            performDelete(item.itemId)
                            true
                        } else if (item.itemId == R.id.playlist_context_download) {
                            val descriptionItems = this.itemsList
                            if (descriptionItems != null && !descriptionItems.isEmpty()) {
                                // The analytics count is reported before the download starts, with
                                // a fresh params map.
                                trackDownloadEvent(
                                    descriptionItems,
                                    androidx.collection.ArrayMap()
                                )
                                actionsManager!!.startDownload(descriptionItems, false, false)
                            }
                            true
                        } else if (item.itemId == R.id.context_download
                            && unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            downloadItems(list)
                            true
                        } else if (item.itemId == R.id.context_download_private_item
                            && unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            privateFolderManager.onFolderSelected("Download")
                            downloadItems(list)
                            true
                        } else if (item.itemId == R.id.context_favorite
                            && unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            performFavorite(this.itemsList, true)
                            true
                        } else if (item.itemId == R.id.context_unfavorite
                            && unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            performFavorite(this.itemsList, false)
                            true
                        } else if (item.itemId == R.id.context_print_folder
                            && unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            addToPrintFolder(true)
                            true
                        } else if (item.itemId == R.id.context_make_private) {
                            performMakePrivate()
                            true
                        } else if (item.itemId == R.id.move_back) {
                            privateFolderManager.onFolderSelected("Move Back")
                            // The move back and delete items of the private folder only log when
                            // itemsList is null; otherwise a copy of the list goes to
                            // privateFolderManager.
                            if (this.itemsList == null) {
                                mLog.d(getLogTag("DataViewFragment"), "performMakePrivate, getCurrentDescriptionItem is null!")
                            } else {
                                val descriptionItem = ArrayList<DescriptionItem?>(this.itemsList!!)
                                privateFolderManager.startPrivateFolder(activity, descriptionItem)
                            }
                            true
                        } else if (item.itemId == R.id.private_folder_items_delete) {
                            privateFolderManager.onFolderSelected("Delete")
                            if (this.itemsList == null) {
                                mLog.d(getLogTag("DataViewFragment"), "performMakePrivate, getCurrentDescriptionItem is null!")
                            } else {
                                val descriptionItem = ArrayList<DescriptionItem?>(this.itemsList!!)
                                privateFolderManager.delete(descriptionItem, activity)
                            }
                            true
                        } else if (item.itemId == R.id.context_mark_not_screenshot) {
                            // Marks the items as not screenshots with the NOT_SCREENSHOT state's
                            // ordinal.
                            screenshotsFileActionFactory.create(
                                this.activity!!, ScreenshotsAlbumState.NOT_SCREENSHOT.ordinal,
                                this.itemsList
                            ).accept(
                                Bundle(),
                                this
                            )
                            true
                        } else {
                            false
                        }
                    }
                }
                // Any item not handled above, folder items included, goes to the contextual menu
                // with the adapter's selection.
                if (!result) {
                    result = handleMenuItemClick(item, descriptionItem, adapter.getSelectedItems())
                }
            }
        }

        // Runs even when actionPending was false, so a stale item still ends the action mode.
        if (closeActionMode) {
            finishActionMode()
        }

        return result
    }

    /**
     * Items kept only on the device are removed first, so only cloud items are moved to the
     * private folder.
     */
    fun performMakePrivate() {
        var descriptionItems = itemsList
        // Remove local items
        descriptionItems = filterOutLocalContent(descriptionItems)
        privateFolderManager.handleItems(descriptionItems, activity, false)
    }

    /**
     * The picking dialog is always dismissed. The loader dialog is dismissed without a toast on
     * the UI thread only when the failure was not the user cancelling, since this callback may
     * come from another thread.
     */
    override fun onPickedItemRetrievalFailed2(isDialogCanceledByUser: Boolean) {
        mLog.d(
            getLogTag("DataViewFragment"),
            "onPickedItemRetrievalFailed(isDialogCanceledByUser==%b)",
            isDialogCanceledByUser
        )
        mediaViewHelper.dismissDialog()
        if (!isDialogCanceledByUser) {
            val activity: Activity? = this.activity
            activity?.runOnUiThread(Runnable { dismissLoaderDialog(false) })
        }
    }

    /**
     * Plays the query's songs starting at position; playAll passes -1. The visitor learns the item
     * count, the activity is frozen and any running play task is cancelled before the new one is
     * made from the play query built from queryDto.
     */
    fun playAtPosition(position: Int) {
        val descriptionVisitor = this.descriptionVisitor
        if (descriptionVisitor == null) {
            mLog.e("DataViewFragment", "in play() method mDescriptionVisitor is null")
            return
        }
        descriptionVisitor.setItemCount(getItemsSize())
        freezeActivity()
        cancelPendingTask()

        albumTaskHandler = fileTaskRunner.createPlayTask(
            this,
            this.mFragmentQueryLogicHelper.createPlayQuery(queryDto)
        )
        albumTaskHandler!!.start(position)
    }

    fun playAll() {
        // Song lists and playlist songs play the query as it is, after its title is cleared.
        // ARTISTS, GENRES and plain ALBUMS play all songs sorted by the group's field, and ALBUMS
        // of one artist play that artist's songs. Other types do nothing.
        if (!FragmentQueryLogicHelper.isSongType(queryDto.typeOfItem)
            && "SONG_WITH_SPECIFIC_PLAYLIST" != queryDto.getTypeOfItem()
        ) {
            if ("ARTISTS" == queryDto.getTypeOfItem()) {

                startSongSortTask("artist,title,name")
            } else if ("ALBUMS" == queryDto.getTypeOfItem() && queryDto.getArtistName() != null) {
                // Album is special: creates list of songs with specific artist
                queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST")
                playAtPosition(-1)
            } else if ("ALBUMS" == queryDto.getTypeOfItem()) {
                startSongSortTask("album,title,name")
            } else if ("GENRES" == queryDto.getTypeOfItem()) {
                startSongSortTask("genre,title,name")
            }
        } else {
            queryDto.setTitle(null)
            playAtPosition(-1)
        }
    }

    /**
     * From "Scan_path_album": the scan path album menus are inflated, the query gets the
     * "Scan-Path-Source" argument and onResume tags the sticky album screen.
     */
    var isCastEnabled2 = false

    // Skips the next content update after a delete
    val loadingFlag = AtomicBoolean(false)

    var pendingCount = 0

    private var stateTag: String? = null

    lateinit var fileActionHandler: FileActionHandler

    val recyclerViewScrollListener = DataViewScrollListener(this)

    /**
     * Builds the action mode menu and returns whether the mode may start; false stops the action
     * mode. Frozen lists, generic open lists, a press on the parent folder row in list mode 0 and
     * an adapter already in selection mode return false first, and a DOCUMENT list without a
     * selected position takes position 0. The menu comes from the private folder, print folder,
     * screenshots or scan path flags, then from the type. Afterwards actionPending is set and
     * items are hidden by feature flags.
     */
    override fun createActionModeMenu(
        actionMode: ActionMode,
        actionModeMenu: MenuBuilder,
        inflater: MenuInflater
    ): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onCreateActionModeSherlock")
        // Story lists redraw their rows before the menu is built.
        updateGridForStory()
        prepareRenameMenu(actionModeMenu)
        val dataAdapter = adapter
        when {
            isFrozen -> return false
            genericOpenEnabled -> return false
            currentFolder != null && selectedPosition == 0 && listViewMode.toInt() == 0 -> return false
            "DOCUMENT" == queryType && -1 == selectedPosition -> selectedPosition = 0
        }
        if (isSelectionMode()) {
            return false
        }

        // In story lists the positions below the story count belong to the story row's own
        // adapter, so the item is read from there.
        val selected = if (selectedPosition < 0) null else dataAdapter.fetchItem(selectedPosition)
        val item: DescriptionItem? = if (mFragmentQueryLogicHelper.isStoryAdapterType(adapterType)
            && selectedPosition < dataAdapter.getStoryCount()
            && dataAdapter.getStoryFragment().adapter != null
        ) {
            dataAdapter.getStoryFragment().adapter!!.fetchItem(selectedPosition)
        } else {
            selected
        }

        // True when an item was found at the position or the canSelect check passes; this is the
        // method's result, and the mode does not start when it is false.
        val isSingleItem = item != null || unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)

        // Only the first matching flag inflates its menu; private folder takes precedence over
        // print folder, screenshots and scan path.
        when {
            queryDto.isForPrivateRepo -> inflater.inflate(R.menu.private_folder_item_detail_view_menu, actionModeMenu)
            hasPendingAction -> inflater.inflate(R.menu.print_folder_items_selection_menu, actionModeMenu)
            isCastEnabled -> inflater.inflate(R.menu.screenshots_album_items_selection_menu, actionModeMenu)
            isCastEnabled2 -> inflater.inflate(R.menu.scan_path_album_items_selection_menu, actionModeMenu)
        }

        val typeOfItem = queryDto.typeOfItem
        // Outside picker mode, RECENT, ALL and DOCUMENT lists build the menu for the item pressed;
        // the others take one menu resource per type, and -1 means no menu is added.
        if (!isDoneMode && ("RECENT" == typeOfItem || "ALL" == typeOfItem || "DOCUMENT" == typeOfItem)) {
            menuVisibilityHelper.inflateMenuForItem(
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
            val menuId = menuVisibilityHelper.getMenuResourceId(typeOfItem2, isDoneMode)
            if (-1 != menuId) {
                inflater.inflate(menuId, actionModeMenu)
            }
        }

        // The mode is kept and actionPending set, so handleContextMenuItem acts on its items.
        this.actionMode = actionMode
        actionPending = true
        if (unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
            updateSelectionState(true)
            updateActionModeTitle(actionMode)
        }
        if ("TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES" == queryDto.typeOfItem) {
            MenuVisibilityHelper.setItemVisible(actionModeMenu, R.id.context_play_story, false, false)
            MenuVisibilityHelper.setItemVisible(actionModeMenu, R.id.print_shop, false, false)
        }
        preparePrintShopMenu(actionModeMenu)
        prepareAddToStoryMenu(actionModeMenu)
        if (!featureManagerProvider.get().isPrintFolderEnabled()) {
            MenuVisibilityHelper.setItemVisible(actionModeMenu, R.id.context_print_folder, false, false)
        }
        menuVisibilityHelper.updateFamilyShareMenu(actionModeMenu, familyShare, "")
        preparePrintShopMenu(actionModeMenu)
        return isSingleItem
    }

    override fun getScreenTitle(): String = DataViewFragment::class.java.simpleName

    /**
     * A long press selects an item and starts the selection. In picker mode, and when the
     * "long_click_disabled" argument is set, it acts as a plain click. Generic open lists ignore
     * it. The parent folder row in list mode 0 opens the folder, and row 0 of a grid with an album
     * or family share header is ignored.
     */
    override fun onItemLongClick(recyclerView: RecyclerView, view: View, i: Int, j: Long) {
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
                if (listViewMode.toInt() == 0 && !isFoldersAndFilesRoot() && i == 0) {
                    openItem(folder)
                    return
                }
            }
            if (i == 0 && gridLayoutManager != null && (albumAdapter != null || albumAdapterListener != null)) {
                return
            }
            // With click-and-drag selection on and items already selected, the open action mode is
            // kept and the drag extends the selection; otherwise the mode is finished before a new
            // selection starts.
            var isClickAndDragEnabled =
                isSelectionMode() && featureManagerProvider.get().isFeatureEnabled("clickAndDragSelection") &&
                    actionMode != null && adapter.getSelectedItemCount() > 0
            if (!isClickAndDragEnabled) {
                finishActionMode()
            }

            // In story lists positions below the story count belong to the story row's own
            // adapter; other lists redraw the pressed row.
            var selectedItem: DescriptionItem? =
                adapter.fetchItem(i) as DescriptionItem?
            if (mFragmentQueryLogicHelper.isStoryAdapterType(adapterType)) {
                if (i < adapter.getStoryCount() &&
                    adapter.getStoryFragment().adapter != null
                ) {
                    selectedItem =
                        adapter.getStoryFragment().adapter!!.fetchItem(i) as DescriptionItem?
                }
            } else {
                adapter.notifyItemChanged(i)
            }

            // Repository items are never selected. The selected item learns its position and
            // selectedPosition is set before the base long-click handling runs.
            if (selectedItem != null && selectedItem !is RepositoryDescriptionItem) {
                (adapter as AbstractDescriptionItemAdapter<DescriptionItem, *>).setItemSelected(selectedItem, true)
                selectedItem.setContentNumber(i)
                selectedPosition = i
                if (mFragmentQueryLogicHelper.isStoryAdapterType(adapterType)) {
                    if (adapter != null) {
                        notifyAdapterChanged(adapter)
                    }
                }

                onListItemClick(recyclerView, view, i, j)
            }

            // With click-and-drag on, a tooltip shows when the only item is selected, and
            // lifecycleHelper starts following the drag from the pressed position.
            if (isSelectionMode() && isSelectionEnabled() &&
                featureManagerProvider.get().isFeatureEnabled("clickAndDragSelection")
            ) {
                if (getItemsSize() == 1
                    && (adapter as AbstractDescriptionItemAdapter<DescriptionItem, *>).isItemSelected(selectedItem)) {
                    showMultiSelectTooltip()
                }
                lifecycleHelper.onLongPress(i)
            }
            if (isClickAndDragEnabled) {
                updateActionModeTitle(actionMode)
            }
        }
    }

    /**
     * Plays all songs of the song group at the given position; other items are ignored, and any
     * running play task is cancelled first.
     */
    fun startSongGroupTask(selection: Int) {
        val selectedSongGroup = adapter.fetchItem(selection)
        if (selectedSongGroup is SongGroupsDescriptionItem) {
            cancelPendingTask()
            albumTaskHandler = fileTaskRunner.createSongGroupTask(this, selectedSongGroup)
            albumTaskHandler!!.execute(-1)
        }
    }

    /**
     * Works on a copy of the query, so the list keeps its own type and sorting. Example:
     * "album,title,name" sorts the songs by album, then title, then name, all ascending, with the
     * type set to SONG.
     */
    fun startSongSortTask(sortField: String) {
        val fragmentQueryLogicHelper: FragmentQueryLogicHelper = mFragmentQueryLogicHelper
        var tmpQueryDto = queryDto
        tmpQueryDto = FragmentQueryLogicHelper.copyQueryDto(tmpQueryDto)
        tmpQueryDto.setTypeOfItem("SONG")
        val sortInfoDto = SortInfoDto()
        sortInfoDto.setField(sortField)
        sortInfoDto.setSortType("asc,asc,asc")
        tmpQueryDto.setSorting(sortInfoDto)
        cancelPendingTask()
        albumTaskHandler = fileTaskRunner.createSongTask(this, tmpQueryDto)
        albumTaskHandler!!.execute(-1)
    }

    /**
     * Takes the empty view from the album header when there is one, then from the family share
     * header, then from the base class.
     */
    final override fun getEmptyViewContainer(): ViewGroup? {
        mLog.d(getLogTag("DataViewFragment"), "getEmptyDataClassView")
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

    /**
     * A set loadingFlag swallows exactly one update and is cleared; every other update refreshes
     * the list, or is held back while the action mode is open.
     */
    fun onContentUpdated() {
        mLog.d("DataViewFragment", "onContentUpdated")
        if (!loadingFlag.get()) {
            refreshOnMediaUpdated()
        } else {
            loadingFlag.set(false)
        }
    }

    /**
     * RELOAD_IF_REQUIRED lets the base class decide whether the group query reloads.
     */
    final override fun onRefreshGroupQuery() {
        mLog.d(getLogTag("DataViewFragment"), "onRefreshGroupQuery")
        super.refreshData(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
    }

    // The base class hands each performed file action to the hook of its kind; here those hooks
    // reach the handlers below.
    override fun onDeleteActionPerformed(filter: ActionFilter): Boolean = handleActionPerformed(filter)

    override fun onFavoriteActionPerformed(filter: ActionFilter): Boolean {
        handleActionSuccess(filter)
        return true
    }

    override fun onPrintFolderActionPerformed(filter: ActionFilter): Boolean {
        handleActionReload(filter)
        return true
    }

    override fun onNewPlaylistAlbumActionPerformed(): Boolean = handleNewAlbumAction()

    /**
     * A move also drops the cached group under groupDescriptionKey before the list is refreshed,
     * so the group is read again.
     */
    final override fun handleActionSecondary(actionItem: ActionFilter): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onMoveActionPerformed")
        if (actionItem is MoveFileAction) {
            folderSelectionHelper.invalidate(groupDescriptionKey)
        }

        refreshViewAfterChange()
        return true
    }

    final override fun onActionFinished() {
    }

    /**
     * After a delete: a scan path albums list sets result 10 on its activity, the same code
     * onActivityResult treats for request 27. Deleted songs are removed from the music service's
     * queue by their hash codes, the next content update is skipped, the flashback notification is
     * held back and the list refreshes. An album action stores the album change time and finishes
     * the album screens, while other lists refresh.
     */
    final override fun handleActionPerformed(actionItem: ActionFilter): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onDeleteActionPerformed")
        dismissDelayedDialog()
        val activity = activity
        if ("GALLERY_SCAN_PATH_ALBUMS" == queryDto.typeOfItem) {
            activity!!.setResult(10)
        }
        if (actionItem is DeleteFileAction) {
            val selectedSongIds = actionItem.getSongItemsHashcodes()
            if (activity != null && selectedSongIds != null && !selectedSongIds.isEmpty()) {
                val removeIntent = Intent("com.bridato.syncdrive.android.ui.musicplayer.action.REMOVE_SONG_ITEMS").setClass(
                    activity, MusicService::class.java
                )
                removeIntent.putIntegerArrayListExtra("song_items_hashcodes", selectedSongIds)
                activity.startService(removeIntent)
            }
            // The delete refreshes the list below, so the content update the delete causes is
            // skipped through onContentUpdated.
            loadingFlag.set(true)
            nabUtil.nabPreferences.edit().putBoolean(
                    "IS_FLASHBACK_NOTIFICATION_CAN_SHOW", false
                ).apply()
            folderSelectionHelper.invalidate(groupDescriptionKey)
            refreshViewAfterChange()
        } else if (actionItem is AlbumActionsDialog) {
            preferences.putLong(mockableObject.currentTimeMillis(), "data_change_type_album_timestamp")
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

    /**
     * Only a PrintFolderAction is handled; its success is passed to a runnable that refreshes the
     * list 300 ms later, and a failed action refreshes nothing.
     */
    final override fun handleActionReload(actionItem: ActionFilter) {
        mLog.d(getLogTag("DataViewFragment"), "onPrintFolderActionPerformed")
        if (actionItem is PrintFolderAction) {
            val items = actionItem.isSuccessful()
            delayedScheduler.schedule(PrintFolderRunnable(this, items), 300L).start()
        }
    }

    final override fun handleNewAlbumAction(): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onNewPlaylistAlbumActionPerformed")
        preferences.putLong(mockableObject.currentTimeMillis(), "data_change_type_album_timestamp")
        // The items are cleared and the list loads them again, so the new album shows. The refresh
        // time is updated along with them.
        if (adapter != null) {
            adapter.clearData()
            updateLastRefreshTime()
            refreshViewAfterChange()
        }
        return true
    }

    /**
     * After a favourite change: the sync registry is told, the album, screenshots and ALL lists
     * redraw only the changed rows, and the change time and "favorite_updated" are stored. Song
     * lists also check the play queue with the items' hash codes, through a play now task whose
     * callback does nothing.
     */
    final override fun handleActionSuccess(actionItem: ActionFilter) {
        mLog.d(getLogTag("DataViewFragment"), "onFavoriteActionPerformed")
        dismissDelayedDialog()
        syncChangeHandler.notifyChange()
        // Only these types refresh just the changed items. The cast relies on the action being a
        // `FavoriteDialogAction` for them.
        if ("GALLERY_WITH_SPECIFIC_ALBUM" == queryDto.typeOfItem ||
            "PICTURE_SCREENSHOTS_ALBUM" == queryDto.typeOfItem ||
            "ALL" == queryDto.typeOfItem
        ) {
            val itemsHashCode = (actionItem as FavoriteDialogAction).getItemHashCodes()
            refreshChangedItems(itemsHashCode)
        }
        val dataTypeFavoritesTimestampKey = "data_change_type_favorite_timestamp"
        preferences.putLong(mockableObject.currentTimeMillis(), dataTypeFavoritesTimestampKey)
        preferences.putBoolean("favorite_updated", true)
        notifyAdapterChanged(adapter)

        if (queryDto != null) {
            val typeOfItem = queryDto.typeOfItem
            if ("SONG" == typeOfItem || "SONG_WITH_SPECIFIC_ARTIST" == typeOfItem
                || "SONG_WITH_SPECIFIC_ALBUM" == typeOfItem || "SONG_WITH_SPECIFIC_GENRE" == typeOfItem
                || "SONG_WITH_SPECIFIC_PLAYLIST" == typeOfItem || "SONG_FAVORITES" == typeOfItem
            ) {
                mLog.d(getLogTag("DataViewFragment"), "Checking play queue")
                val queueListener = NoOpCallback()
                if (activity != null) {
                    newPlayNowTaskFactory.create(queueListener, 15)
                        .executeWith((actionItem as FavoriteDialogAction).getItemHashCodes())
                }
            }
        }
    }

    /**
     * Posts a DataViewRefreshRunnable with 1 to the UI thread, so the refresh runs on the UI
     * thread whatever thread it was called from.
     */
    protected open fun refreshMedia() {
        mLog.d(getLogTag("DataViewFragment"), "refreshMedia : runOnUiThread")
        runOnUiThread(DataViewRefreshRunnable(this, 1))
    }

    @NonNull
    final override fun getAllStoryItems(): List<DescriptionItem?> {
        mLog.d(getLogTag("DataViewFragment"), "getDescriptionItems")
        val storyItemsSize: Int = adapter.getItemCount()
        val items: MutableList<DescriptionItem?> = ArrayList<DescriptionItem?>()
        for (i in 0 until storyItemsSize) {
            items.add(adapter.fetchItem(i))
        }
        return items
    }

    /**
     * The query counts as filtered when any type filter, source or date range is set.
     */
    fun updateFilterApplied() {
        queryDto.setFilterApplied(!selectedFilterIds.isEmpty() || !pendingStoryIds.isEmpty() || activeDateRange != null)
    }

    internal lateinit var musicManagerProvider: Provider<MusicManager>

    internal lateinit var imageManager: ImageManager

    /**
     * Family share takes its own column count first, then tablets, then the default album column
     * count.
     */
    internal val columnCount: Int
        get() = if (familyShare) {
            resources.getInteger(R.integer.family_share_column_count)
        } else if (mApiConfigManager.isTablet) {
            resources.getInteger(R.integer.album_view_column_count_tablet)
        } else {
            resources.getInteger(R.integer.album_view_column_count)
        }

    /**
     * Requests other than 2 and 3 are handled by request code, the rest by result code. Example:
     * request 19 with RESULT_OK applies the gallery sort and filters with sort 0 as the default.
     * Requests 21, 7, 9 and 10 refresh whatever their result. Request 4 and the sort requests act
     * only on RESULT_OK, and anything unmatched ends the action mode.
     */
    final override fun onRefreshActivity(requestCode: Int, resultCode: Int, intent: Intent?) {
        mLog.d(getLogTag("DataViewFragment"), "onRefreshActivity() requestCode :${requestCode}resultCode$resultCode")
        if (requestCode != 3 && requestCode != 2) {
            when {
                requestCode == 4 && resultCode == Activity.RESULT_OK -> this.addToDelegate
                    .onAddToResult(requestCode, resultCode, intent, isDoneMode, queryDto.typeOfItem, this)
                requestCode == 8 -> {
                    // Request 8 refreshes the group stored under the "group_description_item_key"
                    // argument, or groupDescriptionItem when none is stored, with the returned
                    // "repos_path" list.
                    val handler = albumActionsHelperFactory.create(activity!!)
                    val type = queryType
                    val paths = intent!!.getStringArrayExtra("repos_path")
                    val key = arguments?.getString("group_description_item_key")
                    val storedItem = if (key != null) groupDescriptionItemManager.getItem(key) else null
                    val item = if (storedItem is GroupDescriptionItem) storedItem else groupDescriptionItem
                    handler.launchRefreshAction(type, paths, item, getItemsSize(), this)
                }
                // The album sort result empties the scan path albums first, so they load again
                // with the list, and falls back to sort 5.
                requestCode == 18 && resultCode == Activity.RESULT_OK -> {
                    clearScanPathAlbums()
                    setSortMode(intent!!.getIntExtra("selected_album_sort", 5), true)
                }
                requestCode == 19 && resultCode == Activity.RESULT_OK -> handleSortFilterResult(
                    "selected_gallery_all_sort",
                    "selected_gallery_all_filter_options",
                    "GALLERY",
                    intent!!,
                    0
                )
                requestCode == 24 && resultCode == Activity.RESULT_OK -> handleSortFilterResult(
                    "selected_gallery_family_share_sort",
                    "selected_gallery_family_share_filter_option",
                    "GALLERY_FAMILY_SHARE",
                    intent!!,
                    1
                )
                requestCode == 29 && resultCode == Activity.RESULT_OK -> handleSortFilterResult(
                    "selected_gallery_locations_sort",
                    "selected_gallery_locations_filter_option",
                    "GALLERY_MAP",
                    intent!!,
                    0
                )
                // Favourites fall back to sort 0 and the print folder to sort 9; both reload when
                // the sort changed.
                requestCode == 20 && resultCode == Activity.RESULT_OK -> setSortMode(
                    intent!!.getIntExtra("selected_gallery_favorites_sort", 0), true)
                requestCode == 23 && resultCode == Activity.RESULT_OK -> setSortMode(
                    intent!!.getIntExtra("selected_gallery_print_folder_sort", 9), true)
                requestCode == 0 && resultCode == 1 -> folderSelectionHelper
                    .handleFolderSelection(intent, activity, this)
                requestCode == 21 || requestCode == 7 || requestCode == 9 || requestCode == 10 -> refreshViewAfterChange()
                // After copying the selected ids to family share, finishActionMode runs as it
                // does for every unmatched request.
                requestCode == 8888 && resultCode == Activity.RESULT_OK -> {
                    mLog.d(getLogTag("DataViewFragment"), "DVF calling copyToFamilyShareIfProfileExist requestCode :${requestCode}resultCode$resultCode")
                    familyShareManager.copyToFamilyShareIfProfileExist(activity!!, itemsList, selectedIds)
                    finishActionMode()
                }
                else -> finishActionMode()
            }
            return
        }
        // For requests 2 and 3: 17 opens the print setup when it is not done, 11 and 12 refresh
        // and 30 ends the action mode. 10 opens the print service and finishes the activity when
        // the last visited page was 4 and the service is not active, and refreshes otherwise.
        when (resultCode) {
            17 -> startPickerOrBrowse(false)
            10 -> if (4 == preferences.getInt2("last_visited_fragment_position") && !printService.isActive()) {
                val activity = activity
                startActivity(printService.createLaunchIntent(activity))
                finishActivity2()
            } else {
                refreshViewAfterChange()
            }
            11, 12 -> refreshViewAfterChange()
            30 -> finishActionMode()
        }
    }

    /**
     * Rebuilds the adapter on the UI thread, since the caller may run on another thread.
     */
    protected final override fun handleActionSpecial(): Boolean {
        activity?.runOnUiThread {
            destroyAdapter()
            initData(contentView)
        }
        return true
    }

    /**
     * Hook run at the end of onCreateView in linear list mode only; empty here.
     */
    protected open fun onViewReady() {}

    /**
     * Appends the tiles to the header row and redraws it. The header view is created only once
     * albumsDisplayed is set and an activity exists. Called with an empty list, it still redraws
     * with the tiles it already has.
     */
    internal fun addAlbumItems(albumItems: List<AlbumItem>) {
        val activity = activity
        if (albumAdapter == null && activity != null && albumsDisplayed) {
            albumAdapter = AlbumAdapter(activity, albumSelector)
        }
        if (!albumItems.isEmpty()) {
            this.albumItems.addAll(albumItems)
        }
        refreshAlbumsView()
    }

    /**
     * The scan path albums loaded: each tile joins the album header row as its album item, after
     * the albums added before the load.
     */
    fun onScanPathAlbumsLoaded(albums: MutableList<com.minonia.android.ui.interfaces.albums.AlbumHeader>) {
        // Only ScanPathAlbumTile entries are kept; each adds its album item after the tiles
        // already in the row.
        addAlbumItems(albums.filterIsInstance<com.minonia.android.scanpathalbums.view.tile.ScanPathAlbumTile>().map { it.albumItem() })
    }

    /**
     * No scan path album to show: the header is finished with the albums it already has, as when
     * the feature is off.
     */
    fun onScanPathAlbumsEmpty() {
        addAlbumItems(ArrayList<AlbumItem>())
    }

    /**
     * The positive button continues with the items in the cloud and the negative button cancels;
     * the dialog is owned by the activity.
     */
    internal fun showLocalContentWarning(activity: FragmentActivity, deleteItems: DialogInterface.OnClickListener,
                                         switchToCacheAssets: DialogInterface.OnClickListener) {
        val details = DialogDetails(activity, DialogDetails.MessageType.INFORMATION, getString(R.string.warning_local_content_title), getString(R.string.warning_local_content_selected_some_local_assets_message), getString(R.string.button_continue_with_backed_up_items),
            deleteItems, getString(R.string.cancel), switchToCacheAssets)
        val dialog = DialogFactory.createDialog(details)
        dialog.ownerActivity = activity
        dialogFactory.showDialog(activity, dialog)
    }

    public final override fun getSelectedItems(): List<DescriptionItem>? {
        mLog.d(getLogTag("DataViewFragment"), "getSelectedItems")
        return adapter?.getSelectedItems()
    }

    /**
     * A successful add to a playlist sends message 240 with the group key to the query store's
     * handler. dispatchMessage handles it at once on the calling thread, before the list
     * refreshes. Some types also end the action mode, and an empty view is hidden when the action
     * reports added items.
     */
    protected final override fun onUpdatePlaylistAlbumsActionPerformed(action: ActionFilter): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onUpdatePlaylistAlbumsActionPerformed")
        preferences.putLong(System.currentTimeMillis(), "data_change_type_album_timestamp")
        var handled = false
        if (action is AddToPlaylistAction && action.isSuccessful()) {
            val msg = Message.obtain()
            msg.what = 240
            msg.obj = groupDescriptionKey
            fileOpenHelper.getHandler().dispatchMessage(msg)
            handled = true
            refreshViewAfterChange()
        }
        if (mFragmentQueryLogicHelper.shouldFinishAfterUpdate(queryDto.typeOfItem)) {
            finishActionMode()
        }
        if (hasEmptyView && action is ActionInfo && action.getResultBundle() != null && action.getResultBundle().getInt("updated_item_count", 0) != 0) {
            hideEmptyView()
        }
        return handled
    }

    /**
     * In picker mode only groups are opened, as the target of an add. Otherwise the item is
     * prepared for the visitor and opened. A group's query key is registered so onResume can clear
     * it when the screen comes back.
     */
    protected final override fun openItem(item: DescriptionItem?) {
        mLog.d(getLogTag("DataViewFragment"), "open")
        if (item == null) {
            mLog.w(getLogTag("DataViewFragment"), "item is null!!")
            return
        }
        if (isDoneMode) {
            if (item is GroupDescriptionItem) {
                addToDelegate.addToGroup(item, activity)
            }
        } else {
            val isGroupDesitem = item is GroupDescriptionItem

            if (isGroupDesitem) {
                val query = GroupDescriptionItemManager.buildKey(item as GroupDescriptionItem)
                currentQuery = query
                fileOpenHelper.registerQuery(query, this)
            }
            prepareForOpen()
            item.setAdapterType(queryType)
            // An item without an author takes the query's artist name.
            if (TextUtils.isEmpty(item.getAuthor())) {
                item.setAuthor(queryDto.getArtistName())
            }
            // On the ALL list the item always opens as content number 0.
            if ("ALL" == queryType) {
                item.setContentNumber(0)
            }
            descriptionVisitor.setItemCount(getItemsSize())
            descriptionVisitor.resetState()
            // Items that are neither folders, groups nor repositories open through the generic viewer
            if (genericOpenEnabled && item !is FolderDescriptionItem && !isGroupDesitem && item !is RepositoryDescriptionItem) {
                try {
                    mediaViewHelper.openGenericItem(item)
                } catch (e: ModelException) {
                    // A failed generic open is only logged; finishActionMode below still runs.
                    mLog.e("DataViewFragment", "Failed to openGenericItem", e, *arrayOf<Any>())
                }
            } else {
                mediaViewHelper.visitItem(item, descriptionVisitor)
            }
            finishActionMode()
        }
    }

    /**
     * Builds the parent folder entry when the query has a path, or when forceGoBack is set; the
     * query must be a path query, as initData checks before calling. In view mode 0 the entry is
     * the adapter's header row, except at the folders-and-files root. In modes 1 and 2 the
     * goback_layout is shown, with the path, and a tap on it acts as a back press.
     */
    protected fun setupGoBackLayout(inflater: LayoutInflater, view: View) {
        val activity = activity
        if (((queryDto as CloudAppPathListQueryDto).path != null || forceGoBack) && activity != null) {
            // An empty display name falls back to the device name the application gives for the
            // query's repository.
            val displayName = if (TextUtils.isEmpty(deviceDisplayName)) {
                (activity.application as ApplicationInterface).getDeviceName(queryDto.repoName)
            } else {
                deviceDisplayName
            }
            val folder = folderHeaderHelper.buildFolderItem(displayName, queryDto)
            currentFolder = folder
            folder.setDeviceType(deviceType)
            folder.setDeviceDisplayName(deviceDisplayName)
            val mode = listViewMode.toInt()
            if (1 != mode && 2 != mode) {
                val recyclerView = this.recyclerView
                if (recyclerView != null) {
                    val mAdapter = recyclerView.adapter
                    if (mAdapter is AbstractDescriptionItemAdapter<*, *> && !isFoldersAndFilesRoot()) {
                        mAdapter.setHeaderView(folderHeaderHelper.createParentFolderRow(inflater, folder))
                    }
                }
            } else {
                val listHeader = view.findViewById<View>(R.id.goback_layout)
                if (listHeader != null) {
                    listHeader.visibility = View.VISIBLE
                    folderHeaderHelper.updateGoBackPath(queryDto, listHeader as LinearLayout, displayName)
                    listHeader.setOnClickListener { activity.onBackPressed() }
                }
            }
        }
    }

    /**
     * Runs the base class's long-click handling and records the position for the scroll back after
     * a rename.
     */
    protected fun onListItemClick(recyclerView: RecyclerView, v: View, position: Int, id: Long) {
        super.onItemLongClick(recyclerView, v, position, id)
        lastClickedPosition = position
    }

    internal fun addItemTypeExtra(bundle: Bundle) {
        when (queryDto.typeOfItem) {
            "PICTURES_WITH_SPECIFIC_ALBUM", "PICTURE_ALBUMS", "GALLERY_WITH_SPECIFIC_ALBUM", "GALLERY_ALBUMS" -> {
                bundle.putBoolean("item_type", true)
                bundle.putInt("item_type", 2)
            }
            "MOVIES_WITH_SPECIFIC_COLLECTION", "COLLECTIONS" -> bundle.putInt("item_type", 0)
            "PLAYLISTS" -> bundle.putInt("item_type", 1)
        }
    }

    /**
     * Reports a local content view action with the choice under "Attribute".
     */
    fun logLocalContentAction(attribute: String) {
        val params = ArrayMap<String, String>()
        params["Attribute"] = attribute
        analyticsService.trackEvent(R.string.event_local_content_view_action, params)
    }

    /**
     * Only hosts that implement FragmentDataSetChangedListener are told; the position is passed as
     * given, -1 from showEmptyView2.
     */
    protected fun notifyDataSetChanged(position: Int) {
        val activity = activity
        if (activity is FragmentDataSetChangedListener) {
            activity.onFragmentDataSetChanged(queryDto.typeOfItem, position)
        }
    }

    /**
     * Cancels every data task as well as the play task, and forgets the play task, so a new one
     * can start.
     */
    internal fun cancelPendingTask() {
        dataTaskRunner.cancelAll()
        val task = albumTaskHandler
        if (task != null) {
            task.cancel()
            albumTaskHandler = null
        }
    }

    /**
     * Only when both the view and a current folder exist does the row icon become the parent
     * folder asset.
     */
    protected fun showParentFolderIcon() {
        if (view != null) {
            val icon = view!!.findViewById<ImageView>(R.id.icon)
            if (icon != null && currentFolder != null) {
                icon.setImageResource(R.drawable.asset_filetype_parent)
            }
        }
    }

    /**
     * Casts the selected items only while selection is enabled; otherwise nothing is cast, since
     * sendToCast ignores null.
     */
    final override fun startSlideShow() {
        mLog.d(getLogTag("DataViewFragment"), "handleCastSlideShow")
        sendToCast(if (isSelectionEnabled) itemsList else null)
    }

    /**
     * Only an adapter with no items is notified, so the observers that show the empty state run
     * again.
     */
    internal open fun checkEmptyAdapter() {
        val adapter = adapter
        if (adapter != null && adapter.itemCount == 0) {
            AbstractDataFragment.notifyAdapterChanged(adapter)
        }
    }

    final override fun resetData() {
        destroyAdapter()
        initData(contentView)
    }

    /**
     * Always hides the add-to-story item; the stories limit is checked only while stories are on.
     */
    internal fun prepareAddToStoryMenu(menu: Menu) {
        if (featureManagerProvider.get().isStoriesEnabled()) {
            storiesLimitChecker.checkLimit()
        }
        MenuVisibilityHelper.setItemVisible(menu, R.id.context_add_to_story, false, false)
    }

    internal fun preparePrintShopMenu(menu: Menu) {
        if (!featureManagerProvider.get().isPrintShopEnabled()) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.print_shop, false, false)
        }
    }

    internal fun prepareRenameMenu(menu: Menu) {
        if (!featureManagerProvider.get().isFeatureEnabled("renameAlbum")) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.playlist_context_rename, false, false)
        }
    }

    /**
     * Reports an albums view for a GALLERY_ALBUMS list outside picker mode unless a rename just
     * started, and clears that pending flag on each call. The refresh itself is the base class's.
     */
    final override fun refreshData(fragmentRefreshRequest: AbstractDataFragment.FragmentRefreshRequest): AbstractDataFragment.FragmentRefreshResult {
        if (analyticsCapabilities != null) {
            val showAlbums = "GALLERY_ALBUMS" == queryDto.typeOfItem && !isDoneMode && !albumsPending
            albumsPending = false
            if (showAlbums) {
                analyticsCapabilities!!.reportAlbumsView()
            }
        }
        return super.refreshData(fragmentRefreshRequest)
    }

    /**
     * Returns a new list of the items not held only on the device, in their order; an empty list
     * gives an empty list.
     */
    fun filterOutLocalContent(items: List<DescriptionItem>): ArrayList<DescriptionItem> {
        val result = ArrayList<DescriptionItem>()
        for (item in items) {
            if (!LocalContentManager.isLocalItem(item)) {
                result.add(item)
            }
        }
        return result
    }

    final override fun refreshViewAfterChange() {
        mLog.d(getLogTag("DataViewFragment"), "refreshAction")
        super.refreshViewAfterChange()
    }

    /**
     * Under the low memory check feature the adapter's data is dropped when the selection is
     * updated.
     */
    final override fun onSelectionUpdated() {
        val mLog = this.mLog
        if (mLog != null) mLog.d(getLogTag("DataViewFragment"), "inactivate")
        if (adapter != null && featureManagerProvider.get().isFeatureEnabled("photosAndVideosLowMemoryCheck")) {
            adapter!!.clearData()
        }
    }

    /**
     * Builds the list once the query, the activity and the RecyclerView exist. The first call
     * makes the adapter, its data observer, pager callback and click visitor, and later calls
     * reattach the existing adapter. Scroll listeners and the context menu are then set.
     * Independent of that, the go-back row is built, and a GALLERY_ALBUMS list with album headers
     * fills the album header row; other lists take the family share header.
     */
    override fun initData(view: View) {
        mLog.d(getLogTag("DataViewFragment"), "initData")
        val recyclerView: RecyclerView? = recyclerView
        if ((queryDto != null) && (getActivity() != null) && (recyclerView != null)) {
            val currentAdapter = adapter
            if (currentAdapter == null) {
                adapter = adapterFactory!!.create(this, recyclerView, queryDto, true, listViewMode.toInt())
                adapter.setLifecycleHelper(lifecycleHelper)
                adapter.setAdapterListener(recyclerViewClickHelper)

                if ((adapter != null) && (getArguments() != null)) {
                    // Items passed in "items_list_disabled" are excluded from the list.
                    val argument = arguments!!.getSerializable("items_list_disabled")
                    if (argument is DescriptionContainer<*>) {
                        val listD = argument.getResultList()
                        (adapter as FileListAdapter).setExcludedItems(listD)
                    }
                }

                // Read before the observer registers, while the fragment's refresh state is still
                // that of the last load.
                isNeedsRefresh = refreshStateHelper.needsRefresh()
                showParentFolderIcon()

                // One observer is kept for the fragment's life. Registering an observer that is
                // already registered throws IllegalStateException in RecyclerView, which is logged
                // so the list still builds.
                try {
                    if (this.dataObserver == null) {
                        dataObserver = DataObserver(this)
                    }
                    adapter.registerAdapterDataObserver(dataObserver!!)
                } catch (e: IllegalStateException) {
                    mLog.e("DataViewFragment", "Failed to registerAdapterDataObserver", e, *arrayOfNulls<Any?>(0))
                }

                // Lists inside a music or grid/list pager give the pager to the adapter as its
                // callback; lists with isLoading set get none.
                if (!isLoading) {
                    if ((getActivity() != null) && (getParentFragment() is MusicViewPagerFragment)) {
                        val fragment = parentFragment as MusicViewPagerFragment?
                        fragment?.let { adapter.setPagerCallback(it) }
                    }

                    if ((getActivity() != null) && (getParentFragment() is GridListViewPagerFragment)) {
                        val fragment = parentFragment as GridListViewPagerFragment?
                        fragment?.let { adapter.setPagerCallback(it) }
                    }
                }

                // A new adapter starts without a selection unless the selection is locked.
                if (!this.isSelectionLocked) {
                    adapter.clearSelection()
                }

                // A new visitor is made for each new adapter, with the list type code, and takes
                // the query's summary fields when it has any.
                this.descriptionVisitor = descriptionVisitorFactory!!.create(
                        this, listTypeCode.toInt(), adapter)

                if (!TextUtils.isEmpty(queryDto.summaryField)) {
                    this.descriptionVisitor.setSummaryFields(queryDto.summaryField)
                }
            } else {
                currentAdapter.attach(this, recyclerView)
            }

            recyclerView.setAdapter(adapter)

            // Images are preloaded while scrolling only when the loader gives a request manager
            // for the adapter.
            val requestManager = imageLoader!!.getPreloadRequestManager(requireContext(), adapter)
            if (requestManager != null) {
                val preloader = ImagePreloadScrollListener(requestManager)
                this.recyclerView.addOnScrollListener(preloader)
            }

            mLog.d(getLogTag("DataViewFragment"), " initializeRecyclerViewScrollListener %s", queryType)
            this.recyclerView.addOnScrollListener(recyclerListener)
            registerForContextMenu(recyclerView)

            if (adapter.getSelectedItemCount() > 0) {
                notifyDataSetChanged(adapter.getSelectedItemCount())
            }
        }

        // View modes 1 and 2 build the go-back row only on tablet UI; mode 0 builds it for any
        // path query.
        when (listViewMode.toInt()) {
            1 -> if (showTabletUI() && (queryDto is CloudAppPathListQueryDto)) {
                setupGoBackLayout(layoutInflater, view)
            }

            2 -> if (showTabletUI() && (queryDto is CloudAppPathListQueryDto)) {
                setupGoBackLayout(layoutInflater, view)
            }

            else -> if (queryDto is CloudAppPathListQueryDto) {
                setupGoBackLayout(layoutInflater, view)
            }
        }

        // The album header row is built only for GALLERY_ALBUMS lists with album headers shown
        // ("show_album_headers"). Tiles are added in a fixed order, and each one added sets
        // albumsDisplayed so addAlbumItems creates the header view.
        if (("GALLERY_ALBUMS").equals(queryDto.getTypeOfItem(), true) && favouriteNotified) {
            if (this.recyclerView != null) {
                albumItems.clear()

                if (this.recyclerView.adapter is AbstractDescriptionItemAdapter<*, *>) {
                    if (!isDataPending || !doneMode) {
                        albumItems.add(albumPlaylistHelper)
                        albumsDisplayed = true
                    }

                    val decoupledTagging = featureManagerProvider.get().isFeatureEnabled("decoupledTagging")
                    val searchEnabled = searchFeatureManager.isSearchEnabled()
                    isSearchFeatureEnabled = searchEnabled
                    // The default album needs search on, and with decoupled tagging off also a
                    // list outside picker mode.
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

                    // Scan path albums load asynchronously and end in onScanPathAlbumsLoaded or
                    // onScanPathAlbumsEmpty; without them the header is finished at once with an
                    // empty list.
                    if (!doneMode && (featureManagerProvider.get().isFeatureEnabled("scanPathAlbums") ||
                                    featureManagerProvider.get().isScanPathAlbumsEnabled())) {
                        scanPathAlbumsSources.load(this)
                    } else {
                        addAlbumItems(ArrayList<AlbumItem>())
                    }
                }
            }
        } else {
            val listener = albumAdapterListener
            if (listener != null) {
                val rView = this.recyclerView
                if (rView != null) {
                    val rAdapter = rView.adapter
                    if (rAdapter is AbstractDescriptionItemAdapter<*, *>) {
                        rAdapter.setHeaderView(listener)
                    }
                }
            }
        }
    }

    /**
     * Forgets every filter: the chips, the checked map, the type ids and the sources, with their
     * saved "dvffb_" and "dvfvsb_" preferences, then rebuilds the query and reloads.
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

        preferences.remove(String.format("dvffb_%s_1", adapterType))
        preferences.remove(String.format("dvfvsb_%s_1", adapterType))
        refreshQueryFromFilters()
        reloadData()
    }

    /**
     * Returns null when the fragment has no arguments or the key is missing.
     */
    fun getArgumentString(key: String?): String? {
        if (getArguments() != null) {
            return arguments!!.getString(key)
        }
        return null
    }

    /**
     * Without print setup, and unless openBrowse is set, the print setup screen opens and the
     * activity finishes; otherwise the list only refreshes.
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

    /**
     * The result is set by SetResultRunnable on the UI thread, since this callback may arrive on
     * another thread.
     */
    final override fun onPickedItemAvailable(path: Path) {
        mLog.d(getLogTag("DataViewFragment"), "onPickedItemAvailable(%s)", path.getPath())
        mediaViewHelper.dismissDialog()

        val activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread(SetResultRunnable(this, path, activity))
        }
    }

    /**
     * In selection mode a tap toggles the item's selection and returns true; outside it nothing
     * changes and false is returned. Types that need a full refresh redraw the whole list, the
     * others only the tapped row.
     */
    protected open fun handleSelection(item: DescriptionItem, position: Int): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "handleSelection")
        if (adapter != null && isSelectionMode()) {
            val isSelect = !adapter.isItemSelected(item)
            adapter.setItemSelected(item, isSelect)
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
     * Gives the header view its tiles, makes it the adapter's header, enables it at full alpha and
     * redraws the list.
     */
    fun refreshAlbumsView() {
        if (albumAdapter != null) {
            albumAdapter!!.setAlbums(albumItems, doneMode)
        }

        val adapter = recyclerView.adapter
        if (adapter is AbstractDescriptionItemAdapter<*, *>) {
            adapter.setHeaderView(albumAdapter)
        }

        setActionModeAlpha(1.0f, true)
        AbstractDataFragment.notifyAdapterChanged(adapter)
    }

    final override fun onPickedItemStartedDownloading(item: DescriptionItem) {
        mLog.d(getLogTag("DataViewFragment"), "onPickedItemStartedDownloading(%s)", item)
    }

    /**
     * Acts only on the album header of a GALLERY_ALBUMS list; its whole view tree follows the
     * enabled state.
     */
    final override fun setActionModeAlpha(alpha: Float, enabled: Boolean) {
        if (albumAdapter != null && ("GALLERY_ALBUMS") == queryType) {
            albumAdapter!!.setBackgroundColor(resources.getColor(R.color.home_screen_background))
            albumAdapter!!.setAlpha(alpha)
            setViewEnabledRecursive(albumAdapter!!, enabled)
        }
    }

    /**
     * True without a paging activity, or when this fragment's position is the pager's primary
     * page.
     */
    final override fun isPagingActivityForeground(): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "isPagingActivityForeground")
        val pagingActivity: FragmentActionModeListener? = actionListener
        return pagingActivity == null || pagingActivity.isFragmentPrimary(fragmentPosition)
    }

    /**
     * A list is not empty while it has content items, or, for types with a favourites header,
     * favourites; without an adapter it counts as empty.
     */
    override fun isEmpty(): Boolean {
            mLog.d(getLogTag("DataViewFragment"), "isEmpty")

            if (adapter != null) {
                val type = adapterType
                if (FragmentQueryLogicHelper.hasFavoritesHeader(type) && adapter.getFavoritesCount() > 0 ||
                        adapter.getContentCount() != 0) {
                    return false
                }
            }
            return true
        }

    /**
     * Removes the chip the user cleared. Positions below the number of type filters remove that
     * filter: with ids [3, 5] position 1 unchecks id 5 and leaves [3]. Later positions are source
     * chips, removed by their name. The chips, the saved preferences and the query are rebuilt,
     * the action mode ends and the data reloads.
     */
    final override fun onStickyFilterSelected(position: Int, id: String) {
        mLog.d(getLogTag("DataViewFragment"), "onClearFilterItem")
        selectedItems = sortAndFilterHelper!!.getSavedFilterOptionsFromPrefs(adapterType, preferences)

        if (position < selectedFilterIds.size) {
            selectedItems!!.put(selectedFilterIds.get(position), false)
            selectedFilterIds.removeAt(position)
        } else if (!pendingStoryIds.isEmpty()) {
            pendingStoryIds.remove(id)
        }

        // The chips are rebuilt from the remaining type ids; the source chips are added again
        // further down.
        val repositoryNames = sortAndFilterHelper!!.getFilterOptions(selectedFilterIds)
        if (sortAndFilterHelper!!.isSourceFilterEnabled()) {
            showStickyFilter(repositoryNames)
            if (!pendingStoryIds.isEmpty()) {
                preferences.putString(String.format("dvfvsb_%s_1", adapterType), Gson().toJson(pendingStoryIds))
            } else {
                preferences.remove(String.format("dvfvsb_%s_1", adapterType))
            }
        }

        if (sortAndFilterHelper!!.isDateRangeFilterEnabled()) {
            // Clearing the date range chip also clears the saved range; another chip keeps the
            // date range chip in the rebuilt list.
            if (id.equals(activeDateRangeKey, ignoreCase = true)) {
                sortAndFilterHelper!!.clearDateRange(adapterType)
                activeDateRange = null
                activeDateRangeKey = null
            } else if (activeDateRange != null) {
                repositoryNames.add(FilterDataModel(sortAndFilterHelper!!.getDateRangeFilterName(adapterType), 6))
            }
        }

        // Type filters are saved only while some remain; the last one removed deletes the saved
        // entry.
        if (!selectedFilterIds.isEmpty()) {
            SortAndFilterUtils.saveFilterOptionsToPrefs(adapterType, selectedItems, preferences)
        } else {
            preferences.remove(String.format("dvffb_%s_1", adapterType))
        }

        addRepositoryFilters(repositoryNames)
        refreshQueryFromFilters()
        finishActionMode()
        reloadData()
    }

    protected fun isDragSelectionSupported(): Boolean {
        return unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)
    }

    /**
     * A tap passes through a row of guards before anything opens: a missing activity or adapter, a
     * frozen list, a header in selection mode, the parent folder row, album and playlist lists
     * offline, and the favourites header. Then the item is selected in selection mode, or opened
     * when its permissions allow.
     */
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

        // With an action mode open but the adapter not selecting, the tap acts as a long press and
        // starts the selection.
        if (this.actionMode != null && !adapter!!.isSelectionMode()) {
            onItemLongClick(parent, view, position, id)
            return
        }

        if (adapter!!.hasHeader() && position == 0 && adapter!!.isSelectionMode()) {
            return
        }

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

        // On an album list with favourites, row 0 is the favourites header, and the tap is ignored
        // while no action mode is open.
        if (position == 0 && actionMode == null && adapter!!.getFavoritesCount() > 0 &&
                ("GALLERY_ALBUMS").equals(queryDto.getTypeOfItem(), true)) {
            return
        }

        // The favourites header opens the favourites gallery: album lists open GALLERY_FAVORITES,
        // the other lists SONG_FAVORITES, each with its screen tracked.
        if (FragmentQueryLogicHelper.hasFavoritesHeader(adapterType) && adapter!!.getFavoritesFragment() != null &&
                adapter!!.getFavoritesCount() > 0 && position == 0 && actionMode == null) {
            if (("GALLERY_ALBUMS") != queryDto.getTypeOfItem()) {
                analyticsService.trackScreen(R.string.screen_music_favorites)
            } else {
                analyticsService.trackScreen(R.string.screen_photos_and_videos_favorites)
                val params = androidx.collection.ArrayMap<String, String>()
                params.put("Page", getString(R.string.screen_album))
                analyticsService.trackEvent(R.string.event_media_gallery_open, params)
            }

            com.bridato.syncdrive.android.model.device.DeviceUtils.openGallery(
                    getActivity() as Activity,
                    getString(R.string.favorites_title),
                    if ((("GALLERY_ALBUMS") == queryDto.getTypeOfItem())) "GALLERY_FAVORITES" else "SONG_FAVORITES",
                    if ((("GALLERY_ALBUMS") == queryDto.getTypeOfItem())) 14.toByte() else 3.toByte()
            )
            return
        }

        var item = adapter!!.fetchItem(position)
        // On DOCUMENT lists the first positions belong to the favourites row, so the item comes
        // from its adapter.
        if (("DOCUMENT") == queryDto.typeOfItem && position < adapter!!.getFavoritesCount() &&
                adapter!!.getFavoritesFragment().adapter != null
        ) {
            item = adapter!!.getFavoritesFragment().adapter.fetchItem(position)
        }
        if (item == null) {
            return
        }

        // Items the file list adapter has disabled do nothing on tap.
        if (adapter is FileListAdapter) {
            if (!(adapter as FileListAdapter).isItemEnabled(item)) {
                return
            }
        }

        val multipleSelection = handleSelection(item, position)

        // Opened for the memory game, a picture list hands every selected item to the game after
        // each tap.
        if (("PICTURE") == queryDto.typeOfItem && this.isFromMemoryGame) {
            val temp = adapter!!.getSelectedItems()
            memoryGameHelper.setItems(temp as ArrayList<DescriptionItem>)
        }

        // A tap that changed the selection updates the action mode and its title, can start a drag
        // selection and ends the action mode once nothing is selected, except in picker mode.
        if (multipleSelection) {
            setSelectedPositionForItem(position, item)
            parent.invalidate()
            invalidateActionMode()
            updateActionModeTitle(this.actionMode)

            if (isSelectionMode() && isDragSelectionSupported()
                && featureManagerProvider.get().isFeatureEnabled("clickAndDragSelection")
            ) {
                if (getItemsSize() == 1 && adapter!!.isItemSelected(item)) {
                    showMultiSelectTooltip()
                }
                this.lifecycleHelper.startDragSelection(position)
            }
            if (!this.doneMode) {
                finishActionModeIfEmpty(this.actionMode)
            }
            return
        }

        if (!isItemPermitted(R.id.context_open, item)) {
            return
        }

        // Documents report an open event; screenshots album items get the screenshot attribute set
        // before they open.
        if (FragmentQueryLogicHelper.isDocumentType(queryDto.getTypeOfItem())) {
            val params = androidx.collection.ArrayMap<String, String>()
            params.put("Media Type", "Documents")
            params.put("Page", getString(R.string.screen_all_documents))
            analyticsService.trackEvent(R.string.event_media_open, params)
        } else if (this.isScreenshotsAlbum) {
            item.setSystemAttributes(mApiConfigManager.getScreenshotName(),
                    ScreenshotsAlbumState.SCREENSHOT.ordinal.toString())
        }

        // The private repository opens the private folder screen instead of a listing.
        if (item is RepositoryDescriptionItem && (mApiConfigManager.privateRepoName == item.repoName)) {
            val params = hashMapOf("Source" to "All Files")
            privateFolderManager!!.openWithParams(activity, params)
            return
        }

        openItemAt(position, item)
    }

    @JvmField
    var favouriteNotified: Boolean = false

    var groupBy: Int = 0

    /**
     * A swipe sets every item from startPosition to endPosition, both included, to the same
     * selected state. A start inside the headers moves to the first content row: with one header,
     * a swipe from 0 to 4 starts at 1. Items not loaded yet are selected by position. The rows are
     * redrawn once, and the action mode is rebuilt only when some state really changed.
     */
    override fun onSelectSwipeChange(startPosition: Int, endPosition: Int, selected: Boolean) {
        mLog.d(getLogTag("DataViewFragment"), "onSelectSwipeChange")
        if (!isSelectionMode()) return
        mLog.d(
            getLogTag("DataViewFragment"), "onSelectSwipeChange, start : %d, end = %d, selected = %b", startPosition,
            endPosition, selected
        )
        var startPosition = startPosition
        // A start inside the header rows is moved to the first row after the headers so the loop
        // begins on content rows; a start already past the headers is left unchanged.
        if (startPosition < adapter!!.getHeaderCount()) {
            startPosition = adapter!!.getHeaderCount()
        }
        var isSelectionChanged = false
        for (position in startPosition..endPosition) {
            mLog.d(getLogTag("DataViewFragment"), "onSelectSwipeChange, position : %d", position)
            val item = adapter!!.fetchItem(position) as DescriptionItem?
            if (item != null) {
                isSelectionChanged = isSelectionChanged or (item.isSelected != selected)
                (adapter as AbstractDescriptionItemAdapter<DescriptionItem, *>).setItemSelected(item, selected)
            } else { // the item is not loaded yet, so the selection is kept by position
                mLog.d(getLogTag("DataViewFragment"), "onSelectChange, item at %d cannot be loaded", position)
                isSelectionChanged = isSelectionChanged or (adapter!!.isPositionSelected(position) != selected)
                adapter!!.setSelectedItem(position, selected)
            }
        }
        // A range that is empty after the header shift redraws nothing.
        if (startPosition <= endPosition) {
            val currentAdapter = adapter
            if (FragmentQueryLogicHelper.requiresFullRefresh(adapterType) && currentAdapter != null) {
                AbstractDataFragment.notifyAdapterChanged(currentAdapter)
            } else {
                notifyItemRangeChanged(startPosition, endPosition)
            }
            updateActionModeTitle(actionMode)
        }
        mLog.d(getLogTag("DataViewFragment"), "onSelectSwipeChange, isSelectionChanged: %b", isSelectionChanged)
        if (isSelectionChanged) {
            invalidateActionMode()
        }
    }

    /**
     * True when every item is held only on the device; an empty list gives true.
     */
    fun areAllLocalContent(selectedItems: ArrayList<DescriptionItem>): Boolean {
        for (currentItem in selectedItems) {
            if (!LocalContentManager.isLocalItem(currentItem)) {
                return false
            }
        }
        return true
    }

    /**
     * True when at least one item is held only on the device; an empty list gives false.
     */
    fun hasLocalContent(selectedItems: ArrayList<DescriptionItem>): Boolean {
        for (currentItem in selectedItems) {
            if (LocalContentManager.isLocalItem(currentItem)) {
                return true
            }
        }
        return false
    }

    /**
     * The group is kept in currentGroup for the rename result, which onActivityResult reads under
     * request 1; a null group starts nothing.
     */
    fun startAlbumSelection(group: GroupDescriptionItem?) {
        group?.let {
            currentGroup = group
            albumsPending = true
            startActivityForResult(
                albumActionsHelperFactory.create(activity!!).createRenameAlbumIntent(group.collectionName), 1
            )
        }
    }

    /**
     * Three requests act on RESULT_OK, as the comment below tells; request 27 instead reacts to
     * results 10 and 13 by emptying the scan path albums and forcing a refresh. currentGroup is
     * cleared after every result, so a rename reads it only within this call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mLog.d(getLogTag("DataViewFragment"), "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        // Request 26 goes to puzzleManager, request 4 creates the album or playlist the album
        // dialog named and request 1 renames the stored group. Other request codes do nothing on
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                26 -> puzzleManager.handleResult(data)
                4 -> albumPickerHelper.handlePickerResult(requestCode, resultCode, data, isDoneMode, queryDto.typeOfItem, this)
                1 -> {
                    // Only a rename payload starts the rename presenter, with the stored group and
                    // the new name; albumCreationPending makes the next data change scroll back to
                    // the clicked row.
                    val result = AlbumHandlerActivity.extractResponseFromActivityResult(data!!) as? AlbumPayload.AlbumPayloadRename
                    result?.let {
                        this.let {
                            val group = currentGroup
                            val name = result.name
                            albumCreationPending = true
                            renameAlbumPresenterFactory.create(
                                activity!!, group!!, name
                            ).startRenaming(RenameAlbumListener(it))
                        }
                    }
                }
            }
        } else {
            if (requestCode == 27) {
                if (10 == resultCode || 13 == resultCode) {
                    clearScanPathAlbums()
                    refreshData(FragmentRefreshRequest.FORCE_REFRESH)
                }
            }
        }
        currentGroup = null
    }

    /**
     * The sync observer registry sends the fragment its listener calls from here until onDetach.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        syncChangeHandler!!.register(this)
    }

    /**
     * On a charging device only the cancel button does anything: it finishes the activity.
     * Otherwise any click shows the low battery warning, with the threshold as a percent: a
     * threshold of 0.2 shows 20.
     */
    override fun onClick(view: View) {
        mLog.d(getLogTag("DataViewFragment"), "onClick")
        mLog.d(getLogTag("DataViewFragment"), "onBackupButtonClick(%s)", view.toString())
        if (batteryState!!.isCharging()) {
            if (view.id == R.id.btn_cancel) {
                finishActivity2()
            }
        } else {
            val activity: FragmentActivity? = activity
            val value = Math.round(mApiConfigManager.batteryLevelThreshold * 100.0f)
            val message = String.format(
                activity!!.getString(R.string.low_battery_body_start), value.toString()
            )
            val build = DialogDetails(
                activity, DialogDetails.MessageType.WARNING, activity.getString(R.string.low_battery_title),
                message, activity.getString(R.string.ok), null, null, null
            )
            val dialog = DialogFactory.createDialog(build)
            dialog.ownerActivity = activity
            dialog.show()
        }
    }

    /**
     * After a rotation or resize the layout follows the new configuration. The mosaic layout
     * rebuilds, devices with a hinge sensor on API 30 or later rebind the adapter, and the grid
     * takes the new column count with its spacing added again. The last visible item is scrolled
     * back into view 100 ms later on the primary page.
     */
    @SuppressLint("MissingSuperCall")
    override fun onConfigurationChanged(newConfig: Configuration) {
        mLog.d(getLogTag("DataViewFragment"), "onConfigurationChanged")

        super.onConfigurationChanged(newConfig)

        //Rebuilding List
        if(mosaicLayoutManager != null)mosaicLayoutManager!!.onConfigurationChanged(newConfig)

        // Setting the adapter again makes the RecyclerView bind every row anew.
        if(30 <= Build.VERSION.SDK_INT && packageManager!!.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)) recyclerView!!.setAdapter(adapter)

        //Rebuilding Grid
        val gridLayoutManager = gridLayoutManager
        if(gridLayoutManager != null){
            val columnCount = this.columnCount
            gridLayoutManager.setSpanCount(columnCount)
            gridLayoutManager.setSpanSizeLookup(GridSpanSizeLookup(this, columnCount))
        }
        recyclerView?.apply {
            val gridSpacingDecoration = gridSpacingDecoration
            if(gridSpacingDecoration != null && gridLayoutManager != null) {
                this.removeItemDecoration(gridSpacingDecoration)
                // column count is evaluated again before the decoration is re-added
                columnCount
                this.addItemDecoration(gridSpacingDecoration, 0)
                gridLayoutManager.requestLayout()
            }
        }
        checkEmptyAdapter()

        // Scroll the list to show the last visible item
        if (null == actionListener || actionListener!!.isFragmentPrimary(fragmentPosition)) {
            val position = cachedVisiblePosition
            if (-1 != position) {
                mLog.d(getLogTag("DataViewFragment"), "rotation, position: %d", position)
                // the position is restored inside a post that runs after the list has been updated
                handler.postDelayed(
                    ScrollToPositionRunnable(
                        position, false
                    ), 100
                )
            }
        }

        invalidateMenu()
    }

    /**
     * Reads the fragment's arguments into its fields, then builds the query DTO with its sort,
     * filters, date range, repository and names. The saved filters of gallery, family share and
     * map lists are restored first, with their sticky chips. The sort index comes from the
     * arguments and the stored preferences, or is derived from the query's sorting. Every step
     * needs the arguments and the injected helpers to be present already.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        mLog.d(getLogTag("DataViewFragment"), "onCreate")
        super.onCreate(savedInstanceState)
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
            // A print folder list always saves sort option 9 for GALLERY_PRINT_FOLDER.
            if (hasPendingAction) {
                sortAndFilterHelper!!.saveSortSelection(
                    9, "GALLERY_PRINT_FOLDER"
                )
            }
            isCastEnabled = intentExtras.getBoolean("Screenshots_album", false)
            isCastEnabled2 = intentExtras.getBoolean("Scan_path_album", false)
            downloadFolderPathScan =
                intentExtras.getBoolean("Download_folder_path_scan", false)
            smartAlbumIdentifer = getArgumentString("smartAlbumIdentifer")
            // The page index the fragment factory gives, checked against the pager's primary page.
            fragmentPosition = intentExtras.getInt("fragment_position")
            // The group this list shows, stored under the key its opener passes.
            groupDescriptionKey = getArgumentString("group_description_item_key")
            // The group is read from the group store under the key; without a key it stays null.
            groupDescriptionItem = groupDescriptionKey?.let { groupDescriptionItemManager.getItem(it) }
            val tmpMenuResId = intentExtras.getInt("options_menu_res_id", 0)
            if (tmpMenuResId != 0) {
                menuResId = tmpMenuResId
            }
            // With isLoading set the fragment contributes no options menu.
            if (isLoading) {
                setHasOptionsMenu(false)
            }

            //Synchronizing groupBy and sortBy settings
            val groupById: Int = intentExtras.getInt("group_by", preferences.getIntOrDefault(-1, String.format("dvfgb_%s_1", type)))
            if (groupById >= 0) {
                groupBy = groupById
            }

            val sortById: Int = intentExtras.getInt("sort_by", -1)
            val sortPrefId = String.format("dvfsb_%s_1", type)
            val preferredValue = sortAndFilterHelper!!.preferenceStore.getIntOrDefault(-1, sortPrefId)

            // A stored sort wins over the "sort_by" argument. Example: argument 2 and stored 4
            // give 4; argument 2 and nothing stored give 2; no argument and nothing stored leave
            // -1, derived from the query's sorting further down.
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
        adapterType = type ?: ""
        // Only gallery, family share and map lists outside picker mode restore their saved
        // filters, sources, date range and chips.
        val photoVideoDoneMode: Boolean =
            "GALLERY" == type || "GALLERY_FAMILY_SHARE" == adapterType || "GALLERY_MAP" == adapterType
        if (photoVideoDoneMode && !isDoneMode) {
            selectedItems = sortAndFilterHelper!!.getSavedFilterOptionsFromPrefs(adapterType, preferences)
            val list = ArrayList<Int>()
            for (i in 0 until selectedItems!!.size()) {
                if (selectedItems!!.valueAt(i)) {
                    list.add(selectedItems!!.keyAt(i))
                }
            }
            selectedFilterIds = list
            clearSelectedFilters(null)
            val filters = sortAndFilterHelper!!.getFilterOptions(selectedFilterIds)
            if (sortAndFilterHelper!!.isSourceFilterEnabled()) {
                pendingStoryIds = sortAndFilterHelper!!.getRepoNameList(adapterType, preferences)
                addRepositoryFilters(filters)
            }
            if (sortAndFilterHelper!!.isDateRangeFilterEnabled()) {
                activeDateRange = sortAndFilterHelper!!.getDateRange(adapterType)
                activeDateRangeKey = sortAndFilterHelper!!.getDateRangeFilterName(adapterType)
                if (null != activeDateRange) {
                    filters.add(FilterDataModel(activeDateRangeKey, 6))
                }
            }
            showStickyFilter(filters)
        }
        // The type the query lists, resolved from the adapter type and the restored filter ids.
        val ecmAdapterType = SortAndFilterUtils.resolveTypeOfItem(
            type, selectedFilterIds, queryDto
        )
        // A search term gives a search query, a "myfiles_path" gives a path query, anything else a
        // plain list query.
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
        // Outside picker mode the gallery, movie, picture and map lists take their saved date
        // range.
        if (false == isDoneMode && ("GALLERY" == ecmAdapterType || "MOVIE" == ecmAdapterType || "PICTURE" == ecmAdapterType || "GALLERY_MAP" == ecmAdapterType) && sortAndFilterHelper!!.isDateRangeFilterEnabled()) {
            val dateRangeFilter = sortAndFilterHelper!!.getDateRange(ecmAdapterType)
            dateRangeFilter?.let {
                    queryDto!!.selectedDateRange = dateRangeFilter
            }
        }
        if ("GALLERY_FAMILY_SHARE" == ecmAdapterType || "GALLERY_MAP" == ecmAdapterType
        ) {
            val filterQuery: String = SortAndFilterUtils.buildContentTypeQuery(selectedFilterIds)
            queryDto!!.filterQuery = filterQuery
        }
        // The media view helper is made over the default local DAO and made again over the private
        // folder's cache for private lists, so it reads from the right store.
        mediaViewHelper = thumbnailViewCreator.create(this, localFileDao, genericOpenEnabled)
        if (favouriteFlag) {
            queryDto!!.setForPrivateRepo(true)
            localFileDao = privateFolderLocalCacheDatabaseProvider.get()
            mediaViewHelper = thumbnailViewCreator.create(this, localFileDao, genericOpenEnabled)
        } else if (familyShare) {
            queryDto!!.setForFamilyShare(true)
        }
        if (isCastEnabled2) {
            queryDto!!.scanPathAlbumSource = arguments!!.getString("Scan-Path-Source")
        }
        // The GALLERY picker sorts by the field and direction of the arguments. Other lists pass
        // them to setTypeAndSort too, but GALLERY and ALL lists first derive the field from the
        // stored sort index: 0 gives the timeline date, 4 the last modified date, any other value
        // the version created date. A missing direction comes from "dvfsd_<type>_1".
        if (isDoneMode && "GALLERY" == type) {
            mFragmentQueryLogicHelper.setTypeAndSort(
                queryDto, type, field, direction
            )
            dataObserver = DataObserver(this)
        } else {
            if ("GALLERY" == type || "ALL" == type) {
                val sortPrefId = String.format("dvfsb_%s_1", type)
                val preferredValue = sortAndFilterHelper!!.preferenceStore.getIntOrDefault(-1, sortPrefId)

                if(preferredValue == 0){
                    field = SortInfoDto.FIELD_TIMELINE_DATE
                } else if(preferredValue == 4){
                    field = SortInfoDto.FIELD_LAST_MODIFIED_DATE
                } else {
                    field = SortInfoDto.FIELD_VER_CRD
                }

                if (null == direction) {
                    val sortDirectionPrefId = String.format("dvfsd_%s_1", type)
                    direction = sortAndFilterHelper!!.preferenceStore.getStringOrDefault(sortDirectionPrefId, null)
                }
            }
            mFragmentQueryLogicHelper.setTypeAndSort(
                queryDto, ecmAdapterType, field, direction
            )
            dataObserver = DataObserver(this)
            // List type codes 19 and 16 are kept on the query as its fragment item type.
            if (19 == listTypeCode.toInt()) {
                queryDto!!.fragmentItemType = listTypeCode.toInt()
            }
            if (16 == listTypeCode.toInt()) {
                queryDto!!.fragmentItemType = listTypeCode.toInt()
            }
        }
        // Without a sort index the ALL list uses 1, and other lists derive it from the query's
        // sorting: versionCreated desc gives 1, timelineDate desc 0, lastModifiedDate desc 5 and
        // asc 6, anything else -1. A known index is applied to the query instead.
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
            mFragmentQueryLogicHelper.applySortOrder(
                selectedPosition2, queryDto
            )
        }
        queryDto!!.repoName = repositoryName
        if (sortAndFilterHelper!!.isSourceFilterEnabled()) {
            queryDto!!.repoNameList =
                sortAndFilterHelper!!.getRepoNameList(adapterType, preferences)
        }

        // Runs before the collection, genre and artist names are set, so those always come from
        // the arguments.
        applyQueryOptions()
        queryDto!!.collectionName = collectionName
        queryDto!!.genreName = genreName
        queryDto!!.artistName = artistName
        // Family share lists already hold their type filters as the filter query built above.
        if (ecmAdapterType != null && "GALLERY_FAMILY_SHARE" != ecmAdapterType) {
            SortAndFilterUtils.applyTypeFilters(selectedFilterIds, queryDto)
        }
        if (!TextUtils.isEmpty(dateRange)) {
            queryDto!!.dateRange = dateRange
        }
        queryDto!!.smartAlbumIdentifier = smartAlbumIdentifer
        isPendingUpdate =
            activity?.resources?.getBoolean(R.bool.show_date_taken_for_videos) ?: false
        // The ordinal must be one of SelectionSource's values; without the argument
        // CONTEXTUAL_MENU is used.
        val ordinal: Int =
            arguments!!.getInt("selection_source", SelectionSource.CONTEXTUAL_MENU.ordinal)
        selectionSource = SelectionSource.values().get(ordinal)
        if (downloadFolderPathScan) {
            analyticsService.trackScreen(R.string.screen_download_folder_album_view)
        }
        analyticsCapabilities = commonService!!.getCapability(AnalyticsCapability::class.java) as AnalyticsCapability?
    }

    internal var mStickyFilterFragment: StickyFilterFragment? = null

    internal var mQueryKey: String? = null

    internal var mInSelectionMode: Boolean = false

    internal lateinit var dataViewUtils: MenuVisibilityHelper

    internal lateinit var fileActionsDialogHelper: FileActionsDialogHelper

    internal var mSyncObserverRegistry: SyncObserverRegistry? = null

    internal var mOpenHelper: QueryKeyStore? = null

    internal lateinit var descriptionVisitorHelper: DescriptionIntentFactory

    internal var viewFlag: Boolean = false

    internal var layoutFlag: Boolean = false

    internal lateinit var authenticationManager: AuthenticationManager

    internal lateinit var okHttpTransport: RequestBuilder

    internal var displayFlag: Boolean = false

    internal var mSelectedPosition: Int = -1

    private var storedText: String? = null

    /**
     * The private folder, print folder, screenshots and scan path menus are added by their flags,
     * then items are hidden by type. The share, copy link and puzzle items are always hidden here;
     * onPrepareOptionsMenu shows the share items again for saved stories with content.
     */
    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        mLog.d(getLogTag("DataViewFragment"), "onCreateOptionsMenu")
        super.onCreateOptionsMenu(menu, inflater)
        val cloudAppListQueryDto = queryDto
        if (cloudAppListQueryDto.isForPrivateRepo()) {
            inflater.inflate(R.menu.private_folder_items_view_menu, menu)

            // In the private folder, selection mode hides the selection, storage and sort items
            // when settings are on and clears the whole menu when they are off; outside selection
            // only the settings item depends on the flag.
            if (!mInSelectionMode) {
                if (!mApiConfigManager.isPrivateFolderSettingsEnabled()) {
                    MenuVisibilityHelper.setItemVisible(menu, R.id.settings, false, false)
                }
            } else {
                if (mApiConfigManager.isPrivateFolderSettingsEnabled()) {
                    MenuVisibilityHelper.hideItems(menu, R.id.select_content, R.id.view_storage, R.id.sort_view)
                } else {
                    menu.clear()
                }
            }
        }

        if (hasPendingAction) {
            inflater.inflate(R.menu.print_folder_options_menu, menu)
        } else if (isCastEnabled) {
            inflater.inflate(R.menu.screenshots_album_context_menu, menu)
        } else if (isCastEnabled2) {
            inflater.inflate(R.menu.scan_path_album_context_menu, menu)
        }
        preparePrintShopMenu(menu)
        configureSearchMenu(menu)
        val queryType = cloudAppListQueryDto.getTypeOfItem()
        // Music lists have no play now or TV items in the options menu.
        if (("ARTISTS" == queryType) || ("ALBUMS" == queryType) || ("SONG" == queryType) ||
            ("GENRES" == queryType) || ("PLAYLISTS" == queryType) || ("SONG_WITH_SPECIFIC_ARTIST" == queryType)
        ) {
            MenuVisibilityHelper.hideItems(menu, R.id.play_now, R.id.connect_tv)
        }
        MenuVisibilityHelper.hideItems(
            menu,
            R.id.context_copy_share_link,
            R.id.context_share,
            R.id.context_play_puzzle
        )
    }

    /**
     * Inflates the list without a parent and builds its data before the layout manager is chosen.
     * View mode 1 always uses the mosaic layout. Mode 2 uses a mosaic or a grid by type, and other
     * types keep the RecyclerView's default. Any other mode is a vertical list with dividers,
     * header and search title. A null container returns null, so no view is made.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mLog.d(getLogTag("DataViewFragment"), "onCreateView")

        if (container == null) {
            return null
        }

        contentView = inflater.inflate(R.layout.my_list, null)

        recyclerView = contentView!!.findViewById(R.id.recycler_view) as RecyclerView
        recyclerView!!.visibility = View.VISIBLE

        recyclerView!!.setOnTouchListener(this)

        // initData runs when autoInitData is set, or otherwise only if an adapter already exists.
        if (autoInitData) {
            this.initData(contentView!!)
        } else if (adapter != null) {
            this.initData(contentView!!)
        }
        val rootView: View?
        val viewType = listViewMode

        if (1 == viewType.toInt()) {
            val pattern = XmlMosaicLayoutPattern(resources, R.xml.mosaic_pattern, true)
            mosaicLayoutManager = MosaicLayoutManager(
                activity, pattern,
                resources.getDimensionPixelSize(R.dimen.tile_spacing)
            )
            recyclerView!!.setLayoutManager(mosaicLayoutManager)
        } else if (2 == viewType.toInt()) {
            val requestedItemType = queryDto.getTypeOfItem()
            // Picker galleries, albums, favourites, print folder, screenshots, scan path albums
            // and picker family share use the album picker mosaic.
            if (("GALLERY" == requestedItemType && isDoneMode) || "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES" == requestedItemType
                || "GALLERY_WITH_SPECIFIC_ALBUM" == requestedItemType || "GALLERY_FAVORITES" == requestedItemType
                || "GALLERY_PRINT_FOLDER" == requestedItemType || "PICTURE_SCREENSHOTS_ALBUM" == requestedItemType
                || "GALLERY_SCAN_PATH_ALBUMS" == requestedItemType
                || ("GALLERY_FAMILY_SHARE" == requestedItemType && isDoneMode)
            ) {
                setupMosaicLayout()
            } else if ("GALLERY_ALBUMS" == requestedItemType || "GALLERY" == requestedItemType
                || ("GALLERY_FAMILY_SHARE" == requestedItemType && !isDoneMode)
            ) {
                // Albums, the gallery and family share outside picker mode use a grid with
                // columnCount columns; GridSpanSizeLookup decides the span of each row.
                val columnCount = this.columnCount
                gridLayoutManager = GridLayoutManager(activity as Context?, columnCount)
                val spanCount = columnCount
                gridLayoutManager!!.setSpanCount(spanCount)
                val spanSizeLookup = GridSpanSizeLookup(this, spanCount)
                gridLayoutManager!!.setSpanSizeLookup(spanSizeLookup)

                recyclerView!!.setLayoutManager(gridLayoutManager)

                val res = resources
                val tileSpacing = res.getDimensionPixelSize(R.dimen.album_tile_spacing)
                recyclerView!!.setPadding(tileSpacing, 0, tileSpacing, 0)
                val adapter = adapter
                // The spacing decoration counts one header row unless the adapter exists and has
                // no header.
                gridSpacingDecoration = ItemSpacingDecoration(
                    res.getDimensionPixelSize(R.dimen.album_tile_spacing),
                    if (adapter?.hasHeader() != false) 1 else 0
                )
                recyclerView!!.addItemDecoration(gridSpacingDecoration, 0)
            } else if (("ALBUMS" == requestedItemType) || ("ARTISTS" == requestedItemType)
                || ("GENRES" == requestedItemType) || ("PLAYLISTS" == requestedItemType)
            ) {
                setupMosaicLayout()
            }
        } else {
            rootView = contentView
            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView!!.setLayoutManager(layoutManager)
            val divider = DividerItemDecoration(activity, layoutManager.orientation)
            // The divider is only drawn for adapter types that none of these checks match
            val needsPathDivider =
                !(FragmentQueryLogicHelper.isPictureType(adapterType) ||
                        FragmentQueryLogicHelper.isMovieType(adapterType) ||
                        FragmentQueryLogicHelper.isSongRelatedType(adapterType) ||
                        FragmentQueryLogicHelper.isDocumentType(adapterType) ||
                        "REPOSITORY" == adapterType ||
                        "ALL" == adapterType)
            if (needsPathDivider) {
                recyclerView!!.addItemDecoration(divider, 0)
            }
            val queryDto = queryDto
            val isRoot = queryDto !is CloudAppPathListQueryDto
            if (headerEnabled) {
                val headerContainer = rootView
                if (headerContainer is ViewGroup) {
                    folderHeaderHelper.addListHeader(queryDto, headerContainer, inflater, isRoot)
                }
            }
            // Search results show a title row with the result count and a clear button whose
            // clicks come to onClick.
            if (queryDto is CloudAppSearchQueryDto && !hideFragmentTitle) {
                if (rootView is ViewGroup) {
                    val titleContainer = inflater.inflate(R.layout.fragment_title, null)
                    this.searchResultLabel = titleContainer.findViewById(R.id.title) as TextView?
                    val clearButton =
                        titleContainer.findViewById(R.id.clear_button) as Button?
                    this.searchResultButton = clearButton
                    if (clearButton != null) {
                        uxMarker.getBoldFontName()
                        clearButton.typeface = typefaceLoader.loadTypeface("RobotoBold.ttf")
                        searchResultButton?.setOnClickListener(this)
                    }

                    val placeHolder =
                        rootView.findViewById(R.id.fragmentTitlePlaceHolder) as ViewGroup?
                    placeHolder?.addView(titleContainer)
                    updateSearchResultLabel(getDisplayCount())
                }
            }
            onViewReady()
        }
        // The empty view text is inflated each time the view is made; onDestroyView drops it
        // again.
        emptyViewText = layoutInflater.inflate(R.layout.empty_view, null) as TextView
        emptyViewText!!.typeface = typefaceLoader.loadTypeface("RobotoRegular.ttf")

        // A print folder list with print deep links on listens for them through onDeepLinkPending.
        if (featureManagerProvider.get()!!.isPrintDeepLinkEnabled() && ("GALLERY_PRINT_FOLDER" == queryDto.getTypeOfItem())) {
            mLog.d(getLogTag("DataViewFragment"), "Listening for deep links")
            deepLinkHandler.addListener(this)
        }

        return contentView
    }

    /**
     * Each data change dismisses the pending dialog. New content, or a pending refresh, posts a
     * scroll back to the saved position 100 ms later and tells the paging activity; an open action
     * mode gets its title and menu rebuilt. Without an action mode the options menu and the hero
     * image follow the new data.
     */
    final override fun onDataContentChanged(newContent: Boolean) {
        mLog.d(
            getLogTag("DataViewFragment"),
            "onDataContentChanged(0x%h), mFragmentPosition: %d, mLastVisiblePosition: %d, mIsDelayedDismissDialog: %b, mIsLastActionFavorite: %b",
            this,
            fragmentPosition,
            cachedVisiblePosition,
            isDelayedDismiss,
            isRefreshRequired
        )

        dismissDelayedDialog()

        if (newContent || isRefreshRequired) {
            var scrollToPosition = lastScrollPosition
            // After a rename the list scrolls to the clicked album instead of the saved position,
            // once.
            if (albumCreationPending) {
                scrollToPosition = lastClickedPosition
                albumCreationPending = false
                lastClickedPosition = -1
            }
            if (-1 != scrollToPosition) {
                handler.postDelayed(ScrollToPositionRunnable(scrollToPosition, isRefreshRequired), 100)
                cachedVisiblePosition = -1
            }
            isRefreshRequired = false

            val pagingListener = pagingActivityCallbacks
            if (pagingListener != null) {
                pagingListener.onDataContentChanged(newContent)
            }

            if (isSelectionMode()) {
                val mode = actionMode
                if (mode != null) {
                    updateActionModeTitle(mode)
                    invalidateActionMode()
                }
            }
        }

        if (actionMode == null) {
            invalidateMenu()
            updateHeroImage()
        }
    }

    /**
     * Saves the grouping under "dvfgb_<type>_1" and the sort index, cancels any play task and
     * destroys the adapter after the base class's onDestroy.
     */
    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        mLog.d(getLogTag("DataViewFragment"), "onDestroy")
        dialogFactory.clearDelayedDialog(false)
        if (preferences != null && -1 != groupBy) {
            val pref = String.format("dvfgb_%s_1", queryDto.getTypeOfItem())
            preferences!!.putInt(groupBy, pref)
        }

        sortAndFilterHelper.saveSortSelection(mSelectedPosition, adapterType)
        cancelPendingTask()
        super.onDestroy()
        destroyAdapter()
    }

    /**
     * Drops the query key registered for an opened group, the context menu registration and the
     * empty view text, and empties the scan path albums so the next view loads them again.
     */
    final override fun onDestroyView() {
        mLog.d(getLogTag("DataViewFragment"), "onDestroyView for getInstance %s", this)

        val key = mQueryKey
        if (key != null) {
            mOpenHelper!!.removeKey(key)
            mQueryKey = null
        }

        val view = recyclerView
        if (view != null) {
            unregisterForContextMenu(view)
        }
        emptyViewText = null
        clearScanPathAlbums()
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        // The sync listener registered in onAttach is removed after super.onDetach.
        syncChangeHandler.removeListener(this)
    }

    var filterKeys: List<String> = Collections.emptyList()

    var selectedSortOption = -1

    val cachedItems = ArrayList<Any?>()

    /**
     * Handles the options menu. The sort item opens the sort and filter screen for gallery types,
     * with one request code per type that onRefreshActivity reads back: 19 for GALLERY, PICTURE
     * and MOVIE, 20 favourites, 18 albums, 23 print folder, 24 family share, 29 map. Other types
     * show a sort dialog. Unmatched items go to the base class, and without an activity false is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onOptionsItemSelected")
        val activity = activity ?: return false
        when (item.itemId) {
            R.id.context_play_all, R.id.play_all -> {
                playAll()
                return true
            }
            R.id.play_now -> {
                val intent = Intent(activity, PlayNowActivity::class.java)
                activity.startActivity(intent)
                return true
            }
            R.id.sort_view -> {
                if (familyShare)
                    familyShareAnalytics.logEvent("Sort Filter")

                val type = queryType
                if ("GALLERY_ALBUMS" == type || "GALLERY" == type || "GALLERY_FAVORITES" == type ||
                    "PICTURE" == type || "MOVIE" == type || "GALLERY_PRINT_FOLDER" == type ||
                    "GALLERY_FAMILY_SHARE" == type || "GALLERY_MAP" == type) {
                    val intent = Intent(this.activity, SortAndFilterActivity::class.java)
                    intent.putExtras(arguments)
                    when {
                        "GALLERY" == type || "PICTURE" == type || "MOVIE" == type -> activity.startActivityForResult(intent, 19)
                        "GALLERY_FAVORITES" == type -> activity.startActivityForResult(intent, 20)
                        "GALLERY_ALBUMS" == type -> activity.startActivityForResult(intent, 18)
                        "GALLERY_PRINT_FOLDER" == type -> activity.startActivityForResult(intent, 23)
                        "GALLERY_FAMILY_SHARE" == type -> activity.startActivityForResult(intent, 24)
                        "GALLERY_MAP" == type -> activity.startActivityForResult(intent, 29)
                        else -> {}
                    }
                } else {
                    val dialogActivity = this.activity
                    if (dialogActivity != null) {
                        SortDialogBuilder(dialogFactory, dialogActivity, type, selectedSortOption).show(SortDialogListener(this))
                    }
                }
                return true
            }
            R.id.select_items, R.id.select_content -> {
                startActionMode()
                if (familyShare)
                    familyShareAnalytics.logEvent("Select Content")

                return true
            }
            // Gallery types pick gallery items, the print folder picks for itself and the other
            // lists pick pictures.
            R.id.add_photos -> {
                if (FragmentQueryLogicHelper.isGalleryType(queryType))
                    PickerGridActivity.showGalleryPicker(activity, "")
                else if ("GALLERY_PRINT_FOLDER" == queryType)
                    PickerGridActivity.showGalleryPickerForPrintFolder(mockableContext, activity, getString(R.string.screen_title_gallery))
                else
                    PickerGridActivity.showPicturesPicker(activity, "")
                return true
            }
            // Renames the group stored under the "group_description_item_key" argument, or the
            // list's own group when none is stored.
            R.id.playlist_context_rename -> {
                var groupItem: GroupDescriptionItem? = null
                if (arguments != null) {
                    val key = arguments!!.getString("group_description_item_key")
                    if (key != null) {
                        groupItem = groupDescriptionItemManager.getItem(key) as? GroupDescriptionItem
                    }
                }
                if (groupItem == null) {
                    groupItem = groupDescriptionItem
                }
                startAlbumSelection(groupItem)
                return true
            }
            R.id.add_songs -> {
                PickerSongsActivity.showSongsPicker(activity, queryDto.getCollectionName())
                return true
            }
            // Deletes the collection the list shows, with the list's item count and item type in
            // the bundle.
            R.id.playlist_context_delete -> {
                val bundle = Bundle()
                val list = ArrayList<String>()
                list.add(queryDto.getCollectionName())
                bundle.putStringArrayList("collection_names", list)
                bundle.putInt("list item count", itemsSize)
                addItemTypeExtra(bundle)
                actionsManager.setDialog(fileActionsDialog.create(this.activity))
                actionsManager.getDeleteAction().accept(bundle, this)
                return true
            }
            R.id.new_album -> {
                createNewAlbum(activity)
                return true
            }
            R.id.context_share, R.id.context_copy_share_link -> {
                val ac = getActivity()
                if (TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES.equals(queryDto.getTypeOfItem())) {
                    val list = getAllStoryItems()
                    if (item.itemId == R.id.context_share) {
                        actionDialogHelper.showWarningDialog(ac, CustomWarningDialogCallback(this, list as ArrayList<DescriptionItem>, CustomWarningDialogCallback.Methods.DO_SHARE))
                    } else if (item.itemId == R.id.context_copy_share_link) {
                        actionDialogHelper.showWarningDialog(ac, CustomWarningDialogCallback(this, list as ArrayList<DescriptionItem>, CustomWarningDialogCallback.Methods.COPY_SHARE_LINK))
                    }
                } else {
                    refreshGroupDescription()
                    if (groupDescriptionItem != null) {
                        val list = ArrayList<DescriptionItem>()
                        list.add(groupDescriptionItem!!)
                        if (menuVisibilityHelper.isShareAllowed(groupDescriptionItem)) {
                            val isOpenUrl: Boolean
                            if (mApiConfigManager.isShareDirectEnabled() && item.itemId != R.id.context_copy_share_link) {
                                isOpenUrl = shareService.shareDirect(activity!!, list, queryDto, false, true, null)
                            } else {
                                isOpenUrl = shareService.shareDirect(activity!!, list, queryDto, item.itemId == R.id.context_copy_share_link, FragmentQueryLogicHelper.isAlbumOrPlaylistType(queryDto.getTypeOfItem()), null)
                            }
                            if (!isOpenUrl) {
                                adapter!!.reset()
                                refreshViewAfterChange()
                            }
                        }
                    } else {
                        mLog.d(getLogTag("DataViewFragment"), "option share, groupDescriptionItem is null")
                    }
                }
                return true
            }
            R.id.print_shop -> {
                printSelectedItems(activity.findViewById(R.id.print_shop))
                return true
            }
            R.id.create_photo_book -> {
                PrintServicePhotoBookHelper(printServiceUtil, mLog, analyticsService).launchCreatePhotoBook(this, adapter, queryDto, dialogFactory)
                return true
            }
            R.id.copy_to_cloud -> {
                familyShareManager.copyToCloud(activity, selectedDescriptionItems() as ArrayList<DescriptionItem>, selectedIds)
                return true
            }
            R.id.context_play_story -> {
                // The favourites story plays every item of the list; other lists play the story of
                // the group they show.
                if ("GALLERY_FAVORITES" == queryType) {
                    playStory(getAllStoryItems())
                } else {
                    val list = ArrayList<DescriptionItem?>()
                    list.add(groupDescriptionItem)
                    showItemsOrStory(list, activity)
                }
                return true
            }
            R.id.matchup_game_context -> {
                contextualMenu.onMenuItemSelected(activity, item)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The selection gesture helper stops calling the fragment while it is paused; onResume sets it
     * again.
     */
    override fun onPause() {
        mLog.d(getLogTag("DataViewFragment"), "onPause")
        super.onPause()
        lifecycleHelper.setListener(null)
    }

    /**
     * The options menu is adjusted to the list's type and state each time it shows. In picker mode
     * everything is hidden except select items or, after the first empty load, new album. Then the
     * share, album, empty, sort, search, story and contextual items are shown or hidden by type,
     * flags, emptiness and orientation.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        mLog.d(getLogTag("DataViewFragment"), "onPrepareOptionsMenu")

        if ((GALLERY_WITH_SPECIFIC_ALBUM.equals(queryDto.getTypeOfItem(), ignoreCase = true)||
                        "GALLERY_FAVORITES" == queryDto.getTypeOfItem()) && genericOpenEnabled && activity is GridActivity) {
            (activity as GridActivity).hideHeroImage()
        }

        prepareRenameMenu(menu)
        if (isDoneMode) {
            MenuVisibilityHelper.hideAllItems(menu)

            if ((FragmentQueryLogicHelper.isSelectItemsType(queryDto.getTypeOfItem(), isDoneMode))) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.select_items, true, false)
            } else if ((isDoneMode && "GALLERY_ALBUMS" == queryDto
                            .getTypeOfItem()) && isFirstLoad) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.new_album, true, true)
            } else if ((isDoneMode && "PLAYLISTS" == queryDto
                            .getTypeOfItem()) && isFirstLoad) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.new_album, true, false)
            }
            return
        } else if (queryDto != null && queryDto.getTypeOfItem().equals(TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES)) {
            val storyAdapter = adapter
            if (storyAdapter != null && storyAdapter.getItemCount() > 0) {
                val storyQuery = queryDto
                if (storyQuery != null) {
                    if ("PICTURES_WITH_SPECIFIC_ALBUM" == storyQuery.getTypeOfItem() ||
                        "MOVIES_WITH_SPECIFIC_COLLECTION" == storyQuery.getTypeOfItem() ||
                        GALLERY_WITH_SPECIFIC_ALBUM == storyQuery.getTypeOfItem() ||
                        TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES == storyQuery.getTypeOfItem() ||
                        "PLAYLISTS" == storyQuery.getTypeOfItem()) {
                        MenuVisibilityHelper.setItemVisible(menu, R.id.context_share, true, false)
                        MenuVisibilityHelper.setItemVisible(menu, R.id.context_copy_share_link, true, false)
                    } else if ("ALBUM_WITH_SPECIFIC_ARTIST" == storyQuery.getTypeOfItem()) {
                        MenuVisibilityHelper.setItemVisible(menu, R.id.context_copy_share_link, true, false)
                    }
                }
            }
        }
        menuVisibilityHelper.updateAlbumMenu(menu, queryDto, isEmpty())
        val empty = isEmpty()
        // Content screens keep add songs and print shop visible, other items hide when empty
        if (queryDto != null && ("SONG_WITH_SPECIFIC_PLAYLIST" == queryDto.getTypeOfItem() ||
                    "MOVIES_WITH_SPECIFIC_COLLECTION" == queryDto.getTypeOfItem() ||
                    GALLERY_WITH_SPECIFIC_ALBUM == queryDto.getTypeOfItem() ||
                    "PICTURES_WITH_SPECIFIC_ALBUM" == queryDto.getTypeOfItem())) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item != null) {
                    if (item.itemId == R.id.add_songs || item.itemId == R.id.print_shop)
                        item.isVisible = true
                    else if (item.itemId != R.id.play_now && item.itemId != R.id.playlist_context_delete)
                        item.isVisible = item.isVisible && !empty
                }
            }
        }
        // hide new_album for empty playlists
        if (queryDto != null && "PLAYLISTS" == queryDto.getTypeOfItem() && empty) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.new_album, false, false)
        }

        menuVisibilityHelper.hideSortView(menu, queryDto, isPendingUpdate)
        menuVisibilityHelper.updateSelectItems(menu, queryDto, isEmpty())
        if (genericOpenEnabled) {
            MenuVisibilityHelper.hideItems(menu, *intArrayOf(R.id.sort_view))
        }
        if (isPublicShare) {
            MenuVisibilityHelper.hideConfiguredItems(menu)
        }
        preparePrintShopMenu(menu)

        val featureManager = featureManagerProvider.get()
        val printSvcPhotoBook = featureManager.isPrintServiceEnabled() && featureManager.isFeatureEnabled("printServicePhotoBook")
        if (!printSvcPhotoBook) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.create_photo_book, false, false)
        }
        prepareAddToStoryMenu(menu)
        disallowSlideShowMenu(menu)
        // Without a configuration the orientation counts as portrait.
        val orientation = if (resources.configuration == null) Configuration.ORIENTATION_PORTRAIT else resources.configuration.orientation
        val isStorySupported = adapter?.getStoryCount() ?: 0

        // The play story item shows only in landscape, with the feature on and story items in the
        // list.
        if (featureManagerProvider.get().isStoryPlayEnabled() && Configuration.ORIENTATION_LANDSCAPE == orientation && isStorySupported != 0) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_play_story, true, false)
        } else {
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_play_story, false, false)
        }
        // Only the first menu id the contextual menu gives for the type is shown.
        val manuList = contextualMenu.getMenuItemIds(queryDto.getTypeOfItem())
        if (manuList.isNotEmpty()) {
            MenuVisibilityHelper.setItemVisible(menu, manuList[0] as Int, true, false)
        }

        // Search is hidden when nothing is shown and the adapter has no content, except on
        // playlist songs and albums.
        if (getDisplayCount() == 0) {
            val searchAdapter = adapter
            if (searchAdapter != null && searchAdapter.getContentCount() <= 0 &&
                "SONG_WITH_SPECIFIC_PLAYLIST" != queryType && "GALLERY_ALBUMS" != queryType) {
                MenuVisibilityHelper.hideItems(menu, *intArrayOf(R.id.search))
            }
        }
    }

    private class CustomWarningDialogCallback(private val fragment: DataViewFragment, private val items: ArrayList<DescriptionItem>, private val method: Methods) : WarningDialogCallback {

        override fun onSuccess() {
            when (method) {
                Methods.DO_SHARE -> fragment.openSelectedItems(items, null)
                Methods.COPY_SHARE_LINK -> fragment.shareItems(items, null)
            }
        }

        enum class Methods {
            DO_SHARE, COPY_SHARE_LINK
        }
    }

    private var cachedText: String? = null

    /**
     * A finished sync refreshes the list and clears loadingFlag, so no later update is swallowed.
     */
    override fun onSyncSucceed(success: Boolean, message: String?) {
        mLog.d(getLogTag("DataViewFragment"), "onSyncSucceed")
        refreshOnMediaUpdated()
        loadingFlag.set(false)
    }

    /**
     * Starts a print from a deep link with the checked items. When all are held only on the
     * device, only the local content warning shows. When some are, the user can continue with the
     * rest through DeepLinkHandler. Otherwise all are printed.
     */
    protected override fun onDeepLinkPending(itemType: Int, source: String, caller: String) {
        mLog.d(getLogTag("DataViewFragment"), "launchPrintShopMultiSelect")
        val selected = ArrayList<DescriptionItem>(getCheckedItems())
        if (areAllLocalContent(selected) && activity != null) {
            dialogFactory2.showLocalContentWarning(activity!!)
        } else if (hasLocalContent(selected) && activity != null) {
            val positiveListener = DeepLinkHandler(this, selected, source, caller, itemType)
            val negativeListener = DismissClickListener(this, 0)
            showLocalContentWarning(activity!!, positiveListener, negativeListener)
        } else {
            sendToPrint(selected, source, caller, itemType)
        }
    }

    /**
     * A new sort rebuilds the adapter with the sorted query, then saves the index and the
     * direction under "dvfsd_<type>_1"; the same index changes nothing.
     */
    fun onSortBySelected(sortIndex: Int) {
        mLog.d(getLogTag("DataViewFragment"), "onSortBySelected")
        if (sortIndex != selectedPosition2) {
            selectedPosition2 = sortIndex
            mFragmentQueryLogicHelper.applySortOrder(sortIndex, queryDto)
            val orderBy = queryDto.sorting.sortType
            destroyAdapter()
            initData(contentView)
            sortAndFilterHelper.saveSortSelection(selectedPosition2, adapterType)
            sortAndFilterHelper.preferenceStore.saveString(String.format("dvfsd_%s_1", adapterType), orderBy)
        }
    }

    /**
     * Shows the empty state with the list's own touches. Map, private folder and screenshots lists
     * tell the activity with type 0, and family share with type 2 when filtered. Album and
     * playlist lists get an add link that starts album creation, and stories a styled link. Music
     * and document lists tag their empty screen. Without the empty view text only a log line is
     * written.
     */
    override fun showEmptyView2(message: String?) {
        mLog.d(getLogTag("DataViewFragment"), "showEmptyView(%s)", message)
        dismissDelayedDialog()
        if (emptyViewText != null) {
            val type: String? = queryDto.typeOfItem
            if ("GALLERY_MAP" == type) {
                if (activity is FragmentDataSetChangedListener) {
                    (activity as FragmentDataSetChangedListener).onFragmentDataSetChanged("", 0)
                }
            }
            if (favouriteFlag) {
                if (activity is FragmentDataSetChangedListener) {
                    inSelectionMode = true
                    invalidateMenu()
                    (activity as FragmentDataSetChangedListener).onFragmentDataSetChanged("", 0)
                }
            }
            if (isCastEnabled) {
                if (activity is FragmentDataSetChangedListener) {
                    (activity as FragmentDataSetChangedListener).onFragmentDataSetChanged("", 0)
                }
            }
            if (familyShare) {
                if (activity is FragmentDataSetChangedListener) {
                    var type: Int = 0
                    if (queryDto.isFilterApplied) {
                        type = 2
                    }
                    (activity as FragmentDataSetChangedListener).onFragmentDataSetChanged(message, type)
                }
            }
            // Picture albums and collections stop here, before the empty view is shown.
            if ("PICTURE_ALBUMS" == type
                || "COLLECTIONS" == type
            ) {
                return
            }
            var albumEmptyViewLink: View?
            isFirstLoad = (!isDoneMode
                    || ("PLAYLISTS" != type
                    && !FragmentQueryLogicHelper.isSongRelatedType(type)))
            hasEmptyView = true
            super.showEmptyView2(message)
            // In the stories list the text between "##" markers becomes a link styled in the
            // hyperlink colour.
            if (19 == listTypeCode.toInt()) {
                if (emptyView != null) {
                    val mStoryText = emptyView!!.findViewById<TextView>(R.id.empty_view_text)
                    TextStyleUtils.enableLinkMovement(mStoryText)
                    val styles = arrayOf<CharacterStyle>(
                        ForegroundColorSpan(activity!!.resources.getColor(R.color.commonux_hyperlink, null)),
                        LinkClickableSpan("Stories://", activity!!)
                    )
                    mStoryText.text = TextStyleUtils.styleBetweenMarkers(message, "##", *styles)
                }
            }
            var actionText: String?
            if ("GALLERY_ALBUMS".equals(type, ignoreCase = true)
                || "PLAYLISTS".equals(type, ignoreCase = true)
                || "GALLERY_WITH_SPECIFIC_ALBUM".equals(type, ignoreCase = true)
            ) {
                // The albums tab looks for the link inside getEmptyViewContainer; the other lists,
                // or an albums tab without that container, use the one in the fragment's view.
                albumEmptyViewLink =
                    requireView().findViewById<View?>(R.id.empty_view_action_link_container)
                val isEmptyAlbums: Boolean =
                    "GALLERY_ALBUMS".equals(
                        type,
                        ignoreCase = true
                    )
                // The albums tab keeps its action link inside the separate empty view container.
                val emptyContainer = if (isEmptyAlbums) getEmptyViewContainer() else null
                val actionLinkContainerView: View? =
                    if (emptyContainer == null) albumEmptyViewLink else emptyContainer.findViewById(
                        R.id.empty_view_action_link_container
                    )
                if (actionLinkContainerView != null) {
                    val actionIconView = actionLinkContainerView.findViewById<ImageView>(R.id.empty_view_link_image)
                    actionIconView.setImageResource(R.drawable.asset_action_add)
                    val actionTextView = actionLinkContainerView.findViewById<TextView>(R.id.empty_view_link_text)
                    actionTextView.setTypeface(typefaceLoader.loadTypeface("RobotoRegular.ttf"))
                    when (type) {
                        "PLAYLISTS" -> actionTextView.setText(
                            R.string.new_playlist
                        )

                        "GALLERY_WITH_SPECIFIC_ALBUM" -> {
                            if (activity is GridActivity) {
                                (activity as GridActivity).hideHeroImage()
                            }
                            actionText = getString(R.string.add_gallery_photos_and_videos)
                            actionTextView.setText(actionText)
                        }

                        "GALLERY_ALBUMS" -> {
                            // Lists of type code 16 keep the link without the new album text.
                            if (16 != queryDto.fragmentItemType) {
                                actionTextView.setText(R.string.warning_empty_online_content_gallery_albums_new_album)
                            }
                        }
                        else -> {}
                    }
                    actionLinkContainerView.visibility = View.VISIBLE
                    actionLinkContainerView.setOnClickListener(View.OnClickListener {
                        actionMenuCreateAlbum()
                    })
                }
            }

            if ("GALLERY_FAVORITES".equals(
                    type,
                    ignoreCase = true
                ) || "GALLERY_SCAN_PATH_ALBUMS".equals(
                    type, ignoreCase = true
                )
            ) {
                if (activity is GridActivity) {
                    (activity as GridActivity).hideHeroImage()
                }
            }

            val queryType = this.queryType
            when (queryType) {
                "ARTISTS",
                "SONG",
                "ALBUMS",
                "GENRES" -> analyticsService.tagScreen(R.string.screen_music_empty)
                "DOCUMENT" -> analyticsService.tagScreen(R.string.screen_documents_empty)
                else -> {}
            }

            invalidateMenu()
            notifyDataSetChanged(-1)
        } else {
            mLog.d(getLogTag("DataViewFragment"), "mEmptyMessageView is null")
        }
    }

    override fun onSyncStarted() {
    }

    override fun onSyncFailed() {
    }

    /**
     * The albums of the response are added to the album header row.
     */
    fun onResponse(list: List<AlbumUiItem>) {
        mLog.d("DataViewFragment", "onResponse %s:", list)
        addAlbumItems(list)
    }

    /**
     * Called by the scroll listener; onDataContentChanged and onConfigurationChanged scroll back
     * to these positions.
     */
    fun saveScrollPosition(lastScrollPos: Int, lastFirstVisiblePos: Int) {
        this.lastScrollPosition = lastScrollPos
        this.cachedVisiblePosition = lastFirstVisiblePos
    }

    /**
     * Takes the last position, both ends included, not a count: start 3 and end 7 redraw 5 rows.
     * Without an adapter only a log line is written.
     */
    protected fun notifyItemRangeChanged(rangeStart: Int, updateCount: Int) {
        val adapter: RecyclerView.Adapter<*>? = this.adapter
        if (adapter != null) {
            adapter.notifyItemRangeChanged(rangeStart, updateCount - rangeStart + 1)
        } else {
            mLog.d(getLogTag("DataViewFragment"), "notifyItemRange %s", adapter)
        }
    }

    /**
     * Returns false so the RecyclerView still handles every touch; lifting the finger forgets the
     * saved scroll position, so the user's own scroll is not undone by a later restore.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onTouch")
        if (MotionEvent.ACTION_UP == event.action) {
            mLog.d(getLogTag("DataViewFragment"), "onTouch.called")
            this.lastScrollPosition = -1
        }
        return false
    }

    /**
     * Rebuilds the context menu for the checked items and the current folder's repository. When
     * the adapter is a SelectableAdapter that is not actionable, or no item is in the list, the
     * item actions are hidden and the list stops offering its context menu.
     */
    override fun onPrepareActionMenu(menu: MenuBuilder) {
        mLog.d(getLogTag("DataViewFragment"), "changeActionModeMenuItemsVisibility")
        var folderType: String? = null
        if (currentFolder != null) {
            folderType = currentFolder!!.repoName
        }
        if (activity != null) {
            menuVisibilityHelper.inflateContextMenu(
                menu, queryType,
                ArrayList(getCheckedItems()),
                activity!!.menuInflater, mediaViewHelper, queryDto, folderType
            )
        }
        disallowSlideShowMenu(menu)
        val adapter = this.adapter
        if (adapter != null && (adapter is SelectableAdapter<*> && !adapter.isActionable())
            || itemsSize == 0
        ) {
            MenuVisibilityHelper.hideItems(
                menu,
                R.id.context_info, R.id.context_copy_share_link,
                R.id.context_delete, R.id.context_open, R.id.context_move, R.id.context_share
            )
            recyclerView?.let { unregisterForContextMenu(it) }
        }
        prepareRenameMenu(menu)
        preparePrintShopMenu(menu)

        var folderLcid = ""
        // In family share a single selected item gives its owner's lcid to the family share menu;
        // otherwise the lcid stays "".
        if (familyShare) {
            val selectedItemes = getSelectedItems()!!
            if (selectedItemes.size == 1) {
                folderLcid = selectedItemes[0].userDetails.lcid
            }
        }
        menuVisibilityHelper.updateFamilyShareMenu(menu, familyShare, folderLcid)
    }

    /**
     * With the print service on and the print_shop view found, the print options are shown and
     * their deep link listener set; otherwise the checked items go to the print shop with the
     * launch source of the type.
     */
    internal fun printSelectedItems(view: View?) {
        if (featureManagerProvider.get().isPrintServiceEnabled() && view != null) {
            printServiceUtil.showPrintOptions(activity, view)
            DeepLinkHandler.onPrintOptionsShown(this)
        } else {
            val items = ArrayList(getCheckedItems())
            val builder = PrintShopBuilder()
            builder.setActivity(activity)
            builder.setFragment(this)
            builder.setQueryDto(queryDto)
            builder.setItems(items)
            builder.setSource(printServiceUtil.getLaunchSource(queryDto.typeOfItem))
            printServiceUtil.launchPrintShop(builder.build())
        }
    }

    fun onFail() {
        addAlbumItems(androidx.compose.foundation.layout.b0.c(mLog, "DataViewFragment", "onFail", arrayOf<Any>()))
    }

    /**
     * Each return to the screen: the print folder refreshes, the gesture helpers attach to the
     * list, and the query key of an opened group is cleared. Picker lists start the action mode
     * again. The album header follows a search switch, and scan path albums tag their screen.
     */
    override fun onResume() {
        mLog.d(getLogTag("DataViewFragment"), "onResume")
        super.onResume()
        if ("GALLERY_PRINT_FOLDER" == queryDto.typeOfItem) {
            mLog.d(getLogTag("DataViewFragment"), "in DataViewFragment on resume - refresh")
            refreshViewAfterChange()
        }
        lifecycleHelper.setListener(this)
        recyclerViewHelper.attach(recyclerView)

        if (currentQuery != null) {
            fileOpenHelper.clearQuery(currentQuery!!)
            currentQuery = null
        }
        val flag = FragmentQueryLogicHelper.isPickerMode(
            queryDto.typeOfItem,
            isDoneMode
        )
        if (flag && actionMode == null) {
            startActionMode()
        }

        val currentAlbumAdapter = albumAdapter
        if (currentAlbumAdapter != null) {
            currentAlbumAdapter.refresh()
            val isChanged = searchFeatureManager.isSearchEnabled()
            // When search was switched since the last check, the default album is inserted at
            // index 1 or removed, and the header redraws.
            if (isFilterChanged != isChanged) {
                if (isChanged) {
                    albumItems.add(1, defaultAlbum)
                } else {
                    albumItems.remove(defaultAlbum)
                }
                refreshAlbumsView()
                isFilterChanged = isChanged
            }
        }
        if (isCastEnabled2) {
            if (featureManagerProvider.get().isFeatureEnabled("scanPathAlbums")) {
                analyticsService.tagScreen(R.string.screen_photos_and_videos_sticky_album)
            }
        }
    }

    /**
     * Activates the adapter once the menu is ready.
     */
    override fun onMenuReady() {
        if (mLog != null) {
            mLog.d(getLogTag("DataViewFragment"), "activate")
        }
        val adapter = this.adapter
        if (adapter != null) {
            adapter.activate()
        }
    }

    /**
     * In picker mode the album creation screen opens with request 4, which onActivityResult hands
     * to albumPickerHelper, for music on playlists and images otherwise. Outside picker mode the
     * picker shows with filters built from the checked items.
     */
    fun openAlbumPicker(fa: FragmentActivity) {
        val albumPicker = albumActionsHelperFactory.create(fa)
        if (isDoneMode) {
            val type =
                if ("PLAYLISTS" == queryDto.typeOfItem) AlbumType.MUSIC else AlbumType.IMAGES
            startActivityForResult(albumPicker.createAlbumIntent(type), 0x4)
        } else {
            val filters = mFragmentQueryLogicHelper.buildFilters(queryDto, getCheckedItems())
            val fragment = addToDelegate.getAddToTarget(queryDto)
            albumPicker.showPicker(fragment, this, filters)
        }
    }

    /**
     * Outside picker mode, ending the action mode clears actionPending and the adapter's selection
     * mode. A media update held back while the mode was open is applied now.
     */
    override fun onActionModeEnded() {
        mLog.d(getLogTag("DataViewFragment"), "onActionItemDestroyedSherlock")
        isSlideShowRequested = false
        // In picker mode the end of the action mode (its Done) hands the picked items back as the
        // screen's result.
        if (FragmentQueryLogicHelper.isPickerMode(queryDto.typeOfItem, isDoneMode)) {
            albumPickerHelper.finishPicking(this, isHideMenuEnabled, isDownloadEnabled)
        } else {
            actionPending = false
            if (isSelectionMode) {
                updateSelectionState(false)
            }
        }
        resetActionBar()
        if (isMediaUpdatePending) {
            isMediaUpdatePending = false
            applyPendingUpdate()
        }
    }

    /**
     * Checks the local content of the checked items before the item runs, when the canSelect check
     * passes. All local shows only a warning, some local lets the user continue with the rest
     * through ActionItemClickListener, and none runs the item at once. The warning cases return
     * false.
     */
    override fun handleActionItemClick(
        actionMode: ActionMode,
        menuItem: MenuItem,
        menuItemId: Int
    ): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onActionItemClickedSherlock")
        var items: ArrayList<DescriptionItem>? = null
        if (unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
            items = getCheckedItems()
        }
        return if (items != null && areAllLocalContent(items) && activity != null) {
            dialogFactory2.showLocalContentWarning(activity!!)
            false
        } else if (items != null && hasLocalContent(items) && activity != null) {
            val positiveClickListener = ActionItemClickListener(
                this, menuItem,
                selectedPosition, items
            )
            val negativeClickListener = DismissClickListener(this, 0)
            showLocalContentWarning(activity!!, positiveClickListener, negativeClickListener)
            false
        } else {
            handleContextMenuItem(menuItem, selectedPosition, items ?: ArrayList())
        }
    }

    /**
     * Song lists play from the tapped position, and the SONG list also opens the item and takes
     * its title as the query's title. Generic open lists and other types only open the item.
     */
    protected fun openItemAt(position: Int, item: DescriptionItem?) {
        if (item != null) {
            val type = queryDto.typeOfItem
            if ("SONG" == type ||
                "SONG_WITH_SPECIFIC_ALBUM" == type
                || "SONG_WITH_SPECIFIC_GENRE" == type ||
                "SONG_WITH_SPECIFIC_PLAYLIST" == type
            ) {
                if (genericOpenEnabled) {
                    openItem(item)
                } else {
                    if ("SONG" == type) {
                        openItem(item)
                        queryDto.title = item.title
                    }
                    playAtPosition(position)
                }
            } else {
                openItem(item)
            }
        } else mLog.d(getLogTag("DataViewFragment"), "open, mDescriptionItemAdapter is null")
    }

    /**
     * Resets the adapter after a failed action; the error counts as handled.
     */
    protected override fun onActionError(action: ActionFilter): Boolean {
        mLog.e(getLogTag("DataViewFragment"), "onActionError: %s", action)
        val adapter = this.adapter
        if (adapter != null) {
            adapter.reset()
        }
        return true
    }

    /**
     * Deletes or removes the selected cloud items. Artist, album and genre lists delete whole song
     * groups, with the thumbnail of a single group in the bundle. Several items go as one delete
     * or remove action. A single item is removed or deleted at the adapter's selected position.
     * With no cloud item left only the selection is cleared.
     */
    fun performDelete(i: Int) {
        if (adapter == null) {
            mLog.d(getLogTag("DataViewFragment"), "performDelete, mDescriptionItemAdapter is null!")
            return
        }
        val itemSelected: java.util.ArrayList<DescriptionItem> = filterOutLocalContent(getItemsList())
        val fragmentQueryLogicHelper: FragmentQueryLogicHelper = mFragmentQueryLogicHelper
        if (FragmentQueryLogicHelper.isArtistAlbumOrGenreType(queryDto!!.getTypeOfItem()) && itemSelected.isNotEmpty()) {
            val songGroupQuery: SongGroupsQueryDtoImpl = FragmentQueryLogicHelper.buildSongGroupsQuery(itemSelected)
            val deletionBundle: Bundle = Bundle()
            deletionBundle.putInt("list item count", itemSelected.size)
            if (1 == itemSelected.size) {
                val songGroupsQuery: SongGroupsDescriptionItem =
                    itemSelected[0] as SongGroupsDescriptionItem
                val albumArtPath = songGroupsQuery.getAlbumArtPath(imageLoader, mApiConfigManager, false)
                if (!TextUtils.isEmpty(albumArtPath)) {
                    deletionBundle.putString("thumbnail_url", albumArtPath)
                    deletionBundle.putString("content_token", albumArtPath)
                }
            }
            val activity: FragmentActivity? = activity
            if (activity != null) {
                val dialog = deleteFileActionFactory.create(activity)
                actionsManager.setCurrentAction(dialog)
                dialog.startDeleteForSongGroups(deletionBundle, songGroupQuery, this)
            }
        } else if (1 < itemSelected.size) {
            deleteOrRemoveItems(itemSelected, i == R.id.context_remove, adapter!!.getItemCount(), queryDto!!.getTypeOfItem())
        } else if (1 == itemSelected.size) {
            if (i == R.id.context_remove) {
                removeItem(adapter!!.getSelectedPosition(), itemSelected[0])
            } else {
                deleteItem(adapter!!.getSelectedPosition(), itemSelected[0])
            }
        } else {
            adapter!!.clearSelection()
        }
    }

    /**
     * The album header and the adapter are destroyed and dropped, and the RecyclerView loses its
     * scroll listener and adapter, so nothing keeps the fragment after its view goes. A later
     * initData builds a new adapter.
     */
    protected override fun destroyAdapter() {
        mLog.d(getLogTag("DataViewFragment"), "destroyAdapter")
        if (albumAdapter != null) {
            albumAdapter!!.destroy()
            if (albumPlaylistHelper != null && albumPlaylistHelper!!.getListener() != null) {
                albumPlaylistHelper!!.removeListener(albumPlaylistHelper!!.getListener())
            }
            albumAdapter = null
        }
        if (adapter!= null) {
            adapter!!.clearData()
            adapter!!.destroy()
            adapter = null
        }
        // Drop the RecyclerView's references to this fragment
        if (recyclerView != null) {
            recyclerView!!.removeOnScrollListener(recyclerListener)
            recyclerView!!.setAdapter(null)
        }
    }

    /**
     * Handles the result of the album or playlist picker.
     */
    override fun onAlbumPlaylistPicked(requestCode: Int, resultCode: Int, data: Intent?) {
        mLog.d(getLogTag("DataViewFragment"), "onAlbumPlaylistPicked")
        if (android.app.Activity.RESULT_OK== resultCode) {
            val multi: ArrayList<DescriptionItem>?
            if (unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
                multi = filterOutLocalContent(getItemsList())
            } else {
                multi = null
            }
            val addToPrint = data!!.getBooleanExtra("print_folder_type", false) // For print enabled as folder type
            val toFavourite = data.getBooleanExtra("favourites_folder_type", false) // To add items as favourites
            if (addToPrint) addToPrintFolder(true)
            else if (toFavourite) performFavorite(getItemsList(), true)
            else {
                val pair: GroupDescriptionItem? = FragmentQueryLogicHelper.descriptionItemFromIntent(data)
                if (multi == null || multi.isEmpty()) {
                    // Add the picked paths to the group
                    val idPath: Array<String>? = data.getStringArrayExtra("repos_path")
                    if (idPath != null && idPath.size != 0) {
                        addToDelegate.addPathsToGroup(queryDto, idPath, pair, this)
                    }
                } else if (pair != null) {
                    addToDelegate.addItemsToGroup(queryDto, multi, pair, this)
                }
            }
        }
        finishActionMode()
    }

    /**
     * Adds the checked items, without their local-only ones, to the print folder, or removes them
     * from it when [add] is false. The result comes back through onPrintFolderActionPerformed.
     */
    fun addToPrintFolder(add: Boolean) {
        val items = filterOutLocalContent(itemsList)
        if (items.isEmpty()) {
            return
        }
        val action = printFolderFileActionFactory.create(
            requireActivity(), items, !add, atpAuthHandler, uriStringBuilder, httpTransport, mApiConfigManager
        )
        actionsManager.setCurrentAction(action)
        action.execute(mBundleHelperProvider.get().createDialogBundle(true), this)
    }

    /** Lets a list add its own options to the query before the collection names are set. */
    protected open fun applyQueryOptions() {
    }

    /**
     * Only items whose favourite state differs from the one asked for are sent, so marking already
     * favourite items does nothing but show the toast. The selection is cleared and the action
     * mode ends in every case.
     */
    fun performFavorite(items: List<DescriptionItem>, isFavourite: Boolean) {
        if (adapter == null) {
            mLog.d(getLogTag("DataViewFragment"), "performFavorite, mDescriptionItemAdapter is null!")
            return
        }
        val itemSelected: ArrayList<DescriptionItem> = ArrayList()
        for (item: DescriptionItem in items) if (item.isFavorite() == !isFavourite) itemSelected.add(item)
        if (!itemSelected.isEmpty()) {
            actionsManager.setCurrentAction(
                favoriteActionFactory.createFavoriteAction(
                    activity,
                    itemSelected,
                    isFavourite,
                    atpAuthHandler,
                    accountInfo,
                    httpTransport,
                    mApiConfigManager
                )
            )
            actionsManager.getCurrentAction().accept(mBundleHelperProvider.get().createDialogBundle(true), this)
        } else {
            toastMaker.makeToastFromResource(if (isFavourite) R.string.file_action_favorited else R.string.file_action_unfavorited, 1).show()
        }
        adapter!!.clearSelection()
        finishActionMode()
    }

    // Set by the members injectors; the fragment's code does not read them.
    lateinit var openImageIntentProvider: dagger.internal.Provider<*>
    lateinit var addCollectionToPlayNowState: com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState
    lateinit var addCollectionToPlayNowTaskAssistedFactory: com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory
    lateinit var albumCallback: com.minonia.android.ui.interfaces.albums.AlbumsCallback
    lateinit var reverseGeocodeRepositoryProvider: com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper
    lateinit var playlistDeleteDialogCreator: com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction.PlaylistDeleteDialogCreator
    lateinit var albumPresenter: com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderFavorite
    lateinit var fileUriIntentFactory: com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
    lateinit var albumPickerHelper: com.bridato.syncdrive.android.ui.util.AlbumPickerHelper
    lateinit var fragmentCache: com.bridato.syncdrive.android.model.util.FragmentCache
    lateinit var glideHelper: com.minonia.syncdrive.android.image.util.GlideHelper
    lateinit var sessionManager: com.minonia.android.authentication.atp.AtpAuthSession
    lateinit var peopleAlbumHeaderHelper: com.minonia.android.ui.interfaces.albums.AlbumHeader
    lateinit var peopleAlbumManager: com.minonia.android.tagging.album.PeopleAlbumHeader
    lateinit var printSelectionHelper: com.minonia.android.features.printservice.util.PrintSelectionListener
    lateinit var optionsHandler: com.minonia.android.features.printservice.util.PrintSelectionListener
    lateinit var printActivityHandler: com.minonia.android.features.printservice.util.PrintServiceActivityHandler
    lateinit var printDescriptionHandler: com.minonia.android.features.prints.PrintDescriptionHandler
    lateinit var scanPathAlbumsSources: com.minonia.android.scanpathalbums.view.ScanPathAlbumsSources
    lateinit var syncDvHandler: com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
    lateinit var syncDvStateListener: com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory
    lateinit var favoriteDialogActionFactory: FavoriteDialogAction.FavoriteDialogActionFactory
    lateinit var syncStatusProvider: dagger.internal.Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager>
    lateinit var backupManagerProvider: dagger.internal.Provider<com.bridato.syncdrive.android.ui.application.AppBackupController>
    lateinit var commonDialogFactory: DialogFactory
    lateinit var printSelectionListener: com.minonia.android.features.printservice.util.PrintSelectionListener
    lateinit var printSelectionHandler: com.minonia.android.features.printservice.util.PrintSelectionListener
    lateinit var printDialogHandler: com.minonia.android.features.prints.PrintDialogHandler
    lateinit var storyPlayer: com.minonia.android.features.stories.player.StoryPlayer
    lateinit var fileUtils: com.bridato.syncdrive.android.ui.util.FileUtils
    lateinit var storiesLimitChecker: StoriesLimitChecker
    /** Whether the list must be loaded again: the fragment's own isRefreshRequired. */
    val refreshStateHelper: RefreshStateHelper = object : RefreshStateHelper { override fun needsRefresh() = isRefreshRequired }
    lateinit var memoryGameHelper: MemoryGameHelper
    lateinit var deepLinkHandler: PrintDeepLinkListeners
    /** The list's gesture helper, made by the fragment as the trash can screen makes its own. */
    private val recyclerViewClickHelper = com.bridato.syncdrive.android.ui.gui.RecyclerViewClickHelper()
    val recyclerViewHelper: RecyclerViewHelper get() = recyclerViewClickHelper
    lateinit var shareHelper: ShareHelper
    /** The account the favourite actions are sent for. */
    lateinit var accountInfo: Any
    /** Builds the action that adds the checked items to the print folder or removes them. */
    lateinit var printFolderFileActionFactory: com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PrintFolderFileActionFactory

    // Members the fragment's own code reads that the first commit does not declare. Where an
    // injector sets the value under another name, it now sets these.

    /** Runs the file actions (download, delete, favourite, playlist actions) on the items. */
    lateinit var actionsManager: ActionsManager

    /** Shows the copyright warning before items are shared (set by the injector). */
    lateinit var actionDialogHelper: CopyrightShareWarning

    /** The folder selection of the folders-and-files screen. */
    lateinit var folderSelectionHelper: com.bridato.syncdrive.android.ui.util.FolderSelectionHelper

    /** Follows the list's selection gestures. */
    val lifecycleHelper: com.bridato.syncdrive.android.ui.util.LifecycleHelper get() = recyclerViewClickHelper

    /** Whether search is enabled for the list (set by the injector). */
    lateinit var searchFeatureManager: SearchMenuController

    /** Builds the gallery picker intents; the same factory the base class holds. */
    val mockableContext: IntentFactory
        get() = intentFactory

    /** Posts the scroll restores that must run once the list is laid out. */
    internal val handler = Handler(Looper.getMainLooper())

    /** The view the empty state is shown in. */
    val emptyView: View?
        get() = emptyViewContainer

    /** The options menu given by the opener ("options_menu_res_id"); 0 when none was given. */
    var menuResId: Int = 0

    /** True while the selection must survive an adapter change. */
    var isSelectionLocked: Boolean = false

    /** True when the list was opened to pick pictures for the memory game. */
    var isFromMemoryGame: Boolean = false

    /** True when the list shows the screenshots album. */
    var isScreenshotsAlbum: Boolean = false

    /** True when the list shows a public share, whose items cannot be shared again. */
    var isPublicShare: Boolean = false

    /** True when the progress dialog of an action is dismissed only once the action ended. */
    var isDelayedDismiss: Boolean = false

    /** The repository paths of the checked items. */
    val selectedIds: List<String>
        get() = getCheckedItems().map { it.idPathFile }

    /** The checked items, as a new list. */
    fun selectedDescriptionItems(): List<DescriptionItem> = ArrayList(getCheckedItems())

    /** Dismisses the progress dialog held back until the action ended, with its toast. */
    fun dismissDelayedDialog() {
        dismissLoaderDialog(true)
    }

    /** Dismisses the pending progress dialog; toast shows its message as a toast. */
    fun dismissLoaderDialog(toast: Boolean) {
        dialogFactory.clearDelayedDialog(toast)
    }

    /** Reports the download of the items, with their count added to the params. */
    fun trackDownloadEvent(items: List<DescriptionItem>, params: MutableMap<String, String>) {
        // The count is added to the map the caller gave, which is then tracked.
        params["Count"] = items.size.toString()
        analyticsService.trackEvent(R.string.event_media_download, params)
    }

    /** Downloads the items; items only on the device are left out. */
    fun downloadItems(items: List<DescriptionItem?>) {
        val list = filterOutLocalContent(items.filterNotNull())
        if (list.isNotEmpty()) {
            trackDownloadEvent(list, androidx.collection.ArrayMap())
            actionsManager.startDownload(list, false, false)
        }
    }

    /** Turns the adapter's selection mode on or off. */
    fun updateSelectionState(selectionMode: Boolean) {
        adapter?.setSelectionMode(selectionMode)
    }

    /** The generic handling of a context menu item, by the contextual menu. */
    fun handleMenuItemClick(item: MenuItem, descriptionItem: DescriptionItem?, checkedItems: List<DescriptionItem>): Boolean {
        val activity = activity ?: return false
        return contextualMenu.onMenuItemSelected(activity, item)
    }

    /** True when the item's permissions allow the menu's action (a virus or a pending block forbids it). */
    fun isItemPermitted(menuId: Int, item: DescriptionItem?): Boolean {
        // A null item is never permitted.
        return item != null && com.bridato.syncdrive.android.model.gui.description.dto.PermissionController(activity, mLog).getItemPermissions(
            com.bridato.syncdrive.android.ui.gui.PermissionActionMapper.permissionActionFor(menuId), item
        ) == com.bridato.syncdrive.android.model.gui.description.dto.PermissionController.PermissionType.PERMITTED
    }

    /** Reloads the list after the media changed. */
    fun refreshContent() {
        refreshMedia()
    }

    /** Applies the media update held back while the action mode was open. */
    fun applyPendingUpdate() {
        refreshContent()
    }

    /** Ends the action mode once nothing is selected any more. */
    fun finishActionModeIfEmpty(mode: ActionMode?) {
        if (mode != null && getCheckedItems().isEmpty()) {
            finishActionMode()
        }
    }

    /** Records the position of the item the selection was changed at. */
    fun setSelectedPositionForItem(position: Int, item: DescriptionItem) {
        selectedPosition = position
    }

    /** Brings the action bar back to the list's own menu after the action mode. */
    fun resetActionBar() {
        invalidateMenu()
    }

    /** Hides the cast slideshow entry while no cast device is available. */
    fun disallowSlideShowMenu(menu: Menu) {
        if (!castAvailable) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_cast_slideshow, false, false)
        }
    }

    /** Redraws the rows of the items whose hash codes are given. */
    fun refreshChangedItems(itemHashCodes: List<Int>?) {
        // Scans every position of the adapter and redraws only the rows whose item's hash code is
        // listed; a null or empty list redraws nothing.
        val adapter = adapter ?: return
        if (itemHashCodes == null || itemHashCodes.isEmpty()) {
            return
        }
        for (position in 0 until adapter.itemCount) {
            val item = adapter.peekItem(position)
            if (item != null && itemHashCodes.contains(item.hashCode())) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /** Starts the action mode over the list's items. */
    override fun startActionMode() {
        // Starts a mode only when none is open and the host is an AppCompatActivity; callers that
        // need the mode do not get one otherwise.
        val activity = activity
        if (actionMode == null && activity is androidx.appcompat.app.AppCompatActivity) {
            activity.startSupportActionMode(DataViewActionModeCallback(this))
        }
    }

    /** Hands the action mode's events to the fragment. */
    private class DataViewActionModeCallback(private val fragment: DataViewFragment) : ActionMode.Callback {
        /**
         * onCreate and onPrepare of the mode go to the fragment's menu builders.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return fragment.createActionModeMenu(mode, menu as MenuBuilder, mode.menuInflater)
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            fragment.onPrepareActionMenu(menu as MenuBuilder)
            return fragment.onPrepareActionMode(mode, fragment.getSelectedItemsCount())
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return fragment.handleActionItemClick(mode, item, item.itemId)
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            fragment.onActionModeEnded()
        }
    }

    /** The action mode is prepared over the given number of selected items; true when it is shown. */
    open fun onPrepareActionMode(mode: ActionMode?, count: Int): Boolean {
        return true
    }

    /** The adapter's items have loaded (DataObserver); the list type and the query's type of item. */
    open fun onDataLoaded(type: Int, name: String?) {
    }

    /** Reads the group the list shows again from the group store, under its key. */
    fun refreshGroupDescription() {
        // Without a key the group becomes null.
        groupDescriptionItem = groupDescriptionKey?.let { groupDescriptionItemManager.getItem(it) }
    }

    lateinit var puzzleManager: com.minonia.android.features.puzzle.PuzzleLauncherServiceMapping

    /** When the list was last loaded afresh, in milliseconds. */
    private var lastRefreshTime: Long = 0L

    /** Loads the list again for the query the filters changed. */
    private fun applyQuery() {
        // Rebuilding the adapter makes the changed query take effect.
        resetData()
    }

    /** Opens the photo editor on the first of the selected items. */
    private fun editFirstItem(items: List<DescriptionItem>) {
        val activity = activity
        if (activity != null && items.isNotEmpty()) {
            val attributes = ArrayMap<String, String>()
            attributes["Target"] = "N/A"
            attributes["Source"] = "Photo Multi-Select Menu"
            // Only the first item is edited, with REQUEST_CODE_EDIT_PHOTO as the request code.
            imageEditorHelperProvider.get().startPhotoEdit(activity, items[0], attributes, REQUEST_CODE_EDIT_PHOTO)
        }
    }

    /** Makes a collage of the selected items, as the collage callback does. */
    private fun collageSelectedItems(items: List<DescriptionItem>) {
        val activity = activity ?: return
        val attributes = ArrayMap<String, String>()
        attributes["Target"] = "Collage"
        attributes["Source"] = "Photo Multi-Select Menu"
        collageUtilProvider.get().validateAndCreate(activity, items, attributes)
    }

    /**
     * Plays the album's story from the grid screen. The caller has already posted the dismiss of
     * its progress dialog.
     */
    fun startSlideshow(items: List<DescriptionItem?>, progressDialog: android.app.Dialog?, activity: Activity?) {
        showItemsOrStory(items, activity)
    }

    /** Plays the story the items make, leaving out the items a story cannot show. */
    protected fun playStory(items: List<DescriptionItem?>) {
        showItemsOrStory(items, activity)
    }

    /** Plays the story of the given items (or of the group shown) from the activity. */
    private fun showItemsOrStory(items: List<DescriptionItem?>, activity: Activity?) {
        val storyItems = ArrayList<DescriptionItem>()
        for (item in items) {
            if (item != null) {
                storyItems.add(item)
            }
        }
        // Null entries are dropped before the story player removes the items it cannot show.
        storyPlayer.filterUnsupportedItems(activity, null, this, getScreenTitle(), storyItems)
    }

    /** Story lists redraw their rows when the action mode starts, so the story rows show their selection. */
    private fun updateGridForStory() {
        if (mFragmentQueryLogicHelper.isStoryAdapterType(adapterType)) {
            notifyAdapterChanged(adapter)
        }
    }

    /** Records the time of the fresh load the cleared list will make. */
    private fun updateLastRefreshTime() {
        lastRefreshTime = mockableObject.currentTimeMillis()
    }

    /**
     * Told by the hosting ListFragment before it forwards an activity result to this list. The
     * result itself is handled in onActivityResult; nothing is done before it by default.
     */
    open fun prepareForActivityResult() {
    }

    /** Ends the selection before an item opens, so the opened screen does not inherit it. */
    private fun prepareForOpen() {
        adapter?.clearSelection()
    }

    /** Shows the search entry when search is on for this list. */
    private fun configureSearchMenu(menu: Menu) {
        MenuVisibilityHelper.setItemVisible(menu, R.id.search, isSearchFeatureEnabled && searchFeatureManager.canShowSearch(), false)
    }

    /** Puts the number of results the search found into the result label. */
    fun updateSearchResultLabel(count: Int) {
        searchResultLabel?.text = count.toString()
    }

    /** The hosting grid screen shows its hero image while the list has items. */
    private fun updateHeroImage() {
        val activity = activity
        if (activity is GridActivity) {
            // The hero image follows isEmpty, so it hides once the list is empty.
            activity.showHeroImage(!isEmpty())
        }
    }

    /** Asks for the name of a new album (or playlist, on playlist lists), then for its content. */
    private fun createNewAlbum(activity: FragmentActivity?) {
        if (activity == null) {
            return
        }
        // The picker title depends on the query, so playlists get their own title.
        albumActionsHelperFactory.create(activity).startAlbumActivity(this, albumPickerHelper.getPickerTitleResId(queryDto), queryDto.typeOfItem)
    }

    /** The empty list's link starts album creation. */
    private fun actionMenuCreateAlbum() {
        createNewAlbum(activity)
    }

    /** Shares the items (the share dialog's plain share). */
    fun openSelectedItems(items: ArrayList<DescriptionItem>, packageName: String?) {
        val activity = activity ?: return
        // Unlike shareItems, this shares the items instead of copying the link.
        shareService.shareDirect(activity, items, queryDto, false, FragmentQueryLogicHelper.isAlbumOrPlaylistType(queryDto.typeOfItem), packageName)
    }

    /** Copies the share link of the items. */
    fun shareItems(items: ArrayList<DescriptionItem>, packageName: String?) {
        val activity = activity ?: return
        shareService.shareDirect(activity, items, queryDto, true, FragmentQueryLogicHelper.isAlbumOrPlaylistType(queryDto.typeOfItem), packageName)
    }

    /** Deletes the items, or removes them from the group shown, as one action. */
    private fun deleteOrRemoveItems(items: ArrayList<DescriptionItem>, remove: Boolean, listItemCount: Int, typeOfItem: String?) {
        val activity = activity ?: return
        // remove takes the items out of the group shown, with the group in the bundle; otherwise
        // the items are deleted.
        if (remove) {
            val bundle = mBundleHelperProvider.get().createGroupItemsBundle(typeOfItem, items, groupDescriptionItem, listItemCount, false)
            val action = updatePlaylistsAlbumsActionFactory.create(activity, groupDescriptionItem, true)
            actionsManager.setCurrentAction(action)
            action.accept(bundle, this)
        } else {
            val bundle = mBundleHelperProvider.get().createMyFilesBundle(items, typeOfItem, false)
            bundle.putInt("list item count", listItemCount)
            val action = deleteFileActionFactory.create(activity)
            actionsManager.setCurrentAction(action)
            action.accept(bundle, this)
        }
    }

    /** Removes the item at the position from the group shown. */
    private fun removeItem(position: Int, item: DescriptionItem) {
        val activity = activity ?: return
        val bundle = mBundleHelperProvider.get().createGroupItemBundle(queryDto.typeOfItem, item, groupDescriptionItem, position, itemsSize, false)
        val action = updatePlaylistsAlbumsActionFactory.create(activity, groupDescriptionItem, true)
        actionsManager.setCurrentAction(action)
        action.accept(bundle, this)
    }

    /** Deletes the item at the position. */
    private fun deleteItem(position: Int, item: DescriptionItem) {
        val activity = activity ?: return
        val bundle = mBundleHelperProvider.get().createItemBundle(item, queryDto.typeOfItem, itemsSize, false)
        val action = deleteFileActionFactory.create(activity)
        actionsManager.setCurrentAction(action)
        action.accept(bundle, this)
    }

    /** Tells, when the first item is selected, that more items can be selected by dragging over them. */
    protected fun showMultiSelectTooltip() {
        toastMaker.makeToastFromResource(R.string.multi_select_tooltip, 0).show()
    }

    /** The layout the list is inflated from. */
    protected open fun getLayoutId(): Int = R.layout.my_list

    /** True while the fragment has no live screen to act on (detached, or its activity finishing). */
    protected fun isAppInIllegalState(): Boolean {
        val activity = activity
        // A finishing activity counts as no live screen.
        return activity == null || activity.isFinishing || !isAdded
    }

    /** In picker mode the picking screen handles the selection, not the pager's bottom bar. */
    protected open fun isSelectionHandledExternally(): Boolean = doneMode

    /** With the new files UX, media items open in the file detail view. */
    protected fun shouldLaunchFileDetail(item: DescriptionItem): Boolean {
        // Repositories, folders and groups never open in the file detail view.
        return featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled") && item !is RepositoryDescriptionItem
                && item !is FolderDescriptionItem && item !is GroupDescriptionItem
    }

    /** Prints the selected items, without their local-only ones, once the user continues past the local content warning. */
    private class DeepLinkHandler(
        private val fragment: DataViewFragment,
        private val items: List<DescriptionItem>,
        private val galleryType: String?,
        private val preferredSessionType: String?,
        private val typeOfItem: Int
    ) : DialogInterface.OnClickListener {
        /**
         * The print goes ahead through continuePrintWithItems, without the device-only items.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            continuePrintWithItems(fragment, items, galleryType, preferredSessionType, typeOfItem)
        }

        companion object {
            /** Once the print options are shown, the product picked there opens its deep link. */
            fun onPrintOptionsShown(fragment: DataViewFragment) {
                // The listener opens the deep link of the product picked in the print options on
                // the fragment's activity.
                fragment.printsService.setDeepLinkListener(PrintDeepLinkListener { path, _, source ->
                    fragment.printServiceUtil.openDeepLink(fragment.requireActivity(), path, source)
                })
            }
        }
    }

    /** Refreshes the list after the screenshots changed. */
    private class ScreenshotsChangedTask(private val fragment: DataViewFragment) : Runnable {
        override fun run() {
            fragment.refreshOnMediaUpdated()
        }
    }

    /** Refreshes the list once the print folder action succeeded. */
    private class PrintFolderRunnable(private val fragment: DataViewFragment, private val successful: Boolean) : Runnable {
        override fun run() {
            // A failed print folder action leaves the list as it is.
            if (successful) {
                fragment.refreshViewAfterChange()
            }
        }
    }

    /** Applies the sort option picked in the sort dialog. */
    private class SortDialogListener(private val fragment: DataViewFragment) : SortDialogBuilder.Listener {
        override fun onSortSelected(option: Int) {
            // Applies the picked option through onSortBySelected, which ignores the index already
            // in use.
            fragment.onSortBySelected(option)
        }
    }
}
