package com.bridato.syncdrive.android.ui.gui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDto
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.transport.OkHttp.OkHttpTransport
import com.bridato.syncdrive.android.model.util.QueryKeyStore
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.cast.CastController2
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.DataTaskRunner
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.gui.widget.ListDividerDecoration
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicPattern
import com.bridato.syncdrive.android.ui.recyclerview.GridSpacingItemDecoration
import com.bridato.syncdrive.android.ui.util.DataViewUtils
import com.bridato.syncdrive.android.ui.util.HeaderBinder
import com.bridato.syncdrive.android.ui.util.ViewUtilsHelper
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.sortandfilter.util.SortAndFilterStore
import com.minonia.android.features.stickyfilter.fragments.StickyFilterHelper
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.syncdrive.android.image.ImageLoader

open class DataViewFragment : AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, DataViewCallbacks,
    SyncEventManager.ContentChangeListener, StickyFilterListener, SyncObserverRegistry.SyncDvListener,
    ScrollStateListener, ScanPathAlbumsListener, RecyclerViewCallback {

    companion object {
        @JvmField
        val DEFAULT_VIEW_TYPE: Int
    }

    private var hideFragmentTitle: Boolean = false

    internal var mStickyFilterFragment: StickyFilterHelper? = null

    internal var mQueryKey: String? = null

    internal var mInSelectionMode: Boolean = false

    internal lateinit var dataViewUtils: DataViewUtils

    internal lateinit var fileActionsDialogHelper: FileActionsDialogHelper

    internal lateinit var headerBinder: HeaderBinder

    internal var adapterType: String? = null

    internal var mSyncObserverRegistry: SyncObserverRegistry? = null

    internal lateinit var mosaicLayoutManager: MosaicLayoutManager

    internal lateinit var dataTaskRunner: DataTaskRunner

    internal lateinit var gridLayoutManager: GridLayoutManager

    internal lateinit var gridSpacingDecoration: GridSpacingItemDecoration

    internal var mOpenHelper: QueryKeyStore? = null

    internal lateinit var descriptionVisitorHelper: DescriptionVisitorHelper

    internal var hasPendingAction: Boolean = false

    internal var viewFlag: Boolean = false

    internal var layoutFlag: Boolean = false

    internal lateinit var imageLoader: ImageLoader

    internal var isCastEnabled: Boolean = false

    internal lateinit var castController: CastController2

    internal var isCastEnabled2: Boolean = false

    internal lateinit var authenticationManager: AuthenticationManager

    internal lateinit var okHttpTransport: OkHttpTransport

    internal var displayFlag: Boolean = false

    internal var albumCreationPending: Boolean = false

    internal lateinit var sortAndFilterHelper: SortAndFilterStore

    protected var contentView: View? = null

    internal lateinit var fileActionHandler: FileActionHandler

    internal var headerEnabled: Boolean = true

    internal var autoInitData: Boolean = true

    internal var groupBy: Int = 0

    internal var mSelectedPosition: Int = -1

    private var storedText: String? = null

    internal var lastClickedPosition: Int = -1

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        mLog.d(logTag("DataViewFragment"), "onCreateOptionsMenu")
        super.onCreateOptionsMenu(menu, inflater)
        val cloudAppListQueryDto = queryDto
        if (cloudAppListQueryDto.isForPrivateRepo()) {
            inflater.inflate(R.menu.private_folder_items_view_menu, menu)

            if (!mInSelectionMode) {
                if (!mApiConfigManager.isPrivateFolderSettingsEnabled()) {
                    ViewUtilsHelper.setMenuItemState(menu, R.id.settings, false, false)
                }
            } else {
                if (mApiConfigManager.isPrivateFolderSettingsEnabled()) {
                    ViewUtilsHelper.hideMenuItems(menu, R.id.select_content, R.id.view_storage, R.id.sort_view)
                } else {
                    // In selection mode, when private folder settings are disabled, every item is
                    // removed, including any added by super.onCreateOptionsMenu.
                    menu.clear()
                }
            }
        }

        // Only one of these menus is inflated, checked in this order: a pending action wins over
        // either cast flag, and isCastEnabled wins over isCastEnabled2.
        if (hasPendingAction) {
            inflater.inflate(R.menu.print_folder_options_menu, menu)
        } else if (isCastEnabled) {
            inflater.inflate(R.menu.screenshots_album_context_menu, menu)
        } else if (isCastEnabled2) {
            inflater.inflate(R.menu.scan_path_album_context_menu, menu)
        }
        setupPrintShopMenuItem(menu, false)
        configureSearchMenu(menu)
        val queryType = cloudAppListQueryDto.getTypeOfItem()
        // Music query types hide play and TV connect items; these ids are hidden for every other
        // query type only if inflated menus omit them.
        if (("ARTISTS" == queryType) || ("ALBUMS" == queryType) || ("SONG" == queryType) ||
            ("GENRES" == queryType) || ("PLAYLISTS" == queryType) || ("SONG_WITH_SPECIFIC_ARTIST" == queryType)
        ) {
            ViewUtilsHelper.hideMenuItems(menu, R.id.play_now, R.id.connect_tv)
        }
        ViewUtilsHelper.hideMenuItems(
            menu,
            R.id.context_copy_share_link,
            R.id.context_share,
            R.id.context_play_puzzle
        )
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mLog.d(logTag("DataViewFragment"), "onCreateView")

        // Without a container the fragment shows no UI, so no view is inflated and none of the
        // setup below runs.
        if (container == null) {
            return null
        }

        // Inflated with a null parent, so the root layout params of my_list are not applied from a
        // container.
        contentView = inflater.inflate(R.layout.my_list, null)

        recyclerView = contentView!!.findViewById(R.id.recycler_view) as RecyclerView
        recyclerView!!.visibility = View.VISIBLE

        recyclerView!!.setOnTouchListener(this)

        // resetView runs when autoInitData is set, or otherwise only if an adapter already exists.
        if (autoInitData) {
            this.resetView(contentView!!)
        } else if (adapter != null) {
            this.resetView(contentView!!)
        }
        val rootView: View?
        val viewType = listViewMode

        // listViewMode 1 always uses the mosaic layout; 2 picks a layout from the query item type;
        // any other value gets a vertical list with header and title handling.
        if (1 == viewType.toInt()) {
            val pattern = MosaicPattern(resources, R.xml.mosaic_pattern)
            mosaicLayoutManager = MosaicLayoutManager(
                activity, pattern,
                resources.getDimensionPixelSize(R.dimen.tile_spacing)
            )
            recyclerView!!.setLayoutManager(mosaicLayoutManager)
        } else if (2 == viewType.toInt()) {
            val requestedItemType = queryDto.getTypeOfItem()
            // GALLERY and GALLERY_FAMILY_SHARE use mosaic only in done mode; outside done mode
            // they fall through to the album grid branch below.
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
                val columnCount = getColumnCount()
                gridLayoutManager = GridLayoutManager(activity as Context?, columnCount)
                // The span count is read again from getColumnCount and given to
                // AlbumSpanSizeLookup so the lookup and the manager agree on the column total.
                val spanCount = getColumnCount()
                gridLayoutManager.setSpanCount(spanCount)
                val spanSizeLookup = AlbumSpanSizeLookup(this, spanCount)
                gridLayoutManager.setSpanSizeLookup(spanSizeLookup)

                recyclerView!!.setLayoutManager(gridLayoutManager)

                val res = resources
                val tileSpacing = res.getDimensionPixelSize(R.dimen.album_tile_spacing)
                // The side padding equals the spacing decoration's size, giving outer edges the
                // same gap as between tiles.
                recyclerView!!.setPadding(tileSpacing, 0, tileSpacing, 0)
                val adapter = adapter
                gridSpacingDecoration = GridSpacingItemDecoration(
                    res.getDimensionPixelSize(R.dimen.album_tile_spacing),
                    adapter?.hasHeader() != false
                )
                // Index 0 puts this decoration before any already added.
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
            val divider = ListDividerDecoration(activity, layoutManager.orientation)
            // The divider is only drawn for adapter types that none of these checks match
            val needsPathDivider =
                !(FragmentQueryLogicHelper.isPictureAdapterType(adapterType) ||
                        FragmentQueryLogicHelper.isVideoAdapterType(adapterType) ||
                        FragmentQueryLogicHelper.isMusicAdapterType(adapterType) ||
                        FragmentQueryLogicHelper.isDocumentAdapterType(adapterType) ||
                        "REPOSITORY" == adapterType ||
                        "ALL" == adapterType)
            if (needsPathDivider) {
                recyclerView!!.addItemDecoration(divider, 0)
            }
            val queryDto = queryDto
            // Any query that is not a path listing counts as root for the header binder.
            val isRoot = queryDto !is CloudAppPathListQueryDto
            if (headerEnabled) {
                val headerContainer = rootView
                // The header is bound only when rootView is a ViewGroup, since it needs a
                // container to inflate into.
                if (headerContainer is ViewGroup) {
                    headerBinder.bind(queryDto, headerContainer, inflater, isRoot)
                }
            }
            // The search title with its clear button is added only for search queries and only
            // when the title is not hidden.
            if (queryDto is CloudAppSearchQueryDto && !hideFragmentTitle) {
                if (rootView is ViewGroup) {
                    val titleContainer = inflater.inflate(R.layout.fragment_title, null)
                    this.searchResultLabel = titleContainer.findViewById(R.id.title) as TextView?
                    val clearButton =
                        titleContainer.findViewById(R.id.clear_button) as Button?
                    this.searchResultButton = clearButton
                    if (clearButton != null) {
                        uxUtils.getBoldFontName()
                        clearButton.typeface = uxViewHelper.getTypeface("RobotoBold.ttf")
                        searchResultButton.setOnClickListener(this)
                    }

                    val placeHolder =
                        rootView.findViewById(R.id.fragmentTitlePlaceHolder) as ViewGroup?
                    placeHolder?.addView(titleContainer)
                    // The label is filled straight away with the current item count so it is not
                    // blank until the next content change.
                    updateSearchResultLabel(getItemCount())
                }
            }
            onViewReady()
        }
        emptyViewText = mLayoutInflater.inflate(R.layout.empty_view, null) as TextView
        emptyViewText!!.typeface = uxViewHelper.getTypeface("RobotoRegular.ttf")

        // Deep link listening is limited to the print folder query and needs the print deep link
        // feature; the provider value is asserted non-null.
        if (featureManagerProvider.get()!!.isPrintDeepLinkEnabled() && ("GALLERY_PRINT_FOLDER" == queryDto.getTypeOfItem())) {
            mLog.d(logTag("DataViewFragment"), "Listening for deep links")
            deepLinkHandler.addListener(this)
        }

        return contentView
    }

    final override fun onDataContentChanged(newContent: Boolean) {
        mLog.d(
            logTag("DataViewFragment"),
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
            // When an album was just created, the list scrolls back to the item the user clicked
            // instead of the last scroll position, and both pending fields are reset so this
            // happens only once.
            if (albumCreationPending) {
                scrollToPosition = lastClickedPosition
                albumCreationPending = false
                lastClickedPosition = -1
            }
            // -1 means no remembered position, so no scroll is posted; clearing
            // cachedVisiblePosition afterwards stops a stale position being reused on the next
            // content change.
            if (-1 != scrollToPosition) {
                // The scroll runs 100 ms later through the handler, after the adapter has had a
                // chance to lay out the new content, so the target position exists when it runs.
                handler.postDelayed(ScrollToPositionRunnable(scrollToPosition, isRefreshRequired), 100)
                cachedVisiblePosition = -1
            }
            // Cleared only after it has been passed to the scroll runnable above, so that runnable
            // still sees whether this was a forced refresh.
            isRefreshRequired = false

            val pagingListener = pagingListener
            if (pagingListener != null) {
                pagingListener.onDataContentChanged(newContent)
            }

            // In selection mode the action mode title is recomputed because the selected item
            // count may no longer match the changed data.
            if (isSelectionMode()) {
                val mode = actionMode
                if (mode != null) {
                    updateActionModeTitle(mode)
                    invalidateActionMode()
                }
            }
        }

        // The options menu and hero image are refreshed only outside action mode, since selection
        // mode uses the action mode title and menu instead; this runs even when no new content
        // arrived.
        if (actionMode == null) {
            invalidateMenu()
            updateHeroImage()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        mLog.d(logTag("DataViewFragment"), "onDestroy")
        dialogFactory.setDialogsEnabled(false)
        // groupBy of -1 is not saved; otherwise it is stored under a key built from the query item
        // type, e.g. item type GALLERY gives "dvfgb_GALLERY_1".
        if (preferences != null && -1 != groupBy) {
            val pref = String.format("dvfgb_%s_1", queryDto.getTypeOfItem())
            preferences!!.putValue(groupBy, pref)
        }

        // Sort and filter state is saved before the pending task is cancelled and the adapter
        // released, so the saved selection reflects the final state.
        sortAndFilterHelper.saveState(mSelectedPosition, adapterType)
        cancelPendingTask()
        super.onDestroy()
        // The adapter is released only after super.onDestroy has returned.
        releaseAdapter()
    }

    final override fun onDestroyView() {
        mLog.d(logTag("DataViewFragment"), "onDestroyView for getInstance %s", this)

        // The query key is removed from the store once and then cleared, so a second onDestroyView
        // does not remove it again; mOpenHelper must be set whenever a key is held.
        val key = mQueryKey
        if (key != null) {
            mOpenHelper!!.removeKey(key)
            mQueryKey = null
        }

        val view = recyclerView
        if (view != null) {
            // Balances the context menu registration on the list so the destroyed view is not kept
            // referenced.
            unregisterForContextMenu(view)
        }
        emptyViewText = null
        clearScanPathAlbums()
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        // The sync listener is removed after super.onDetach; mSyncObserverRegistry must be
        // non-null here or this throws.
        mSyncObserverRegistry!!.removeListener(this)
    }
}
