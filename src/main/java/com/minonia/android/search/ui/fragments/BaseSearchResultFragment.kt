/*
 * Builds the search result screen as a fragment that shows results in a RecyclerView grid, with
 * paging, an empty state, an offline state and a selection action mode. onCreateView reads the
 * query from the arguments, asks the subclass for a SearchModel and a grid item view, wraps them
 * in a SearchResultsAdapter (or SectionedGridAdapter for sectioned models), and starts the first
 * search. The model calls back into onFinished after each load, which either asks for another page
 * or settles the list, empty view and scroll position. onPause saves the scroll range that
 * onFinished later uses. Action mode callbacks, the bottom menu and the options menu all turn menu
 * item ids into calls on searchModel or personPresenter.
 */
package com.minonia.android.search.ui.fragments

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.google.android.material.navigation.NavigationBarMenu
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.SearchResourceIds
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.adapters.SearchResultsAdapter
import com.minonia.android.search.ui.adapters.SectionedGridAdapter
import com.minonia.android.search.ui.listener.SearchErrorListener
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.ui.models.SearchModel
import com.minonia.android.search.ui.models.SectionedSearchModel
import com.minonia.android.search.ui.presenters.PersonPresenter
import com.minonia.android.search.ui.views.BaseSearchAdapter
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.search.ui.views.SearchBaseViewProvider
import com.minonia.android.search.ui.views.SearchPageListener
import com.minonia.android.search.ui.widgets.SpaceItemDecoration
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.mockable.android.widget.ToastMaker
import com.minonia.syncdrive.android.ui.util.TextStyleUtils
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView

/**
 * Base fragment generic over the result item type. Subclasses supply the model, the grid item view
 * and updateViewState, and may override the menu visibility rules, the column count and the
 * empty-state resources.
 */
