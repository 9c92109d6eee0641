/*
 * Shows location groups as a vertical list of sections, with a draggable scrubber thumb beside the
 * list, on behalf of SwimLaneMapPresenter. onCreate builds a "GALLERY_MAP" query and a click
 * visitor, and onCreateView inflates the layout, finds the list and scrubber views and hands the
 * root view to the presenter. showView then builds a new SwimLaneSectionAdapter, a
 * LinearLayoutManager and a ScrollingScrubber, so adapter-backed calls depend on showView having
 * run. Selection mode starts from the select_content menu item, and showPosition toggles items in
 * the presenter's selected list. Finished file actions record a change timestamp in preferences
 * and end selection mode through finishSelectionMode.
 */
package com.minonia.android.features.locations.mapview.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter
import com.bridato.syncdrive.android.ui.gui.listeners.ActionListener
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener
import com.bridato.syncdrive.android.ui.scrollingscrubber.ScrollingScrubber
import com.bridato.syncdrive.android.ui.scrollingscrubber.ScrollingScrubberListener
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.locations.data.LocationGroupItem
import com.minonia.android.features.locations.mapview.adapter.SwimLaneSectionAdapter
import com.minonia.android.features.locations.mapview.presenter.SwimLaneMapPresenter
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.mockable.android.os.LooperWrapper
import javax.inject.Inject
import kotlin.math.ceil

class SwimLaneFragment : AbstractDataFragment<DescriptionItem>(), MapViewActions, PagingDataListener<DescriptionItem>, ActionListener, View.OnTouchListener, ScrollingScrubberListener {
    /**
     * Null until showView creates one. onTouch does nothing while it is null, and each showView
     * call detaches the previous instance before replacing it.
     */
    private var scrollingScrubberHelper: ScrollingScrubber? = null
    /**
     * Read from the "SOURCE" argument in onCreateView. It stays 0 when there are no arguments or
     * the key is missing, because Bundle.getInt defaults to 0. Only the value 1 makes the search
     * menu item visible.
     */
    private var sourceType: Int = 0

    lateinit var fileActionsFactory: FavoriteDialogAction.FavoriteDialogActionFactory

    @Inject
    lateinit var filesVisitorFactory: DescriptionItemClickVisitor.Factory

    @Inject
    lateinit var fragmentAlbumHelper: AlbumPickerHelper

    @Inject
    lateinit var handlerFactory: LooperWrapper

    @Inject
    lateinit var injectorFactory: dagger.internal.Provider<Any>

    /**
     * Receives the selected items through onPathsSelected after a private folder result and
     * through onUrisSelected after a delete.
     */
    @Inject
    lateinit var locationsOptionsMenuHelper: DownloadCallbacks

    /**
     * Its showToast is what the search menu item calls, with the page name and whether search is
     * expanded.
     */
    @Inject
    lateinit var mainMenuSearchHandler: MessagePresenter

    /**
     * Holds the selected-items list, the loading flag and the data source. Each selection check in
     * this fragment goes through it, and onDestroy releases its data source.
     */
    @Inject
    lateinit var presenter: SwimLaneMapPresenter

    @Inject
    lateinit var privateFolderHelper: PrivateFolderNavigator

    /**
     * Its visibility decides isScrubEnabled, and its y coordinate is set directly from setScroll
     * Progress values.
     */
    lateinit var scrollingScrubberView: ImageView

    lateinit var swimLaneRecyclerView: RecyclerView

    /**
     * Assigned only in showView. hideProgress, onItemMoved, getSectionItemCount, getSpanSize and
     * onConfigurationChanged use it unguarded, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var swimLaneSectionAdapter: SwimLaneSectionAdapter

    lateinit var fragmentView: View

    /**
     * Built in onCreate with -1 as its second argument. showDescription passes it to the item
     * opener, so it needs onCreate to have run first.
     */
    private lateinit var descriptionVisitor: DescriptionItemClickVisitor

    /** Opens the tapped items (documents through a viewer app, the rest through the click visitor), as DataViewFragment's item opener. */
    private val itemActionHelper: ItemOpener by lazy { thumbnailViewCreator.create(this, localFileDao, false) }

    /** The options menu's visibility rules (the MenuVisibilityHelper other screens call menuHelper). */
    private val menuHelper: MenuVisibilityHelper
        get() = menuVisibilityHelper

