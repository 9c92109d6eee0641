package com.bridato.syncdrive.android.ui.gui.fragments

import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.SparseBooleanArray
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionItem
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.QueryKeyStore
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory
import com.bridato.syncdrive.android.ui.adapters.SelectableAdapter
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorHelper
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.AlbumAdapterListener
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumAdapter
import com.bridato.syncdrive.android.ui.nab.util.LinkClickableSpan
import com.bridato.syncdrive.android.ui.printshop.builder.PrintShopBuilder
import com.bridato.syncdrive.android.ui.util.AppUtils
import com.bridato.syncdrive.android.ui.util.DataViewUtils
import com.bridato.syncdrive.android.ui.util.ItemActionHandler
import com.bridato.syncdrive.android.ui.util.ViewUtilsHelper
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.features.albumhandler.model.payload.AlbumType
import com.minonia.android.features.familyshare.FamilySharePickerCallbacks
import com.minonia.android.features.music.MusicProvider
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.sortandfilter.util.SortAndFilterStore
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsApi
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.ui.interfaces.albums.AlbumUiItem
import com.minonia.mobilecomponents.android.common.ux.contextualmenu.ContextualMenu
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.syncdrive.android.ui.util.SpanTokensHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

// Part of the DataViewFragment class: the resume and sync callbacks, touch handling,
// action mode menus, print shop and album requests, empty view setup and sorting.
// Members of the class declared in other parts, used here:
//   fun refreshOnMediaUpdated()
//   fun sendToPrint(list: ArrayList<DescriptionItem>, s: String, s2: String, itemType: Int)
//   fun handleContextMenuItem(item: MenuItem, itemType: Int, list: ArrayList<DescriptionItem>?): Boolean
//   fun playAtPosition(position: Int)
//   protected fun applyPendingUpdate()
//   protected fun getEmptyViewContainer(): ViewGroup?
//   fun addAlbumItems(list: List<AlbumUiItem>)
//   fun showLocalContentWarning(activity: FragmentActivity, listener: DialogInterface.OnClickListener, listener1: DialogInterface.OnClickListener)
//   protected fun getSelectedItems(): List<DescriptionItem>
//   protected fun openItem(item: DescriptionItem)
//   protected fun notifyDataSetChanged(position: Int)
//   fun preparePrintShopMenu(menu: Menu)
//   fun prepareRenameMenu(menu: Menu)
//   fun refreshViewAfterChange()
//   protected fun resetView(view: View?)
//   fun refreshAlbumsView()
//   fun areAllLocalContent(list: ArrayList<DescriptionItem>): Boolean
//   fun hasLocalContent(list: ArrayList<DescriptionItem>): Boolean
//   protected fun releaseAdapter()
open class DataViewFragment : AbstractDataFragment<DescriptionItem?>(), View.OnTouchListener,
    DataViewCallbacks, SyncEventManager.ContentChangeListener, StickyFilterListener,
    SyncObserverRegistry.SyncDvListener, ScrollStateListener, ScanPathAlbumsListener,
    RecyclerViewCallback {
    internal var genericOpenEnabled = false

    internal var actionPending = false

    internal var currentFolder: FolderDescriptionItem? = null
    internal var selectedItems: SparseBooleanArray? = null
    internal lateinit var activeDateRange: DateRange

    internal lateinit var musicProvider: javax.inject.Provider<MusicProvider>

    internal var currentQuery: String? = null

    internal lateinit var batteryState: BatteryState

    internal lateinit var adapterFactory: AdapterFactory

    @JvmField
    internal var inSelectionMode: Boolean = false
    private var albumAdapterListener: AlbumAdapterListener? = null
    internal lateinit var actionHelper: ViewUtilsHelper

    internal var isFilterChanged = false
    internal lateinit var fileActionsDialog: FileActionsDialogHelper
    internal var adapterType: String? = null
    internal var albumAdapter: AlbumAdapter? = null
    internal lateinit var fileOpenHelper: QueryKeyStore
    internal lateinit var addToDelegate: ItemActionHandler
    private var favouriteFlag = false
    internal lateinit var visitorUtil: DescriptionVisitorHelper
    internal lateinit var storageUtil: StorageUtil
    internal var isDataPending = false
    internal lateinit var nabUtil: NabUtil
    internal lateinit var imageLoader: ImageLoader
    internal var isCastEnabled: Boolean = false
    internal var isCastEnabled2: Boolean = false
    internal lateinit var atpAuthHandler: AuthenticationManager
    internal var familyShare = false
    internal var selectionSource: SelectionSource? = null
    internal var isMediaUpdatePending = false
    internal lateinit var defaultAlbum: AlbumUiItem
    internal lateinit var sortAndFilterHelper: SortAndFilterStore
    internal lateinit var fileActionDialogs: FileActionHandler
    internal lateinit var familyShareManager: FamilySharePickerCallbacks
    internal lateinit var contextualMenu: ContextualMenu
    internal lateinit var scanPathAlbumsApi: ScanPathAlbumsApi
    internal lateinit var dialogFactory2: DialogFactory
    internal val loadingFlag = AtomicBoolean(false)
    internal var selectedPosition2: Int = -1
    internal val albumItems = ArrayList<AlbumUiItem>()
    private var cachedText: String? = null

    override fun onSyncSucceed(success: Boolean, message: String) {
        mLog.d(getLogTag("DataViewFragment"), "onSyncSucceed")
        refreshOnMediaUpdated()
        // The loading flag is cleared only after the refresh has been requested.
        loadingFlag.set(false)
    }

    protected override fun onDeepLinkPending(itemType: Int, source: String, caller: String) {
        mLog.d(getLogTag("DataViewFragment"), "launchPrintShopMultiSelect")
        // The checked items are copied into a new list, so later selection changes do not alter
        // what is sent to print.
        val selected = ArrayList<DescriptionItem>(getCheckedItems())
        // If everything is local, only the local content dialog is shown and nothing is printed.
        // Mixed content asks first, and DeepLinkHandler continues the print if the user confirms.
        // With no activity, both dialogs are skipped and the items go straight to print.
        if (areAllLocalContent(selected) && activity != null) {
            dialogFactory2.showLocalContentDialog(activity!!)
        } else if (hasLocalContent(selected) && activity != null) {
            val positiveListener = DeepLinkHandler(this, selected, source, caller, itemType)
            val negativeListener = NegativeClickListener(this, 0)
            showLocalContentWarning(activity!!, positiveListener, negativeListener)
        } else {
            sendToPrint(selected, source, caller, itemType)
        }
    }

    fun onSortBySelected(sortIndex: Int) {
        mLog.d(getLogTag("DataViewFragment"), "onSortBySelected")
        // Re-selecting the current sort index does nothing, so the adapter is only rebuilt when
        // the order actually changes.
        if (sortIndex != selectedPosition2) {
            selectedPosition2 = sortIndex
            // The sort order is applied to queryDto first, so the sortType read on the next line
            // is already the new one.
            mFragmentQueryLogicHelper.applySortOrder(sortIndex, queryDto)
            val orderBy = queryDto.sorting.sortType
            // The adapter is released and the view reset so the next load runs with the new sort
            // order instead of reusing the old list.
            releaseAdapter()
            resetView(null)
            // Both the index and the sort type are stored per adapterType, so each list keeps its
            // own choice.
            sortAndFilterHelper.saveSortSelection(selectedPosition2, adapterType)
            // The key includes adapterType; for example "photos" gives "dvfsd_photos_1", and a
            // null adapterType gives "dvfsd_null_1".
            sortAndFilterHelper.preferenceStore.saveString(String.format("dvfsd_%s_1", adapterType), orderBy)
        }
    }

    override fun showEmptyView2(message: String) {
        mLog.d(getLogTag("DataViewFragment"), "showEmptyView(%s)", message)
        // Any delayed progress dialog is dismissed before the empty state is shown.
        dismissDelayedDialog()
        if (emptyViewText != null) {
            val type: String? = queryDto.typeOfItem
            if ("GALLERY_MAP" == type) {
                if (activity is DataChangeListener) {
                    (activity as DataChangeListener).onFragmentDataSetChanged("", 0)
                }
            }
            if (favouriteFlag) {
                if (activity is DataChangeListener) {
                    inSelectionMode = true
                    invalidateMenu()
                    (activity as DataChangeListener).onFragmentDataSetChanged("", 0)
                }
            }
            if (isCastEnabled) {
                if (activity is DataChangeListener) {
                    (activity as DataChangeListener).onFragmentDataSetChanged("", 0)
                }
            }
            if (familyShare) {
                if (activity is DataChangeListener) {
                    var type: Int = 0
                    // Type 2 tells the activity the list is empty because of a filter. Otherwise
                    // it is 0.
                    if (queryDto.isFilterApplied) {
                        type = 2
                    }
                    (activity as DataChangeListener).onFragmentDataSetChanged(message, type)
                }
            }
            // Album and collection lists return here, after the activity callbacks. The base empty
            // view is not shown, and the menu and adapter are not refreshed.
            if ("PICTURE_ALBUMS" == type
                || "COLLECTIONS" == type
            ) {
                return
            }
            var albumEmptyViewLink: View?
            isFirstLoad = (!isDoneMode
                    || ("PLAYLISTS" != type
                    && !FragmentQueryLogicHelper.isMusicType(type)))
            // This flag is set before the base class shows the empty view.
            hasEmptyView = true
            super.showEmptyView2(message)
            if (19 == listTypeCode) {
                if (emptyView != null) {
                    val mStoryText = emptyView!!.findViewById<TextView>(R.id.empty_view_text)
                    SpanTokensHelper.makeLinksClickable(mStoryText)
                    val styles = arrayOf<CharacterStyle>(
                        ForegroundColorSpan(activity!!.resources.getColor(R.color.commonux_hyperlink, null)),
                        LinkClickableSpan("Stories://", activity!!)
                    )
                    mStoryText.text = SpanTokensHelper.applySpans(message, "##", styles)
                }
            }
            var actionText: String?
            if ("GALLERY_ALBUMS".equals(type, ignoreCase = true)
                || "PLAYLISTS".equals(type, ignoreCase = true)
                || "GALLERY_WITH_SPECIFIC_ALBUM".equals(type, ignoreCase = true)
            ) {
                albumEmptyViewLink =
                    requireView().findViewById<View?>(R.id.empty_view_action_link_container)
                // Only the albums tab looks in the separate container. The other types use the
                // link found in the fragment's own view.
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
                // If neither lookup finds a link container, no action link is shown.
                if (actionLinkContainerView != null) {
                    val actionIconView = actionLinkContainerView.findViewById<ImageView>(R.id.empty_view_link_image)
                    actionIconView.setImageResource(R.drawable.asset_action_add)
                    val actionTextView = actionLinkContainerView.findViewById<TextView>(R.id.empty_view_link_text)
                    actionTextView.setTypeface(typefaceLoader.getTypeface("RobotoRegular.ttf"))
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
                            // For fragment item type 16, the link keeps whatever text the layout
                            // already has.
                            if (16 != queryDto.fragmentItemType) {
                                actionTextView.setText(R.string.warning_empty_online_content_gallery_albums_new_album)
                            }
                        }
                        else -> {}
                    }
                    actionLinkContainerView.visibility = View.VISIBLE
                    // The link always starts album creation, whichever of the three list types is
                    // shown.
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
                "GENRES" -> analyticsManager.tagScreen(R.string.screen_music_empty)
                "DOCUMENT" -> analyticsManager.tagScreen(R.string.screen_documents_empty)
                else -> {}
            }

            // The menu and adapter are refreshed last, after the empty view and action link are in
            // place.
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

    fun onResponse(list: List<AlbumUiItem>) {
        mLog.d("DataViewFragment", "onResponse %s:", list)
        addAlbumItems(list)
    }

    fun saveScrollPosition(lastScrollPos: Int, lastFirstVisiblePos: Int) {
        this.lastScrollPosition = lastScrollPos
        this.cachedVisiblePosition = lastFirstVisiblePos
    }

    protected fun notifyItemRangeChanged(rangeStart: Int, updateCount: Int) {
        val adapter: RecyclerView.Adapter<*>? = this.adapter
        if (adapter != null) {
            // The second argument is treated as an inclusive end index, so it is turned into a
            // count. For example, start 3 and end 7 notify 5 items.
            adapter.notifyItemRangeChanged(rangeStart, updateCount - rangeStart + 1)
        } else {
            mLog.d(getLogTag("DataViewFragment"), "notifyItemRange %s", adapter)
        }
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onTouch")
        // Lifting the finger discards the saved scroll position, so a later restore does not jump
        // back to it.
        if (MotionEvent.ACTION_UP == event.action) {
            mLog.d(getLogTag("DataViewFragment"), "onTouch.called")
            this.lastScrollPosition = -1
        }
        // Returning false lets the touch reach the view's normal handling.
        return false
    }

    override fun onPrepareActionMenu(menu: MenuBuilder) {
        mLog.d(getLogTag("DataViewFragment"), "changeActionModeMenuItemsVisibility")
        var folderType: String? = null
        if (currentFolder != null) {
            folderType = currentFolder!!.repoName
        }
        if (activity != null) {
            menuUtils.prepareActionMenu(
                menu, queryType,
                getCheckedItems(),
                activity!!.menuInflater, mediaViewHelper, queryDto, folderType
            )
        }
        disallowSlideShowMenu(menu)
        val adapter = this.adapter
        // By operator precedence this reads as (adapter present and not actionable) or an empty
        // list. An empty list always hides these item actions.
        if (adapter != null && (adapter is SelectableAdapter<*> && !adapter.isActionable())
            || itemsSize == 0
        ) {
            DataViewUtils.hideMenuItems(
                menu,
                R.id.context_info, R.id.context_copy_share_link,
                R.id.context_delete, R.id.context_open, R.id.context_move, R.id.context_share
            )
            // Long-press context menus are switched off as well, to match the hidden actions.
            recyclerView?.let { unregisterForContextMenu(it) }
        }
        prepareRenameMenu(menu)
        preparePrintShopMenu(menu)

        var folderLcid = ""
        if (familyShare) {
            val selectedItemes = getSelectedItems()
            // The folder lcid is passed only when exactly one item is selected. Otherwise it stays
            // empty.
            if (selectedItemes.size == 1) {
                folderLcid = selectedItemes[0].userDetails.lcid
            }
        }
        menuUtils.prepareFamilyShareItems(menu, familyShare, folderLcid)
    }

    internal fun printSelectedItems(view: View?) {
        // The print options popup needs an anchor view. With a null view, or with the print
        // service off, the print shop opens directly.
        if (featureManagerProvider.get().isPrintServiceEnabled() && view != null) {
            printServiceHelper.showPrintOptions(activity, view)
            DeepLinkHandler.onPrintOptionsShown(this)
        } else {
            val items = ArrayList(getCheckedItems())
            val builder = PrintShopBuilder()
            builder.setActivity(activity)
            builder.setFragment(this)
            builder.setQuery(queryDto)
            builder.setItems(items)
            builder.setSource(AppUtils.getPrintSource(queryDto.typeOfItem))
            printServiceHelper.launchPrintShop(builder.build())
        }
    }

    fun onFail() {
        addAlbumItems(androidx.compose.foundation.layout.b0.c(mLog, "DataViewFragment", "onFail", arrayOf<Any>()))
    }

    override fun onResume() {
        mLog.d(getLogTag("DataViewFragment"), "onResume")
        super.onResume()
        if ("GALLERY_PRINT_FOLDER" == queryDto.typeOfItem) {
            mLog.d(getLogTag("DataViewFragment"), "in DataViewFragment on resume - refresh")
            refreshViewAfterChange()
        }
        recyclerViewHelper.attach(recyclerView)

        // A pending open query is cleared once on return, then forgotten so it is not cleared
        // twice.
        if (currentQuery != null) {
            fileOpenHelper.clearQuery(currentQuery!!)
            currentQuery = null
        }
        val flag = FragmentQueryLogicHelper.isPickerMode(
            queryDto.typeOfItem,
            isDoneMode
        )
        // Picker mode always runs inside an action mode, so one is started if none is active.
        if (flag && actionMode == null) {
            startActionMode()
        }

        val currentAlbumAdapter = albumAdapter
        if (currentAlbumAdapter != null) {
            currentAlbumAdapter.refresh()
            val isChanged = searchFeatureManager.isDefaultAlbumEnabled()
            // The album list changes only when the default album setting differs from the last
            // state seen.
            if (isFilterChanged != isChanged) {
                if (isChanged) {
                    // The default album goes in at index 1, which needs at least one item already
                    // in albumItems.
                    albumItems.add(1, defaultAlbum)
                } else {
                    albumItems.remove(defaultAlbum)
                }
                refreshAlbumsView()
                isFilterChanged = isChanged
            }
        }
        // The scan path albums screen is tagged only when both the flag and the feature are on.
        if (isCastEnabled2) {
            if (featureManagerProvider.get().isFeatureEnabled("scanPathAlbums")) {
                analyticsManager.tagScreen(R.string.screen_photos_and_videos_sticky_album)
            }
        }
    }

    override fun onMenuReady() {
        // mLog is checked here because this callback can arrive before it is set.
        if (mLog != null) {
            mLog.d(getLogTag("DataViewFragment"), "activate")
        }
        val adapter = this.adapter
        if (adapter != null) {
            adapter.activate()
        }
    }

    internal fun openAlbumPicker(fa: FragmentActivity) {
        val albumPicker = actionHelper.getAlbumPicker(fa)
        // In done mode the picker returns its result through onActivityResult with request code 4.
        // Otherwise it shows over the fragment, filtered by the checked items.
        if (isDoneMode) {
            val type =
                if ("PLAYLISTS" == queryDto.typeOfItem) AlbumType.MUSIC else AlbumType.IMAGES
            startActivityForResult(albumPicker.createPickerIntent(type), 0x4)
        } else {
            val filters = mFragmentQueryLogicHelper.buildFilters(queryDto, getCheckedItems())
            val fragment = addToDelegate.getAddToTarget(queryDto)
            albumPicker.showPicker(fragment, this, filters)
        }
    }

    override fun onActionModeEnded() {
        mLog.d(getLogTag("DataViewFragment"), "onActionItemDestroyedSherlock")
        isSlideShowRequested = false
        // In picker mode the selection is restored rather than cleared, so leaving the action mode
        // keeps the picked items.
        if (FragmentQueryLogicHelper.isPickerMode(queryDto.typeOfItem, isDoneMode)) {
            addToDelegate.restoreSelection(
                this,
                isHideMenuEnabled,
                isDownloadEnabled,
                isSearchCollapsed,
                selectionSource
            )
        } else {
            actionPending = false
            if (isSelectionMode) {
                updateSelectionState(false)
            }
        }
        resetActionBar()
        // A media update held back during selection is applied now. The flag is cleared first so
        // it runs only once.
        if (isMediaUpdatePending) {
            isMediaUpdatePending = false
            applyPendingUpdate()
        }
    }

    override fun handleActionItemClick(
        actionMode: ActionMode,
        menuItem: MenuItem,
        menuItemId: Int
    ): Boolean {
        mLog.d(getLogTag("DataViewFragment"), "onActionItemClickedSherlock")
        var items: ArrayList<DescriptionItem>? = null
        if (androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)) {
            items = getCheckedItems()
        }
        // When no items are collected, the click goes straight to handleContextMenuItem with a
        // null list. The local content checks run only on a non-null list.
        return if (items != null && areAllLocalContent(items) && activity != null) {
            dialogFactory2.showLocalContentDialog(activity!!)
            // Returning false after a dialog means the click is left for the user's choice, which
            // ActionItemClickListener carries out on confirm.
            false
        } else if (items != null && hasLocalContent(items) && activity != null) {
            val positiveClickListener = ActionItemClickListener(
                this, menuItem,
                menuItemId, items
            )
            val negativeClickListener = DismissClickListener(this, 0)
            showLocalContentWarning(activity!!, positiveClickListener, negativeClickListener)
            false
        } else {
            handleContextMenuItem(menuItem, menuItemId, items)
        }
    }

    protected fun openItemAt(position: Int, item: DescriptionItem?) {
        if (item != null) {
            val type = queryDto.typeOfItem
            if ("SONG" == type ||
                "SONG_WITH_SPECIFIC_ALBUM" == type
                || "SONG_WITH_SPECIFIC_GENRE" == type ||
                "SONG_WITH_SPECIFIC_PLAYLIST" == type
            ) {
                // With generic open enabled, songs open like any other item. Otherwise the song
                // list plays from the tapped position, and only the plain song list also opens the
                // item and takes its title.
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

    protected override fun onActionError(action: ActionItem): Boolean {
        mLog.e(getLogTag("DataViewFragment"), "onActionError: %s", action)
        val adapter = this.adapter
        if (adapter != null) {
            // The adapter is reset after a failed action, and the error is always reported as
            // handled.
            adapter.reset()
        }
        return true
    }

}