abstract class BaseSearchResultFragment<T : SearchBaseItem> : Fragment(),
    SearchPageListener, SearchErrorListener, ActionMode.Callback, BottomSimpleMenuView.OnMenuItemSelectedListener {

    /**
     * Holds the selection action mode from onCreateActionMode until it is replaced through
     * setActionMode; finishActionMode and onPositionSelected go through it, and both do nothing
     * while it is null.
     */
    internal var actionMode: ActionMode? = null

    /**
     * Set in onFinished when a settled load ends with zero items. updateEmptyView fills and shows
     * the empty layout only while this is true.
     */
    private var emptyStateShown = false

    /**
     * Adapter size at the moment onFinished last requested another page. If a later load leaves
     * the size unchanged, onFinished stops paging and settles the list. It is reset to 0 or
     * INITIAL_INDEX whenever paging stops or results reload.
     */
    private var lastLoadedItemCount = INITIAL_INDEX

    /**
     * Set by markNeedsRefresh and cleared in onResume, which rebinds the whole adapter once.
     */
    private var needsRefresh = false

    /**
     * First fully visible position saved in onPause, or set through setScrollPosition. onFinished
     * scrolls back to it once, then resets it to -1.
     */
    internal var scrollPosition: Int = -1

    /**
     * Last visible position saved in onPause. With scrollPosition it gives the visible span that
     * onFinished compares with the adapter size.
     */
    private var scrollLastPosition: Int = -1

    /**
     * Menu of the current action mode, captured in onPrepareActionMode. onPositionSelected and
     * updateFavouritesMenuItem change item visibility and titles through it.
     */
    private var optionsMenu: Menu? = null

    lateinit var searchModel: SearchModel<T>

    lateinit var searchManager: SearchProvidersManager

    lateinit var analyticsService: AnalyticsService

    lateinit var personPresenter: PersonPresenter<T>

    lateinit var gridAdapter: SearchResultsAdapter<T>

    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Paging listener built in onCreateView with the query in effect then. A query passed later
     * does not reach it.
     */
    private lateinit var recyclerViewOnScrollListener: PaginationScrollListener<T>

    lateinit var searchConfiguration: SearchConfiguration

    lateinit var queryDisplayName: String
    lateinit var searchItemActionProvider: SearchUiActions
    lateinit var placeholderHelper: ResourceFormatter
    lateinit var widgetHelper: ToastMaker

    private lateinit var searchGridItemView: BaseSearchAdapter<T>

    /**
     * Picks the landscape or portrait empty container to match the current orientation.
     * onCreateView calls it, and so does updateEmptyView, so the field follows rotation.
     */
    private fun bindEmptyView(view: View) {
        emptyView = if (Configuration.ORIENTATION_LANDSCAPE == appResources.configuration.orientation) {
            view.findViewById<LinearLayout>(R.id.search_ui_result_empty_view_land)
        } else {
            view.findViewById<LinearLayout>(R.id.search_ui_result_empty_view)
        }
    }

    /**
     * Fills the empty-state text from emptyTextId and passes "##" as the marker to
     * styleBetweenMarkers along with a ClickableSpan. Tapping the span calls showPreviousScreen on
     * the hosting SearchBaseView. Link movement is enabled first so the span can receive clicks,
     * and updateDrawState turns the underline off.
     */
    private fun setClickableTokenText(view: TextView, resourceIds: SearchResourceIds) {
        TextStyleUtils.enableLinkMovement(view)
        val text = placeholderHelper.formatResource(resourceIds.emptyTextId)
        view.text = TextStyleUtils.styleBetweenMarkers(
            text, "##",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    getSearchBaseView().showPreviousScreen()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            })
    }

    /**
     * Hides the progress bar and shows the empty container with the no-network title and image.
     * onError and onCreateView use it when the network is not allowed. A null view makes it return
     * without changes.
     */
    public fun showNoNetworkState(view: View?) {
        if (view == null) {
            return
        }
        progressBar?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.search_ui_result_empty_title_view)?.setText(R.string.search_ui_no_network_title)
        view.findViewById<ImageView>(R.id.search_ui_result_empty_image_view)?.setImageResource(R.drawable.search_ui_ic_empty_search)
        view.findViewById<TextView>(R.id.search_ui_result_empty_text_view)?.setText(searchConfiguration.getSearchLocale())
    }

    /**
     * Called by the model after each load. The saved visible span decides whether another page is
     * needed. Example: scrollPosition 10 and scrollLastPosition 30 give a span of 20, and 10 + 20
     * = 30 exceeds an adapter of 24 items. So if lastLoadedItemCount is not 24, it becomes 24 and
     * the next page is requested. With the defaults of -1 and -1, the sum is -1, so the list
     * settles at once.
     */
    override fun onFinished() {
        log.e("i", "onLoadFinished(), count = ${gridAdapter.getItemCount()}, scroll position = $scrollPosition, lastItemCount = $lastLoadedItemCount")
        val view = view
        if (view != null) {
            val firstVisibleItem = scrollPosition
            val visibleItemCount = scrollLastPosition - firstVisibleItem
            val needMoreData : Boolean = (firstVisibleItem + visibleItemCount > gridAdapter.getItemCount())
            // Request the next page only while the adapter keeps growing between loads
            if (!searchModel.hasNoSearchText() && needMoreData && lastLoadedItemCount != gridAdapter.getItemCount()) {
                // Recording the size before the request lets the next onFinished see whether the
                // load added items. If it did not, paging stops.
                lastLoadedItemCount = gridAdapter.getItemCount()
                getSearchQuery()?.let { searchQuery ->
                    searchModel.startSearch(searchQuery, gridAdapter, this, false)
                }
            } else {
                // Settling branch. It clears the progress bar, publishes the empty state to
                // subclasses and to updateEmptyView, and then either shows the empty layout or
                // shows the list.
                lastLoadedItemCount = 0
                progressBar?.visibility = View.GONE
                val emptyStateVisible = gridAdapter.getItemCount() == 0
                onEmptyStateChanged(emptyStateVisible)
                emptyStateShown = emptyStateVisible
                if (emptyStateVisible) {
                    updateEmptyView()
                } else {
                    view.let { fragmentView ->
                        emptyView?.visibility = View.GONE
                        fragmentView.findViewById<View>(R.id.empty_landscape)?.visibility = View.GONE
                        fragmentView.findViewById<View>(R.id.empty_portrait)?.visibility = View.GONE
                    }
                    // The target fragment must be a SearchFragment when one is set, or the cast
                    // throws.
                    val hasParent = targetFragment != null
                    if (hasParent) {
                        (targetFragment as SearchFragment).showSelectContentItem()
                    }
                    recyclerView?.visibility = View.VISIBLE
                    // Only positive saved positions are restored. Resetting to -1 afterwards keeps
                    // later loads from jumping back to the same place.
                    if (scrollPosition > 0) {
                        log.e("i", "onLoadFinished(), scrollToPosition = $scrollPosition")
                        gridLayoutManager.scrollToPosition(scrollPosition)
                        scrollPosition = -1
                    }
                }
                // Runs on both outcomes of a settled load, so subclasses can refresh their own
                // views after the list or empty state is decided.
                updateViewState()
            }
        }
    }

    open fun onEmptyStateChanged(isEmpty: Boolean) {}

    /**
     * Starts the action mode with this fragment as its callback. notify rebinds every row,
     * presumably so the rows can show selection state. onCreateView passes false because no
     * results are bound yet.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun startSelectionMode(notify: Boolean) {
        activity?.startActionMode(this)
        if(notify){
            gridAdapter.notifyDataSetChanged()
        }
    }

    fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * Refreshes the action mode title and menu after a selection change. The position argument is
     * used as the count in the "selected" text and is passed to shouldShowMenuItem. All-items mode
     * shows a fixed title instead. With no selection, the whole item-actions group is hidden and
     * the method returns early.
     */
    override fun onPositionSelected(position: Int) {
        val text = actionMode?.customView as TextView?
        if (searchModel.isAllItemsSelectedMode) {
            text?.text = getString(R.string.search_ui_changer_cover_title)
        } else {
            text?.text = getString(R.string.search_ui_selected_format, position)
        }
        if (!searchModel.hasSelection()) {
            optionsMenu?.let {
                it.setGroupVisible(R.id.search_ui_item_actions, false)
            }
            return
        } else {
            optionsMenu?.let {
                it.setGroupVisible(R.id.search_ui_item_actions, true)
            }
        }

        optionsMenu?.findItem(R.id.search_ui_create_slideshow)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_create_slideshow,  position)
        }
        optionsMenu?.findItem(R.id.search_ui_make_private)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_make_private, position)
        }
        optionsMenu?.findItem(R.id.search_ui_copy_share_link)?.let {
            // The copy-link item skips shouldShowMenuItem and depends only on whether the action
            // provider reports offline.
            it.isVisible = !searchItemActionProvider.isOffline()
        }
        optionsMenu?.findItem(R.id.search_ui_print_shop)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_print_shop, position)
        }
        optionsMenu?.findItem(R.id.search_ui_change_cover)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_change_cover, position)
        }
        optionsMenu?.findItem(R.id.search_ui_remove)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_remove, position)
        }
        optionsMenu?.findItem(R.id.search_ui_create_collage)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_create_collage, position)
        }
        optionsMenu?.findItem(R.id.search_ui_edit_photo)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_edit_photo, position)
        }
        optionsMenu?.findItem(R.id.search_ui_play)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_play, position)
        }
        optionsMenu?.findItem(R.id.search_ui_info)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_info, position)
        }
        optionsMenu?.findItem(R.id.search_ui_share)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_share, position)
        }
        optionsMenu?.findItem(R.id.search_ui_add_to)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_add_to, position)
        }
        optionsMenu?.findItem(R.id.search_ui_favorite)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_favorite, position)
        }
        optionsMenu?.findItem(R.id.search_ui_download)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_download, position)
        }
        optionsMenu?.findItem(R.id.search_ui_add_to_print_album)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_add_to_print_album, position)
        }
        optionsMenu?.findItem(R.id.search_ui_date_range)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_date_range, position)
        }
        optionsMenu?.findItem(R.id.search_ui_delete)?.let {
            it.isVisible = shouldShowMenuItem(R.id.search_ui_delete, position)
        }
        // Runs after the menu is rebuilt, whenever there is a selection.
        searchModel.checkIfAllFavouritesSelected()
    }

    // Tag: InnerClasses
    class PaginationScrollListener<T : SearchBaseItem>(
        private val layoutManager: GridLayoutManager,
        private val searchModel: SearchModel<T>,
        private val adapter: SearchResultsAdapter<T>,
        private val query: SearchQuery,
        private val fragment: BaseSearchResultFragment<*>
    ) : RecyclerView.OnScrollListener() {

        /**
         * Asks for the next page when the last loaded row is on screen. Example: 12 children,
         * first visible 40 and 52 total give 52 >= 52. The request then goes out only if 52 is at
         * least the model's resultCount and firstVisibleItem is not -1, which layout managers
         * return when nothing is laid out. Favourites-only mode and an empty search text turn
         * paging off.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val allowPagination = !searchModel.isFavouriteOnly && !searchModel.hasNoSearchText()
            if (allowPagination &&
                (visibleItemCount + firstVisibleItem >= totalItemCount) &&
                firstVisibleItem >= 0 &&
                totalItemCount >= searchModel.resultCount) {
                searchModel.startSearch(query, adapter, fragment, false)
            }
        }
    }

    // Tag: InnerClasses
    class ItemSpanSizeLookup<T : SearchBaseItem>(
        private val adapter: SearchResultsAdapter<T>,
        private val spanCount: Int
    ) : GridLayoutManager.SpanSizeLookup() {

        /**
         * Example with spanCount 3: rows of view type 1, 2 or 3 span all 3 columns and every other
         * row takes one cell. The lookup has to be rebuilt when the column count changes, which
         * onConfigurationChanged does.
         */
        override fun getSpanSize(position: Int): Int {
            // View types 1, 2 and 3 take the full row
            return when (adapter.getItemViewType(position)) {
                1,
                2,
                3 -> spanCount
                else -> 1
            }
        }
    }

    open fun onItemSelectionChanged(position: Int, isSelected: Boolean) {}

    /**
     * Any search error is shown as the no-network state. Subclasses cannot override this.
     */
    final override fun onError(exception: Exception) {
        showNoNetworkState(view)
    }

    abstract fun updateViewState()

    abstract fun createSearchModel(): SearchModel<T>

    /**
     * Clears the selection, brings back the header that onCreateActionMode hid, and rebinds every
     * row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public fun resetHeaderAndRefresh() {
        searchModel.resetSelection()
        gridAdapter.showHeader(true)
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * Column count comes from integer resources, with separate values for landscape and portrait.
     * It is read in onCreateView and again on each configuration change.
     */
    open fun getColumnCount(): Int {
        return if (Configuration.ORIENTATION_LANDSCAPE == appResources.configuration.orientation) {
            appResources.getInteger(R.integer.search_ui_result_column_count_landscape)
        } else {
            appResources.getInteger(R.integer.search_ui_result_column_count)
        }
    }

    abstract fun createGridItemView(): BaseSearchAdapter<T>

    /**
     * A negative index appends the spacing decoration after any already added.
     */
    open fun addGridItemDecoration(animatedRecyclerView: RecyclerView, activity: FragmentActivity) {
        val spacing = SpaceItemDecoration(activity, R.dimen.search_ui_grid_result_item_offset)
        animatedRecyclerView.addItemDecoration(spacing, RecyclerView.NO_POSITION)
    }

    /**
     * Turns each action menu id into a numeric action code for searchModel.onMenuAction. Only
     * favourite and delete pass the adapter along. It returns false with no action when the query
     * or activity is missing. Unknown ids go to personPresenter with 0 standing in for a null
     * item, and the method returns false for them.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        val searchQuery = getSearchQuery() ?: return false
        val fragmentActivity = activity ?: return false
        return when (item?.itemId) {
            R.id.search_ui_share -> {
                searchModel.onMenuAction(fragmentActivity, 7, searchQuery, null)
                true
            }
            R.id.search_ui_download -> {
                searchModel.onMenuAction(fragmentActivity, 1, searchQuery, null)
                true
            }
            R.id.search_ui_add_to -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    2,
                    searchQuery,
                    null
                )
                true
            }
            R.id.search_ui_favorite -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    3,
                    searchQuery,
                    gridAdapter
                )
                true
            }
            R.id.search_ui_copy_share_link -> {
                searchModel.onMenuAction(fragmentActivity, 4, searchQuery, null)
                true
            }
            R.id.search_ui_delete -> {
                searchModel.onMenuAction(fragmentActivity, 5, searchQuery, gridAdapter)
                true
            }
            R.id.search_ui_create_slideshow -> {
                searchModel.onMenuAction(fragmentActivity, 6, searchQuery, null)
                true
            }
            R.id.search_ui_make_private -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    10,
                    searchQuery,
                    null
                )
                true
            }
            R.id.search_ui_create_collage -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    11,
                    searchQuery,
                    null
                )
                true
            }
            R.id.search_ui_print_shop -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    12,
                    searchQuery,
                    null
                )
                true
            }
            R.id.search_ui_edit_photo -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    13,
                    searchQuery,
                    null
                )
                true
            }
            R.id.search_ui_remove -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    14,
                    searchQuery,
                    null
                )
                true
            }
            R.id.search_ui_play -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    15,
                    searchQuery,
                    null
                )
                true
            }
            R.id.search_ui_info -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    16,
                    searchQuery,
                    null
                )
                true
            }
            R.id.search_ui_add_to_print_album -> {
                searchModel.onMenuAction(
                    fragmentActivity,
                    18,
                    searchQuery,
                    null
                )
                true
            }
            else -> {
                personPresenter.handleQueryAction(item?.itemId ?: 0, searchQuery)
                false
            }
        }
    }

    /**
     * Rebuilds the grid's span count and span lookup for the new orientation, then re-runs
     * updateEmptyView so the orientation-specific empty container is used.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val columnCount = getColumnCount()
        gridLayoutManager.spanCount = columnCount
        gridLayoutManager.spanSizeLookup = ItemSpanSizeLookup(gridAdapter, columnCount)
        updateEmptyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any lateinit service such as log, reachability or appResources is
        // read.
        DependencyInjector.inject(this, activity)
        getView()?.let { view ->
            activity?.let { activity ->
                WindowInsetsUtils.applyInsets(activity, view)
            }
        }
        log.b("i", "onCreate")
    }

    /**
     * Inflates the selection menu with its item-actions group hidden until something is selected.
     * It also hides the grid header and installs the custom title view that onPositionSelected
     * writes into.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menuInflater?.inflate(R.menu.search_ui_file_person_actionmode, menu)
        menu?.setGroupVisible(R.id.search_ui_item_actions, false)
        gridAdapter.showHeader(false)
        actionMode = mode
        actionMode?.setCustomView(View.inflate(context, R.layout.search_ui_action_mode_custom_view, null))
        return true
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns no view when there is no activity, no query argument or no container, and no
        // state is then initialised.
        val activity = activity
        val searchQuery: SearchQuery? = getSearchQuery()
        if (activity == null || searchQuery == null || container == null) {
            return null
        }
        queryDisplayName = searchQuery.displayName

        // Order matters here. The model and item view must exist before the adapter, the adapter
        // before the presenter, and the layout manager and adapter before the scroll listener,
        // because each is passed to the next.
        searchModel = createSearchModel()
        searchGridItemView = createGridItemView()

        // Sectioned models get the sectioned adapter. Every other model gets the plain one.
        gridAdapter = if (searchModel is SectionedSearchModel) {
            SectionedGridAdapter(
                log, searchGridItemView,
                searchModel as SectionedSearchModel<T>
            )
        } else {
            SearchResultsAdapter(log, searchGridItemView, searchModel as SearchModel<T>)
        }

        val singleFragmentDataModelInjectable = this@BaseSearchResultFragment.getSearchBaseView()
        personPresenter = PersonPresenter(activity, searchModel, this,
            singleFragmentDataModelInjectable, gridAdapter, analyticsService)
        // The model keeps a reference back to the presenter created with it.
        searchModel.personPresenter = personPresenter
        val columnCount = getColumnCount()
        gridLayoutManager = GridLayoutManager(activity, columnCount)
        gridLayoutManager.spanSizeLookup = ItemSpanSizeLookup(gridAdapter, columnCount)
        recyclerViewOnScrollListener = PaginationScrollListener(gridLayoutManager, searchModel, gridAdapter, searchQuery,this)

        val rootView = inflater.inflate(R.layout.search_ui_search_result_fragment, container, false)
        val container = rootView.findViewById<View>(R.id.search_ui_container)
        context?.let {
            container.setBackgroundColor(ContextCompat.getColor(it, android.R.color.white))
        }

        bindEmptyView(rootView)

        activity?.let { activity ->
            progressBar = rootView.findViewById<ProgressBar>(R.id.search_ui_result_progress)
            recyclerView = rootView.findViewById<RecyclerView>(R.id.search_ui_result_recycler_view)

            recyclerView?.let { view ->
                view.layoutManager = gridLayoutManager
                view.adapter = gridAdapter
                view.addOnScrollListener(recyclerViewOnScrollListener)
                addGridItemDecoration(view, activity)
                gridAdapter.setRecyclerView(view)
            }
        }

        // In selection mode every item is selected up front. The action mode opens without a
        // rebind, and the menu and title are refreshed with position 0.
        if (isForSelection()) {
            searchModel.setAllItemsSelectedMode()
            startSelectionMode(false)
            onPositionSelected(0)
        }

        // The first search starts only if reachability allows the network for "Any". Otherwise the
        // offline state is shown on the new root view.
        if (reachability.isNetworkAllowed("Any")) {
            searchModel.startSearch(searchQuery, gridAdapter, this, false)
        } else {
            showNoNetworkState(rootView)
        }

        return rootView
    }

    /**
     * Hides the bottom selection bar and then lets the presenter handle leaving selection through
     * onBackPressed.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        val bottomActionView = view?.findViewById<BottomSimpleMenuView>(R.id.search_ui_bottom_action_bar_on_media_selection)
        bottomActionView?.let { view ->
            view.hide()
            view.visibility = View.GONE
        }
        personPresenter.onBackPressed()
    }

    // Tag: BottomMenu
    final override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Bottom bar items go through the same id mapping as the action mode, with no mode passed.
        return onActionItemClicked(null, item)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Moves the item whose id matches the adapter's header item to the end of the list from
        // getItems. Then breaks, so the loop never continues over the list it just changed.
        val searchItems: MutableList<T> = gridAdapter.getItems()
        gridAdapter.headerItem?.let { headerItem ->
            for (searchItem in searchItems) {
                if (headerItem.id == searchItem.id) {
                    searchItems.remove(searchItem)
                    searchItems.add(searchItem)
                    break
                }
            }
        }

        val searchQuery = getSearchQuery() ?: return false
        // The model gets the first try at the custom action. Unhandled items fall back to the
        // Fragment default.
        val isHandledInModel : Boolean = searchModel.onCustomAction(item.itemId, searchQuery, queryDisplayName, activity, searchItems)
        return if (isHandledInModel) true
        else super.onOptionsItemSelected(item)
    }

    /**
     * Saves the visible range so onFinished can decide on paging and restore the scroll after a
     * reload.
     */
    final override fun onPause() {
        val gridLayoutManager = gridLayoutManager
        scrollPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
        scrollLastPosition = gridLayoutManager.findLastVisibleItemPosition()
        log.e("i", "onPause(), scrollPosition = $scrollPosition, scrollLastPosition = $scrollLastPosition")
        super.onPause()
    }

    /**
     * Captures the action mode menu. Then posts a favourite-title refresh to the main looper with
     * a 10 ms delay, so it runs after this callback, with optionsMenu already set. Returning false
     * reports that this call did not change the menu itself.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        optionsMenu = menu
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ updateFavouritesMenuItem(this@BaseSearchResultFragment, false) }, 10)
        return false
    }

    /**
     * Sets the title from getDisplayTitle on every resume and rebinds the adapter once if
     * markNeedsRefresh was called while the fragment was away.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        log.e("i", "onResume(), title = %s", getDisplayTitle())
        super.onResume()
        updateTitle(getDisplayTitle())
        if (needsRefresh) {
            needsRefresh = false
            gridAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears the adapter and all paging and scroll state, shows the progress bar, and starts a new
     * search with the last flag set to true. Other search calls pass false. A missing query leaves
     * the progress bar showing.
     */
    public fun reloadSearchResults() {
        val searchQuery = getSearchQuery()
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        gridAdapter.onEmpty()
        scrollPosition = -1
        scrollLastPosition = -1
        lastLoadedItemCount = INITIAL_INDEX
        searchQuery?.let {
            searchModel.startSearch(it, gridAdapter, this, true)
        }
    }

    /**
     * Does nothing without a view or empty-state resource ids. The container is made visible and
     * its contents are filled only while emptyStateShown is true.
     */
    public fun updateEmptyView() {
        val view = view ?: return
        val resources = getEmptyResourceIds() ?: return
        bindEmptyView(view)
        if (emptyStateShown) {
            emptyView?.visibility = View.VISIBLE
            if (Configuration.ORIENTATION_LANDSCAPE == appResources.configuration.orientation) {
                view.findViewById<View>(R.id.empty_landscape).visibility = View.VISIBLE
                view.findViewById<View>(R.id.empty_portrait).visibility = View.GONE
                view.findViewById<TextView>(R.id.search_ui_result_empty_title_view_land)
                    ?.setText(resources.emptyTitleId)
                view.findViewById<ImageView>(R.id.search_ui_result_empty_image_view_land)
                    ?.setImageResource(resources.emptyIconId)
                val emptyTextView = view.findViewById<TextView>(R.id.search_ui_result_empty_text_view_land)
                if (emptyTextView != null) {
                    setClickableTokenText(emptyTextView, resources)
                }
            } else {
                view.findViewById<View>(R.id.empty_landscape).visibility = View.GONE
                view.findViewById<View>(R.id.empty_portrait).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.search_ui_result_empty_title_view)
                    ?.setText(resources.emptyTitleId)
                view.findViewById<ImageView>(R.id.search_ui_result_empty_image_view)
                    ?.setImageResource(resources.emptyIconId)
                val emptyTextView = view.findViewById<TextView>(R.id.search_ui_result_empty_text_view)
                if (emptyTextView != null) {
                    setClickableTokenText(emptyTextView, resources)
                }
            }
        }
    }

    /**
     * Subclasses may override this. The default reads a parcelable from the arguments, and null
     * makes updateEmptyView do nothing.
     */
    public open fun getEmptyResourceIds(): SearchResourceIds? {
        return arguments?.getParcelable("search.empty.resource.ids")
    }

    public fun markNeedsRefresh() {
        needsRefresh = true
    }

    /**
     * The stored name is used unless it is empty. In that case the query's display name is used,
     * and an empty string if there is no query.
     */
    public open fun getDisplayTitle(): String {
        return queryDisplayName.ifEmpty {
            getSearchQuery()?.displayName ?: ""
        }
    }

    public open fun setDisplayTitle(title: String) {
        queryDisplayName = title
    }

    public open fun updateTitle(title: String) {
        getSearchBaseView().showTitle(title)
    }

    /**
     * Runs the favourite title change on the UI thread whichever thread calls it, because it edits
     * the action mode menu.
     */
    public open fun setFavouriteState(favourite: Boolean) {
        activity?.runOnUiThread { updateFavouritesMenuItem(this, favourite) }
    }

    public fun setScrollPosition(scrollPosition: Int) {
        this.scrollPosition = scrollPosition
    }

    public fun getActionMode(): ActionMode? {
        return actionMode
    }

    public fun setActionMode(actionMode: ActionMode?) {
        this.actionMode = actionMode
    }

    public fun getSearchQuery(): SearchQuery? {
        return arguments?.getParcelable("search.query")
    }

    /**
     * False when there are no arguments or the flag is absent.
     */
    fun isForSelection(): Boolean {
        return arguments?.getBoolean("search.for.selection", false) ?: false
    }

    /**
     * Per-item visibility rules. Create slideshow follows isDeleteEnabled, print shop follows
     * isLoading, and add to print album follows isPersonSearch. Add to, share and download always
     * show, and favourite shows while the model allows selection. Anything else, such as delete,
     * info or play, stays hidden unless a subclass overrides this.
     */
    open fun shouldShowMenuItem(item: Int, selectionCount: Int): Boolean {
        var show: Boolean
        when (item) {
            R.id.search_ui_create_slideshow -> {
                show = searchItemActionProvider.isDeleteEnabled()
            }
            R.id.search_ui_print_shop -> {
                show = searchItemActionProvider.isLoading()
            }
            R.id.search_ui_add_to_print_album -> {
                show = searchItemActionProvider.isPersonSearch()
            }
            R.id.search_ui_add_to,
            R.id.search_ui_share,
            R.id.search_ui_download -> {
                show = true
            }
            R.id.search_ui_favorite -> {
                show = searchModel.allowsSelection()
            }
            else -> {
                // Example: with selection allowed and selection type 2, make-private stays false.
                // With type 5 it takes the value of isReadOnly().
                show = false
                // Query types 2 and 3 keep make-private hidden while selection is allowed
                if (item == R.id.search_ui_make_private &&
                    (!searchModel.allowsSelection() || searchModel.getSelectionType() != 2L && searchModel.getSelectionType() != 3L)) {
                    show = searchItemActionProvider.isReadOnly()
                }
            }
        }
        return show
    }

    companion object {

        const val INITIAL_INDEX = 0

        /**
         * Does nothing while the fragment has no captured menu or the menu lacks the favourite
         * item. Otherwise it sets the unfavourite title for true and the favourite title for
         * false, then invalidates the activity's options menu.
         */
        @JvmStatic fun updateFavouritesMenuItem(fragment: BaseSearchResultFragment<*>, favourite: Boolean) {
            fragment.log.b("i", "updateFavouritesMenuItem: ${fragment.optionsMenu}")
            val menu = fragment.optionsMenu ?: return
            val favoritesMenuItem = menu.findItem(R.id.search_ui_favorite)
            if (favoritesMenuItem != null) {
                if (favourite) {
                    fragment.log.b("i", "updateFavouritesMenuItem: remove from fav")
                    favoritesMenuItem.setTitle(R.string.search_ui_action_unfavorite)
                } else {
                    fragment.log.b("i", "updateFavouritesMenuItem: add to fav")
                    favoritesMenuItem.setTitle(R.string.search_ui_action_favorite)
                }
                fragment.getActivity()?.invalidateOptionsMenu()
            }
        }

        /**
         * Copies a navigation item's title into its content description. A missing id is ignored.
         */
        @JvmStatic fun NavigationBarMenu.setContentDescriptionFromTitle(itemId: Int) {
            val item = findItem(itemId)
            if (item != null) {
                item.setContentDescription(item.getTitle())
            }
        }
    }

    /**
     * The hosting activity must implement SearchBaseViewProvider. The cast fails otherwise, and
     * also when the fragment has no activity.
     */
    fun getSearchBaseView() : SearchBaseView {
        return (activity as SearchBaseViewProvider).getSearchBaseView()
    }

    lateinit var spanTokensHelper: TextStyleUtils
    lateinit var reachability: ReachabilityMonitor
    lateinit var appResources: Resources
    public lateinit var log: Logger2
    /**
     * View references are set in onCreateView. Every use goes through a safe call, so they do
     * nothing until the view exists.
     */
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var emptyView: LinearLayout? = null
}