    /** Hooks this screen up to the floating print options panel. */
    val mFloatingPanelManager: FloatingPanelManager by lazy { FloatingPanelManager(printsService) }

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * The three action-mode callbacks return false for every call and handle nothing themselves.
     */
    override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItemImpl?, position: Int): Boolean {
        return false
    }

    override fun onCreateActionMode(actionMode: ActionMode?, menu: MenuBuilder?, menuInflater: MenuInflater?): Boolean {
        return false
    }

    override fun onDestroyActionMode(actionMode: ActionMode?, position: Int): Boolean {
        return false
    }

    /**
     * These data callbacks and the lifecycle hooks below that only log do no other work on this
     * screen.
     */
    override fun dataSetChanged(fromCache: Boolean, totalCount: Int, container: DescriptionContainer<DescriptionItem>?, hasMore: Boolean) {
        mLog.debug("AbstractDataFragment", "dataSetChanged")
    }

    override fun dataSetChanged() {
        mLog.debug("AbstractDataFragment", "dataSetChanged")
    }

    override fun dataSetNotProvided(exception: Exception?, isRefresh: Boolean) {
        mLog.debug("AbstractDataFragment", "dataSetNotProvided")
    }

    override fun finishActivity() {
        mLog.debug("AbstractDataFragment", "finishActivity")
    }

    override fun getCollectionName(): String {
        // Reads the query built in onCreate, so it is valid only after onCreate.
        return queryDto.collectionName
    }

    override fun getListPaddingTop(): Int {
        return swimLaneRecyclerView.paddingTop
    }

    override fun getContentType(): String {
        return "GALLERY_MAP"
    }

    override fun getListHeight(): Int {
        return swimLaneRecyclerView.height
    }

    override fun getAdapterItemCount(): Int {
        // Returns 0 before showView has set an adapter.
        return swimLaneRecyclerView.adapter?.let { adapter -> adapter.itemCount } ?: 0
    }

    override fun getVisibleChildCount(): Int {
        // The cast throws if no layout manager is set yet. showView installs a
        // LinearLayoutManager, so this works only after showView.
        return (swimLaneRecyclerView.layoutManager as LinearLayoutManager).childCount
    }

    override fun getFirstCompletelyVisiblePosition(): Int {
        return (swimLaneRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
    }

    // A third of the list width in landscape, a fifth in portrait
    override fun getItemWidth(position: Int): Int {
        val orientation = resources.configuration.orientation
        val width = swimLaneRecyclerView.width
        // For example, a 1000 px wide list gives ceil(333.33) = 334 in landscape, and 1080 px
        // gives 216 in portrait. Rounding up means the tiles can overshoot the width by up to one
        // pixel each, but never leave a gap.
        return (if (Configuration.ORIENTATION_LANDSCAPE == orientation) ceil(width / 3f) else ceil(width / 5f)).toInt()
    }

    override fun getListPaddingBottom(): Int {
        return swimLaneRecyclerView.paddingBottom
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return swimLaneRecyclerView.layoutManager
    }

    override fun getSectionItemCount(section: Int): Int {
        // Ignores the section index and returns the total number of locations in the adapter.
        return swimLaneSectionAdapter.locations.size
    }

    override fun getQueryDto(s: String?): CloudAppQueryDto? {
        // Ignores the argument and returns the single query built in onCreate.
        return queryDto
    }

    override fun getScreenTitle(): String {
        // Returns "SwimLaneFragment", the class's simple name.
        return SwimLaneFragment::class.java.simpleName
    }

    override fun getScrubberHeight(): Int {
        return scrollingScrubberView.height
    }

    override fun getLandscapeSpanSize(): Int {
        return resources.getInteger(R.integer.all_grid_span_size_next_row_land)
    }

    override fun getPortraitSpanSize(): Int {
        return resources.getInteger(R.integer.all_grid_span_size_next_row_port)
    }

    override fun getSpanSize(position: Int): Int {
        // Ignores the position, so every item gets the adapter's one span count.
        return swimLaneSectionAdapter.getSpanCount()
    }

    override fun isReverseLayout(): Boolean {
        return (swimLaneRecyclerView.layoutManager as LinearLayoutManager).reverseLayout
    }

    override fun hideProgress() {
        // Does not hide a progress view. It only refreshes the adapter's locations.
        swimLaneSectionAdapter.refreshLocations()
    }

    override fun initData(view: View?) {
        mLog.debug("AbstractDataFragment", "initData")
    }

    override fun inject() {
        DependencyInjector.inject(this, getFragmentActivity())
    }

    override fun inactivate() {
        mLog.debug("AbstractDataFragment", "inactivate")
    }

    override fun activate() {
        mLog.debug("AbstractDataFragment", "activate")
    }

    override fun isEditMode(): Boolean {
        // Reports whether the RecyclerView has adapter updates not yet laid out, not whether
        // selection mode is on.
        return swimLaneRecyclerView.hasPendingAdapterUpdates()
    }

    override fun isEmptyViewVisible(): Boolean {
        return false
    }

    override fun isPagingActivityForeground(): Boolean {
        return false
    }

    override fun isScrubEnabled(): Boolean {
        return scrollingScrubberView.visibility == View.VISIBLE
    }

    override fun isSelectionEnabled(): Boolean {
        return false
    }

    override fun isTouchEnabled(): Boolean {
        return false
    }

    override fun onActionCompleted(action: ActionFilter?): Boolean {
        return false
    }

    override fun onActionFailed(action: ActionFilter?): Boolean {
        return false
    }

    override fun onAlbumPlaylistPicked(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any result other than RESULT_OK skips the album update but still leaves selection mode
        // below.
        if (Activity.RESULT_OK == resultCode) {
            // A non-empty presenter list goes into the picked album, but only if the result intent
            // yields an item.
            val list = presenter.descriptionItems
            val item = FragmentQueryLogicHelper.descriptionItemFromIntent(intent)
            if (!list.isEmpty()) {
                if (item != null) {
                    fragmentAlbumHelper.addItemsToAlbum(queryDto, list, item, this)
                }
            } else {
                // With no items in the presenter, the "repos_path" paths start a group query
                // instead. Here item may be null, and a missing or empty array does nothing.
                val paths = intent?.getStringArrayExtra("repos_path")
                if (paths != null && paths.isNotEmpty()) {
                    fragmentAlbumHelper.startSongGroupQuery(queryDto, paths, item, this)
                }
            }
        }
        finishSelectionMode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request code 21 is the private folder result, handled whatever the result code.
        if (21 == requestCode) {
            // Nothing to refresh when the private folder action was cancelled or failed
            if (intent != null && (intent.getBooleanExtra("isPrivateActionCancel", false) || intent.getBooleanExtra("isPrivateActionError", false))) {
                // This early return also skips super.onActivityResult, unlike every other path
                // through this method.
                return
            }
            // The selection is reported to the helper before the reload and before selection mode
            // ends.
            locationsOptionsMenuHelper.onPathsSelected(presenter.getSelectedItemsForAction())
            presenter.reload()
            finishSelectionMode()
        }
        // Request 2 with result code 10 does a full reload when "refreshLocationsGallery" is set.
        // Otherwise it drops the removed items locally and redraws without reloading.
        if (2 == requestCode && resultCode == 10) {
            if (intent != null && intent.getBooleanExtra("refreshLocationsGallery", false)) {
                presenter.reload()
                finishSelectionMode()
            } else {
                presenter.onItemsRemoved()
                refreshView()
                actionMode?.finish()
            }
        }
        // Reached for every request code except the cancelled or failed private folder result
        // above.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onClick(view: View?) {
        mLog.debug("AbstractDataFragment", "onClick")
    }

    @SuppressLint("MissingSuperCall")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the adapter's locations after a configuration change, so getItemWidth's
        // orientation-based width is used again. It needs showView to have assigned the adapter.
        swimLaneSectionAdapter.reloadLocations()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh query on every onCreate. Its "GALLERY_MAP" type matches getContentType and the
        // only case getPage names.
        queryDto = CloudAppListQueryDtoImpl()
        queryDto.typeOfItem = "GALLERY_MAP"
        descriptionVisitor = filesVisitorFactory.create(this, -1, this)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.swim_lane_fragment_options_menu, menu)
        val item = menu.findItem(R.id.search)
        // Hides the search item for every source except 1. The null-safe call tolerates a menu
        // resource without a search item.
        if (sourceType == 1) {
            item?.isVisible = true
        } else {
            item?.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentView = inflater.inflate(R.layout.fragment_swim_lane_view, container, false)
        arguments?.let {
            sourceType = it.getInt("SOURCE")
        }
        val view = fragmentView
        swimLaneRecyclerView = view.findViewById(R.id.swimLaneViewWrapper)
        scrollingScrubberView = view.findViewById(R.id.swim_lane_scrolling_scrubber)
        // The presenter receives the root view only after both child views have been found.
        presenter.onViewAttached(view)
        return fragmentView
    }

    override fun onDataContentChanged(changed: Boolean) {
        mLog.debug("AbstractDataFragment", "onDataContentChanged")
    }

    override fun onDeleteActionPerformed(action: ActionFilter?): Boolean {
        // Reports the selected items, removes them locally, redraws and closes the action mode,
        // then stores the delete time under "data_change_type_delete_timestamp". Returning true
        // marks the action as handled.
        locationsOptionsMenuHelper.onUrisSelected(presenter.getSelectedItemsForAction())
        presenter.onItemsRemoved()
        refreshView()
        actionMode?.finish()
        preferences.putLong(System.currentTimeMillis(), "data_change_type_delete_timestamp")
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released after super.onDestroy, so the presenter keeps its data source through the base
        // class teardown.
        presenter.releaseDataSource()
    }

    override fun onFavoriteActionPerformed(action: ActionFilter?): Boolean {
        mLog.debug("e", "onFavoriteActionPerformed")
        preferences.putLong(System.currentTimeMillis(), "data_change_type_favorite_timestamp")
        // Besides the timestamp, a favorite action also sets the "favorite_updated" flag.
        preferences.putBoolean("favorite_updated", true)
        finishSelectionMode()
        return true
    }

    override fun onItemClick(recyclerView: RecyclerView?, view: View?, position: Int, id: Long) {
        mLog.debug("AbstractDataFragment", "onItemClick")
    }

    override fun scrollToPosition(position: Int) {
        swimLaneRecyclerView.scrollToPosition(position)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        swimLaneSectionAdapter.refreshLocations()
    }

    override fun scrollListBy(dy: Int) {
        swimLaneRecyclerView.scrollBy(0, dy)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.print_shop) {
            val fragmentActivity = getFragmentActivity()
            // The print shop item always passes an empty selection list.
            printSelectedItems(fragmentActivity, emptyList<Any>())
            return true
        }
        if (itemId == R.id.select_content) {
            val fragmentActivity = getFragmentActivity()
            // Selection mode only starts while the presenter is not loading. The old selection is
            // cleared, and every row is redrawn so the rows can show selection state.
            if (!presenter.isLoading()) {
                presenter.getSelectedItems().clear()
                presenter.setForeground(true)
                swimLaneSectionAdapter.notifyDataSetChanged()
                // Only one action mode is started. Pressing the item again reuses it but replaces
                // its custom view.
                if (actionMode == null) {
                    actionMode = (fragmentActivity as AppCompatActivity).startSupportActionMode(LocationsActionModeCallback(this))
                }
                actionMode?.customView = View.inflate(context, R.layout.action_mode_custom_view, null) as TextView
                // Right after the clear, the count is 0, so the label is formatted with 0.
                val string = getString(R.string.selected_format, presenter.getSelectedItems().size)
                (actionMode?.customView as? TextView)?.text = string
            }
            return true
        }
        if (itemId == R.id.search) {
            val activity = requireActivity()
            val page = getPage(queryDto.typeOfItem)
            // Search needs a non-null activity, so requireActivity throws while the fragment is
            // detached.
            mainMenuSearchHandler.showToast(activity, page, searchMenuController.isSearchExpanded())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Menu visibility is delegated entirely to the shared helper.
        menuHelper.prepareMenu(menu)
    }

    override fun onPrintFolderActionPerformed(action: ActionFilter?): Boolean {
        mLog.debug("e", "onPrintFolderActionPerformed")
        preferences.putLong(System.currentTimeMillis(), "data_change_type_print_folder_timestamp")
        finishSelectionMode()
        return true
    }

    override fun onRefreshActivity(requestCode: Int, resultCode: Int, intent: Intent?) {
        mLog.debug("AbstractDataFragment", "onRefreshActivity")
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSelectSwipeChange(recyclerView: RecyclerView?, start: Int, end: Int, selected: Boolean) {
        mLog.debug("AbstractDataFragment", "onSelectSwipeChange")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // The scrubber responds to touches only when this feature flag is on.
        val feature = featureManagerProvider.get().isFeatureEnabled("allTabScrollingScrubberEnabled")
        val layoutManager = swimLaneRecyclerView.layoutManager
        // The scrubber is only driven while the list is not scrolled to its end
        val shouldShowScrubber = if (layoutManager != null) {
            // For example, with 10 items the last index is 9. A last visible position of 7 gives 7
            // < 9, so the scrubber is driven. A position of 9 gives false, and the scrubber is
            // left alone at the end of the list.
            val itemCount = layoutManager.itemCount - 1
            val lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            lastVisibleItemPosition < itemCount
        } else false
        if (feature && scrollingScrubberHelper != null && shouldShowScrubber) {
            // A move activates the scrubber once, then updates its position on every move. Lifting
            // the finger schedules the hide and marks it inactive. Other actions are ignored.
            when (motionEvent?.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (scrollingScrubberHelper?.isActive() != true) {
                        scrollingScrubberHelper?.activate()
                    }
                    scrollingScrubberHelper?.updatePosition()
                }
                MotionEvent.ACTION_UP -> {
                    scrollingScrubberHelper?.scheduleHide()
                    scrollingScrubberHelper?.setActive(false)
                }
            }
        }
        // Returning false leaves the touch to the RecyclerView, so scrolling still happens
        // normally.
        return false
    }

    override fun onUpdatePlaylistAlbumsActionPerformed(action: ActionFilter?): Boolean {
        mLog.debug("e", "onUpdatePlaylistAlbumsActionPerformed")
        preferences.putLong(System.currentTimeMillis(), "data_change_type_album_timestamp")
        finishSelectionMode()
        return true
    }

    fun printSelectedItems(activity: FragmentActivity?, selectedItems: List<*>) {
        val printServiceHelper = printSelectionListener
        val fragmentActivity = getFragmentActivity()
        // The print source is the category name of the query's item type, "GALLERY_MAP" here.
        val printSource = com.bridato.syncdrive.android.ui.util.FileUtils.getCategoryName(queryDto.typeOfItem)
        printServiceHelper.onMediaSelected(fragmentActivity, ArrayList(selectedItems), printSource)
    }

    override fun refreshOnResetFilters() {
        mLog.debug("AbstractDataFragment", "refreshOnResetFilters")
    }

    override fun hideScrubber() {
        // Only a visible scrubber is set to GONE. Other states are left as they are.
        if (scrollingScrubberView.visibility == View.VISIBLE) {
            scrollingScrubberView.visibility = View.GONE
        }
    }

    override fun showEmpty() {
        // The host activity must be a LocationsGalleryViewActivity, otherwise the cast throws
        // ClassCastException. An empty result leaves this screen rather than showing an empty
        // view.
        val activity = requireActivity()
        (activity as LocationsGalleryViewActivity).escapeFragment()
    }

    override fun showItemDetails(swimLaneMediaItem: LocationGroupItem) {
        val activity = requireActivity()
        (activity as LocationsGalleryViewActivity).launchLocationsTimelineView(true)
    }

    override fun showDescription(descriptionItem: DescriptionItem?) {
        itemActionHelper.visitItem(descriptionItem, descriptionVisitor)
    }

    override fun showPosition(position: Int) {
        // Toggling happens only when the presenter reports loading and an action mode exists.
        // Otherwise a tap at the position does nothing here.
        if (presenter.isLoading() && actionMode != null) {
            // The cast throws if the adapter's location at this position is not a
            // LocationGroupItem.
            val model = swimLaneSectionAdapter.locations.get(position) as LocationGroupItem
            if (presenter.getSelectedItems().contains(model)) {
                presenter.getSelectedItems().remove(model)
                swimLaneSectionAdapter.setSelection(position, false)
            } else {
                presenter.getSelectedItems().add(model)
                swimLaneSectionAdapter.setSelection(position, true)
            }
            // Invalidating lets the action mode menu update for the new selection before the row
            // and count label are redrawn. For example, adding a third item sets the label to the
            // selected format with 3.
            actionMode.invalidate()
            swimLaneSectionAdapter.notifyItemChanged(position)
            val selected = getString(R.string.selected_format, presenter.getSelectedItems().size)
            val customTaskView = actionMode?.customView
            (customTaskView as? TextView)?.text = selected
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showView(view: View?) {
        val activity = requireActivity()
        // A new adapter is built on each call and reloaded before it is attached, so the list
        // shows fresh locations.
        swimLaneSectionAdapter = SwimLaneSectionAdapter(activity, presenter, mApiConfigManager)
        swimLaneSectionAdapter.reloadLocations()
        swimLaneRecyclerView.let {
            it.visibility = View.VISIBLE
            it.layoutManager = LinearLayoutManager(requireActivity())
            it.adapter = swimLaneSectionAdapter
        }
        swimLaneRecyclerView.setOnTouchListener(this)
        // Detaches the previous scrubber from scroll events and from the thumb's touches, so
        // repeated showView calls do not stack listeners.
        scrollingScrubberHelper?.let {
            swimLaneRecyclerView.removeOnScrollListener(it)
            scrollingScrubberView.setOnTouchListener(null)
        }
        // The new scrubber gets this fragment in two roles and the handler factory for its delayed
        // work.
        val scrollingScrubber = ScrollingScrubber(this, this, null, mLog, handlerFactory)
        scrollingScrubberHelper = scrollingScrubber
        scrollingScrubberView.setOnTouchListener(scrollingScrubber)
        // Resets the thumb to the top (y = 0) before scroll events start moving it.
        setScrollProgress(0f)
        swimLaneRecyclerView.addOnScrollListener(scrollingScrubber)
    }

    override fun showScrubber() {
        // Only a GONE scrubber is made visible. INVISIBLE is left unchanged.
        if (View.GONE == scrollingScrubberView.visibility) {
            scrollingScrubberView.visibility = View.VISIBLE
        }
    }

    override fun setScrollProgress(progress: Float) {
        // The progress value is used directly as the thumb's y coordinate in pixels.
        scrollingScrubberView.y = progress
    }

    /** Makes a story of the items, leaving out those a story cannot show (as the detail view's add to story does). */
    fun addToStory(items: ArrayList<DescriptionItem>) {
        // The item filtering and story creation are delegated to the story player.
        storyPlayer.filterUnsupportedItems(fragmentActivity, null, this, null, items)
    }

    /** The screen name search is opened from, for the item type shown (the map gallery's own). */
    private fun getPage(typeOfItem: String?): String? {
        return when (typeOfItem) {
            "GALLERY_MAP" -> getString(R.string.screen_photos_and_videos_mapview)
            else -> null
        }
    }

    /**
     * Deletes the items, or removes them from the group shown, as one action. The action is kept
     * on the download helper while it runs, as the favorite action is.
     */
    fun deleteItems(items: ArrayList<DescriptionItem>, remove: Boolean, listItemCount: Int, typeOfItem: String?) {
        // Does nothing when the fragment is not attached to an activity.
        val activity = activity ?: return
        if (remove) {
            // With remove set, a group-items bundle goes to the update playlists and albums
            // action. Otherwise a my-files bundle carrying "list item count" goes to the delete
            // action.
            val bundle = mBundleHelperProvider.get().createGroupItemsBundle(typeOfItem, items, null, listItemCount, false)
            val action = updatePlaylistsAlbumsActionFactory.create(activity, null, true)
            // The listener is set before accept, so the download helper already holds the running
            // action.
            downloadHelper.actionListener = action
            action.accept(bundle, this)
        } else {
            val bundle = mBundleHelperProvider.get().createMyFilesBundle(items, typeOfItem, false)
            bundle.putInt("list item count", listItemCount)
            val action = deleteFileActionFactory.create(activity)
            downloadHelper.actionListener = action
            action.accept(bundle, this)
        }
    }

    /** Removes the item at the position from the group shown. */
    fun removeItem(position: Int, item: DescriptionItem) {
        val activity = activity ?: return
        // The bundle carries itemsSize, taken from the base fragment, as the list size.
        val bundle = mBundleHelperProvider.get().createGroupItemBundle(queryDto.typeOfItem, item, null, position, itemsSize, false)
        val action = updatePlaylistsAlbumsActionFactory.create(activity, null, true)
        downloadHelper.actionListener = action
        action.accept(bundle, this)
    }

    /** Deletes the item at the position. */
    fun deleteItem(position: Int, item: DescriptionItem) {
        val activity = activity ?: return
        // Like removeItem, except the bundle goes to the delete action instead of the group update
        // action.
        val bundle = mBundleHelperProvider.get().createItemBundle(item, queryDto.typeOfItem, itemsSize, false)
        val action = deleteFileActionFactory.create(activity)
        downloadHelper.actionListener = action
        action.accept(bundle, this)
    }

    fun finishSelectionMode() {
        // Redraws first, then closes the action mode. This is safe when there is no action mode,
        // because of the null-safe call.
        refreshView()
        actionMode?.finish()
    }
}
