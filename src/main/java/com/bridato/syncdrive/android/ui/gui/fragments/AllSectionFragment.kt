/*
 * Shows query results in a RecyclerView grid. Media queries (gallery, picture, movie) wrap the
 * list adapter in a SectionedGridAdapter whose sections load through a callback; other queries
 * show the list adapter directly with Glide image preloading. onCreate reads dimensions and may
 * register for local content sync. onCreateView builds the layout manager, span lookup and
 * decoration and then calls initData, and onSectionsLoaded in the companion object attaches the
 * section adapter and rebuilds the sticky header and scrubber listeners. Taps and swipes arrive in
 * sectioned positions and are mapped to list positions before items are fetched or selected, while
 * the flags uiRefreshPending and needsAdapterRefresh decide whether a section reload replaces or
 * keeps the attached adapter.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter
import com.bridato.syncdrive.android.ui.gui.helpers.SectionsHelper
import com.bridato.syncdrive.android.ui.gui.listeners.SelectSwipeListener
import com.bridato.syncdrive.android.ui.gui.widget.TileSpacingDecoration as AllSectionItemDecoration
import com.bridato.syncdrive.android.ui.gui.widget.AllSectionLayoutManager
import com.bridato.syncdrive.android.ui.gui.widget.AllSectionSpanSizeLookup
import com.bridato.syncdrive.android.ui.recyclerview.PreloadScrollListener
import com.bridato.syncdrive.android.ui.scrollingscrubber.ScrollingScrubberPresenter
import com.bridato.syncdrive.android.ui.scrollingscrubber.ScrollingScrubberView
import com.bridato.syncdrive.android.ui.stickyheader.StickyHeaderHandler
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.localcontent.LocalContentSyncListener
import com.minonia.android.features.sectiontitle.SectionTitleFormatter
import com.minonia.android.common.injection.DependencyInjector
import kotlin.math.ceil

/**
 * The fragment is its own ScrollingScrubberView, swipe-selection listener, local content sync
 * listener and shared preference listener, so the scrubber presenter and sticky header handler
 * built in onSectionsLoaded call back into it for positions, sizes and visibility.
 */
open class AllSectionFragment : DataViewFragment(), ScrollingScrubberView, SelectSwipeListener,
    LocalContentSyncListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Created in onCreateView and set to null in onDestroy. Most getters below fall back to 0, 1
     * or false when it is null, but getSpanCount dereferences it directly, so that getter needs a
     * live view.
     */
    var sectionLayoutManager: AllSectionLayoutManager? = null

    /**
     * Looked up only when the allTabStickyHeaderEnabled feature is on, so it stays null otherwise
     * and hideStickyHeader and updateStickyHeader then do nothing.
     */
    var stickyHeaderView: View? = null

    /**
     * Set together with stickyHeaderView; updateStickyHeader assumes it is non-null whenever
     * stickyHeaderView is.
     */
    @JvmField
    var stickyHeaderText: TextView? = null

    /**
     * Rebuilt by onSectionsLoaded each time the section adapter is attached; the previous handler
     * is removed as a scroll listener first, so only one is registered at a time.
     */
    var stickyHeaderDecoration: StickyHeaderHandler? = null

    /**
     * Found only when the allTabScrollingScrubberEnabled feature is on; every show, hide, height
     * and position method checks it for null.
     */
    var scrollingScrubberView: View? = null
    /**
     * Created in onSectionsLoaded only when the scrubber view exists. It is both a scroll listener
     * on the list and the scrubber view's touch listener, and both links are removed before it is
     * replaced, and in onDestroy before it is released.
     */
    var scrollingScrubberPresenter: ScrollingScrubberPresenter? = null

    /**
     * The callback of the latest section load. Before a new SectionedGridAdapter is built, and in
     * destroyAdapter, its request callback is passed to _sectionAdapterHelper.removeCallback and
     * the field is cleared.
     */
    protected var sectionLoadCallback: DataCallback<SparseArray<SectionedGridAdapter.Section>>? = null
    var dividerDecoration: AllSectionItemDecoration? = null
    /**
     * Item count seen at the last offset calculation. A change from 120 to 135 items triggers one
     * recalculation; a second call at 135 does nothing.
     */
    var lastItemCount = 0
    /**
     * Non-null only for media queries. Its presence switches the click, swipe and item-size code
     * from raw list positions to sectioned positions that include header rows.
     */
    @JvmField var sectionAdapter: SectionedGridAdapter? = null
    /**
     * Starts true, so the first onSectionsLoaded attaches the adapter. onSyncSucceed and
     * onVisibleRefresh clear it before reloading, and onSectionsLoaded then keeps an already
     * attached adapter and only sets the flag back to true. destroyAdapter also resets it to true.
     */
    private var needsAdapterRefresh = true
    /**
     * Pixel spacing from resources, subtracted from each computed tile width.
     */
    private var tileSpacing = 0
    /**
     * Size returned by getItemSize for rows that are not of view type 1, and for every call made
     * while the fragment cannot measure.
     */
    private var sectionHeaderHeight = 0
    var sectionSpanSizeLookup: AllSectionSpanSizeLookup? = null
    private var initialOrientation = 0
    /**
     * Tile widths read by getItemSize, filled by calculateSpanWidths from the list width.
     */
    private var fifthSpanWidth = 0
    private var halfSpanWidth = 0
    private var thirdSpanWidthLandscape = 0
    private var thirdSpanWidthPortrait = 0
    /**
     * Set when the upload timestamp preference changes. The next successful sync then reloads
     * sections even if it did not ask for a UI refresh, and clears the flag.
     */
    var uiRefreshPending = false
    /**
     * Passed to each section load and released in onDestroy.
     */
    @JvmField var helper: SectionsHelper? = null
    /**
     * Receives setForceRefresh(true) when isRefreshRequired was set. It also holds the request
     * callbacks that are removed whenever the section adapter is replaced or destroyed.
     */
    val _sectionAdapterHelper = SectionAdapterHelper()
    /**
     * Reads the layout manager's saved state only when getState is called, and yields null when
     * the list or its layout manager is missing. initData stores the result in mAdapterState each
     * time it creates a new list adapter.
     */
    var mStateProvider = AdapterStateProvider { recyclerView?.layoutManager?.onSaveInstanceState() }
    var mAdapterState: android.os.Parcelable? = null
    @JvmField var sectionTitleProvider: SectionTitleFormatter? = null

    /**
     * Returns the span index of the item at the specified position.
     */
    override fun getSpanIndex(position: Int): Int {
        // Asks the span lookup using the layout manager's current span count. Without a layout
        // manager, every position is reported at index 0.
        mLog.debug(getLogTag("y"), "getSpanIndex")
        val allSectionLayoutManager = sectionLayoutManager
        return if (allSectionLayoutManager != null) {
            val spanIndex =
                allSectionLayoutManager.spanSizeLookup.getSpanIndex(position, allSectionLayoutManager.spanCount)
            spanIndex
        } else 0
    }

    /**
     * Returns the span size of the item at the specified position, 1 when no layout manager is set.
     */
    override fun getSpanSize(position: Int): Int {
        // Falls back to a span of 1 when either the layout manager or its lookup is null.
        val allSectionLayoutManager = sectionLayoutManager
        return if (allSectionLayoutManager == null || allSectionLayoutManager.spanSizeLookup == null) {
            1
        } else {
            allSectionLayoutManager.spanSizeLookup.getSpanSize(position)
        }
    }

    override fun hideScrollingScrubber() {
        mLog.debug(getLogTag("y"), "hideScrollingScrubber")
        // Only a visible scrubber is hidden, and showScrollingScrubber only reveals a GONE one, so
        // an INVISIBLE scrubber is left alone by both.
        if (scrollingScrubberView != null && scrollingScrubberView!!.visibility == View.VISIBLE) {
            scrollingScrubberView!!.visibility = View.GONE
        }
    }

    override fun showScrollingScrubber() {
        mLog.debug(getLogTag("y"), "showScrollingScrubber")
        if (scrollingScrubberView != null && View.GONE == scrollingScrubberView!!.visibility) {
            scrollingScrubberView!!.visibility = View.VISIBLE
        }
    }

    override fun getScrubberHeight(): Int {
        // Reports 0 when the scrubber feature is off and the view was never found.
        return if (scrollingScrubberView != null) scrollingScrubberView!!.height else 0
    }

    override fun isRecyclerViewReverseLayout(): Boolean {
        mLog.debug(getLogTag("y"), "isRecyclerViewReverseLayout")
        // Reports a normal layout when there is no layout manager.
        return sectionLayoutManager != null && sectionLayoutManager!!.reverseLayout
    }

    override fun findFirstVisibleItemPosition(): Int {
        mLog.debug(getLogTag("y"), "findFirstVisibleItemPosition")
        return sectionLayoutManager?.findFirstVisibleItemPosition() ?: 0
    }

    override fun scrollToPositionWithOffset(position: Int, offset: Int) {
        mLog.debug(getLogTag("y"), "scrollToPositionWithOffset")
        // The type check confirms that the list uses the AllSectionLayoutManager held in
        // sectionLayoutManager. An IndexOutOfBoundsException from the layout manager is logged and
        // that scroll is dropped.
        if (this.recyclerView != null && this.recyclerView!!.layoutManager is AllSectionLayoutManager) {
            try {
                sectionLayoutManager!!.scrollToPositionWithOffset(position, offset)
            } catch (e: IndexOutOfBoundsException) {
                mLog.error(getLogTag("y"), "IndexOutOfBoundsException:", e)
            }
        }
    }

    override fun setScrollProgress(yCoord: Float) {
        if (scrollingScrubberView != null) {
            scrollingScrubberView!!.y = yCoord
        }
    }

    /**
     * Acts only in selection mode. It toggles the item's selection, records the position on the
     * item and in selectedPosition, and returns true so onItemClick treats the tap as consumed.
     * The list adapter is notified here only when no section adapter wraps it, because position is
     * a list position; with sections, onItemClick repaints through the section adapter using the
     * sectioned position.
     */
    override fun handleSelection(descriptionItem: DescriptionItem, position: Int): Boolean {
        mLog.debug(getLogTag("y"), "handleSelection")
        var result = false
        if (this.adapter != null && isSelectionMode()) {
            val select = !this.adapter!!.isItemSelected(descriptionItem)
            this.adapter!!.setItemSelected(descriptionItem, select)
            descriptionItem.setContentNumber(position)
            selectedPosition = position
            if (sectionAdapter == null) {
                this.adapter?.notifyItemChanged(position)
            }
            result = true
        }
        return result
    }

    /**
     * Turns a pending isRefreshRequired into a forced refresh on _sectionAdapterHelper, even when
     * nothing loads afterwards. It then starts a section load with a new AllSectionDataCallback,
     * kept in sectionLoadCallback so it can be removed later.
     */
    private fun loadSectionsIfReady() {
        if (isRefreshRequired) {
            _sectionAdapterHelper.setForceRefresh(true)
            isRefreshRequired = false
        }
        // No load starts while SectionTitleHelper reports the fragment unusable, while there is no
        // section adapter (non-media queries) or while there is no activity.
        if (com.minonia.android.features.sectiontitle.SectionTitleHelper.isFragmentUsable(this)) {
            val activity = activity
            if (sectionAdapter != null && activity != null) {
                val callback = AllSectionDataCallback(this, activity)
                sectionLoadCallback = callback
                sectionAdapter!!.loadSections(callback, dispatcherProvider, helper, queryDto, sectionTitleProvider)
            }
        }
    }

    /**
     * Reports false when the scrubber view was never found.
     */
    override fun isScrollingScrubberVisible(): Boolean {
        mLog.debug(getLogTag("y"), "isScrollingScrubberVisible")
        return if (scrollingScrubberView != null && scrollingScrubberView!!.visibility == View.VISIBLE) {
            true
        } else {
            false
        }
    }

    fun calculateScrollOffSetValues() {
        mLog.debug(getLogTag("y"), "calculateScrollOffSetValues")
        val newItemCount = getRecyclerViewItemCount()
        if (newItemCount != lastItemCount) {
            // Offsets are recomputed only when both a presenter and a section adapter exist, but
            // lastItemCount is updated either way, so the same count does not trigger a later
            // recalculation once the presenter appears.
            if (scrollingScrubberPresenter != null && sectionAdapter != null) {
                scrollingScrubberPresenter!!.calculateScrollOffsets(contentView)
            }
            lastItemCount = newItemCount
        }
    }

    fun hideStickyHeader() {
        mLog.debug(getLogTag("y"), "hideStickyHeader")
        val headerView = stickyHeaderView
        if (headerView != null) {
            headerView.visibility = View.GONE
        }
    }

    /**
     * Shows the header container and sets its title. When the sticky header feature is off, the
     * container is null and the call does nothing.
     */
    fun updateStickyHeader(title: String) {
        mLog.debug(getLogTag("y"), "updateStickyHeader")
        val headerView = stickyHeaderView
        if (headerView != null) {
            headerView.visibility = View.VISIBLE
            stickyHeaderText!!.text = title
        }
    }

    /**
     * Chooses the sectioned path in initData: only the GALLERY, PICTURE and MOVIE item types get a
     * SectionedGridAdapter. Subclasses may override this to change which queries are sectioned.
     */
    protected open fun isMediaType(): Boolean {
        val typeOfItem = queryDto.getTypeOfItem()
        return "GALLERY" == typeOfItem || "PICTURE" == typeOfItem || "MOVIE" == typeOfItem
    }

    /**
     * Tablets use one grid span resource for both orientations, and phones use a separate row
     * resource per orientation, as getPortraitGridSpanSize does for portrait.
     */
    override fun getLandscapeGridSpanSize(): Int {
        val resources = resources
        return if (mApiConfigManager.isTablet) resources.getInteger(R.integer.all_grid_span_size) else resources.getInteger(
            R.integer.all_grid_span_size_row_land
        )
    }

    override fun getPortraitGridSpanSize(): Int {
        val resources = resources
        return if (mApiConfigManager.isTablet) resources.getInteger(R.integer.all_grid_span_size) else resources.getInteger(
            R.integer.all_grid_span_size_row_port
        )
    }

    /**
     * Needs a live view, because sectionLayoutManager is null before onCreateView and after
     * onDestroy.
     */
    override fun getSpanCount(): Int {
        mLog.debug(getLogTag("y"), "getSpanCount")
        return sectionLayoutManager!!.spanCount
    }

    override fun getRecyclerViewItemCount(): Int {
        mLog.debug(getLogTag("y"), "getRecyclerViewItemCount")
        // Counts whatever adapter the list currently shows: the section adapter after
        // onSectionsLoaded for media queries, or the list adapter otherwise.
        return if (this.recyclerView != null && this.recyclerView!!.adapter != null) this.recyclerView!!.adapter!!
            .itemCount else 0
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager? {
        mLog.debug(getLogTag("y"), "getRecyclerViewLayoutManager")
        return this.recyclerView?.layoutManager
    }

    override fun getRecyclerViewPaddingTop(): Int {
        mLog.debug(getLogTag("y"), "getRecyclerViewPaddingTop")
        return this.recyclerView?.paddingTop ?: 0
    }

    override fun getRecyclerViewPaddingBottom(): Int {
        mLog.debug(getLogTag("y"), "getRecyclerViewPaddingBottom")
        return this.recyclerView?.paddingBottom ?: 0
    }

    override fun getRecyclerViewHeight(): Int {
        mLog.debug(getLogTag("y"), "getRecyclerViewHeight")
        return this.recyclerView?.height ?: 0
    }

    /**
     * Reports no pending updates when the list view does not exist.
     */
    override fun hasRecyclerViewPendingAdapterUpdates(): Boolean {
        mLog.debug(getLogTag("y"), "hasRecyclerViewPendingAdapterUpdates")
        return this.recyclerView != null && this.recyclerView!!.hasPendingAdapterUpdates()
    }

    /**
     * Items of view type 1 get one of the four tile widths. Every other type, and any call made
     * while the fragment is unusable, detached, without an activity or without a section adapter,
     * gets sectionHeaderHeight.
     */
    override fun getItemSize(position: Int): Int {
        val allSectionAdapter = sectionAdapter
        return if (com.minonia.android.features.sectiontitle.SectionTitleHelper.isFragmentUsable(this)
            && allSectionAdapter != null && activity != null && isAdded()
        ) {
            if (1 == allSectionAdapter.getItemViewType(position)) {
                // Tile size uses the current orientation, and widths are worked out again on every
                // configuration change.
                when (resources.configuration.orientation) {
                    // A span size of 3 selects fifthSpanWidth in landscape and halfSpanWidth in
                    // portrait; any other span gets the matching third width. With a 1000 px list
                    // and 4 px spacing these come to 196, 496 and 330 px.
                    Configuration.ORIENTATION_LANDSCAPE -> if (3 == allSectionAdapter.getSpanSize(
                            position
                        )
                    ) fifthSpanWidth else thirdSpanWidthLandscape
                    else -> if (3 == allSectionAdapter.getSpanSize(
                            position
                        )
                    ) halfSpanWidth else thirdSpanWidthPortrait
                }
            } else {
                sectionHeaderHeight
            }
        } else {
            sectionHeaderHeight
        }
    }

    /**
     * Builds or re-attaches the list adapter and then chooses a display path. Media queries get a
     * fresh section adapter and an immediate section load; other queries set the list adapter on
     * the RecyclerView with preloading. It is called from onCreateView after the layout manager
     * exists.
     */
    override fun initData(view: View) {
        mLog.debug(getLogTag("y"), "initData")
        // Setup runs only with a query, an activity and a list view. The tablet go-back layout at
        // the end is checked regardless.
        if (queryDto != null && activity != null) {
            val recyclerView = this.recyclerView
            if (recyclerView != null) {
                val adapter = this.adapter
                // A missing list adapter is created from the factory and wired up here; an
                // existing one is only re-attached to this fragment and list in the else branch.
                if (adapter == null) {
                    if (adapter != null) {
                        adapter.unregisterAdapterDataObserver(dataObserver!!)
                    }
                    this.adapter = adapterFactory.create(this, this.recyclerView, queryDto, true, listViewMode.toInt())
                    this.adapter!!.setLifecycleHelper(lifecycleHelper)
                    // Captured right after the adapter is created, before the list's adapter is
                    // changed further down.
                    mAdapterState = mStateProvider.getState()
                    if (this.view != null) {
                        val icon = this.view!!.findViewById<View>(R.id.icon) as ImageView?
                        if (icon != null && currentFolder != null) {
                            icon.setImageResource(R.drawable.asset_filetype_parent)
                        }
                    }
                    // The observer is created once and reused. Registering it again on an adapter
                    // that already has it raises IllegalStateException, which is logged so that
                    // initialisation continues.
                    try {
                        if (dataObserver == null) {
                            dataObserver = DataObserver(this)
                        }
                        this.adapter!!.registerAdapterDataObserver(dataObserver!!)
                    } catch (e: IllegalStateException) {
                        mLog.debug(getLogTag("y"), "IllegalStateException occurred in initData " + e.message)
                    }
                    // The visitor is bound to the adapter just created.
                    descriptionVisitor = descriptionVisitorFactory!!.create(this, listTypeCode.toInt(), this.adapter)
                    if (!TextUtils.isEmpty(queryDto.getSummaryField())) {
                        queryDto.getSummaryField()
                    }
                } else {
                    adapter.attach(this, recyclerView)
                }
                // Data loads now unless isRefreshRequired is set; for media queries that flag is
                // turned into a forced section refresh by loadSectionsIfReady below.
                if (!isRefreshRequired) {
                    this.adapter!!.loadData()
                }
                // Media queries discard any previous section adapter and pending load callback
                // before building a new SectionedGridAdapter around the list adapter. The list
                // adapter is not set on the RecyclerView in this branch; onSectionsLoaded attaches
                // the section adapter instead.
                val isGallery = isMediaType()
                var preloader: com.bumptech.glide.ListPreloader<Any>? = null
                if (isGallery) {
                    if (activity != null) {
                        val orientation = resources.configuration.orientation
                        val allSectionAdapter = sectionAdapter
                        if (allSectionAdapter != null) {
                            allSectionAdapter.clear()
                            sectionAdapter = null
                        }
                        val callback = sectionLoadCallback
                        if (callback != null) {
                            val dataCallback = callback as AllSectionDataCallback
                            val fragment = dataCallback.fragment
                            fragment._sectionAdapterHelper.removeCallback(fragment.activity, dataCallback.requestCallback)
                            sectionLoadCallback = null
                        }
                        sectionAdapter = SectionedGridAdapter(
                            activity, mApiConfigManager,
                            this, this.adapter, mLog, featureManagerProvider, orientation
                        )
                        // The span lookup was built in onCreateView before this adapter existed,
                        // so it is pointed at the new one after the load starts.
                        loadSectionsIfReady()
                        val spanSizeLookup = sectionSpanSizeLookup
                        if (spanSizeLookup != null) {
                            spanSizeLookup.setAdapter(sectionAdapter)
                        }
                    }
                } else {
                    // Other queries show the list adapter directly. If the adapter can supply
                    // preload models, a Glide ListPreloader with a view-based size provider loads
                    // images up to MAX_PRELOAD positions ahead, driven by a scroll listener.
                    this.recyclerView!!.setAdapter(this.adapter)
                    val descriptionItemAdapter = this.adapter
                    val context = requireContext()
                    if (descriptionItemAdapter is com.bumptech.glide.ListPreloader.PreloadModelProvider<*>) {
                        @Suppress("UNCHECKED_CAST")
                        preloader = com.bumptech.glide.ListPreloader(
                            glideHelper.getRequestManager(context),
                            descriptionItemAdapter as com.bumptech.glide.ListPreloader.PreloadModelProvider<Any>,
                            com.bumptech.glide.util.ViewPreloadSizeProvider(),
                            MAX_PRELOAD
                        )
                    }
                    if (preloader != null) {
                        val scrollListener = PreloadScrollListener(preloader)
                        this.recyclerView!!.addOnScrollListener(scrollListener)
                    }
                }
                // Registers the list for context menus and scrolls back to the adapter's last
                // completely visible index; an index of 0 or below leaves the list where it is.
                registerForContextMenu(this.recyclerView)
                val scrollPosition = this.adapter!!.getLastCompletelyVisibleIndex()
                if (scrollPosition > 0) {
                    scrollToPosition(scrollPosition, false)
                }
            }
        }
        // This runs independently of the setup above: with tablet UI, a CloudAppPathListQueryDto
        // query also gets the go-back layout.
        if (showTabletUI() && queryDto is CloudAppPathListQueryDto) {
            setupGoBackLayout(layoutInflater, view)
        }
    }

    /**
     * Recomputes tile widths from the list's current width, lets the layout manager adjust its
     * spans to the new configuration, repositions and shows the scrubber, and refreshes any
     * adapter that has no items.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        mLog.debug(getLogTag("y"), "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        if (this.recyclerView != null) {
            calculateSpanWidths()
        }
        sectionLayoutManager?.updateSpanSize(newConfig)
        if (scrollingScrubberPresenter != null) {
            scrollingScrubberPresenter!!.updateScrubberPosition()
            scrollingScrubberPresenter!!.showScrubber()
        }
        updateEmptyAdapterOnConfigChange()
    }

    /**
     * Injection runs before super.onCreate, so injected members are set when the base class
     * creates itself; the resource sizes read next are fixed for the fragment's life.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mLog.debug(getLogTag("y"), "onCreate")
        DependencyInjector.inject(this, activity)
        super.onCreate(savedInstanceState)
        tileSpacing = resources.getDimensionPixelSize(R.dimen.tile_spacing)
        initialOrientation = resources.configuration.orientation
        sectionHeaderHeight =
            resources.getDimensionPixelSize(R.dimen.timeline_section_height)
        // Local content is included only outside generic-open and done modes and when
        // displayLocalContents is enabled. In that case the fragment listens for sync results,
        // which drive section reloads in onSyncSucceed.
        if (!genericOpenEnabled && !doneMode && featureManagerProvider.get()
                .isFeatureEnabled("displayLocalContents")
        ) {
            localContentManager.addSyncListener(this)
            queryDto.setLocalMediaIncluded(true)
        }
    }

    /**
     * Returns no view without a container. Otherwise it builds the list's layout manager, span
     * lookup and decoration before initData, and looks up the sticky header and scrubber views
     * only for enabled features.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mLog.debug(getLogTag("y"), "onCreateView")
        if (container == null) {
            return null
        }
        val createdView = inflater.inflate(getLayoutId(), null)
        contentView = createdView
        // The fragment becomes the list's touch listener so onTouch can drive the scrubber, and a
        // FragmentLayoutListener watches global layout.
        this.recyclerView = createdView.findViewById<View>(R.id.recycler_view) as RecyclerView?
        if (this.recyclerView != null) {
            this.recyclerView!!.visibility = View.VISIBLE
            this.recyclerView!!.setOnTouchListener(this)
            this.recyclerView!!.viewTreeObserver.addOnGlobalLayoutListener(FragmentLayoutListener(this))
        }
        val orientation = resources.configuration.orientation
        // The initial span count comes from one tablet value for both orientations, or from
        // separate phone values for landscape and portrait.
        val span: Int
        span = if (mApiConfigManager.isTablet) {
            resources.getInteger(R.integer.all_span_size_tablet)
        } else {
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                resources.getInteger(R.integer.all_span_size_landscape)
            } else {
                resources.getInteger(R.integer.all_span_size_portait)
            }
        }
        sectionLayoutManager = AllSectionLayoutManager(
            activity,
            span,
            orientation,
            mApiConfigManager
        )
        // The layout manager must be in place before initData, because mStateProvider and the
        // scroll restore in initData read it.
        this.recyclerView!!.setLayoutManager(sectionLayoutManager)
        // On a fresh view sectionAdapter is usually still null here; initData later hands the
        // lookup the real section adapter.
        sectionSpanSizeLookup = AllSectionSpanSizeLookup(sectionAdapter)
        sectionLayoutManager!!.setSpanSizeLookup(sectionSpanSizeLookup)
        dividerDecoration = AllSectionItemDecoration(activity)
        // An index of -1 appends the decoration after any existing ones.
        this.recyclerView!!.addItemDecoration(dividerDecoration!!, -1)
        if (featureManagerProvider.get().isFeatureEnabled("allTabStickyHeaderEnabled")) {
            stickyHeaderView = contentView.findViewById(R.id.sticky_header_container)
            stickyHeaderText = contentView.findViewById<View>(R.id.sticky_header_text) as TextView?
        }
        if (featureManagerProvider.get().isFeatureEnabled("allTabScrollingScrubberEnabled")) {
            scrollingScrubberView = contentView.findViewById(R.id.scrolling_scrubber)
        }
        // For non-media queries sectionAdapter stays null after the first call, so the check below
        // runs initData again.
        if (autoInitData) {
            initData(contentView)
        } else if (this.adapter != null) {
            initData(contentView)
        }
        if (sectionAdapter == null) {
            initData(contentView)
        }
        emptyViewText = inflater.inflate(R.layout.empty_view, null) as TextView
        emptyViewText.typeface = typefaceLoader.loadTypeface("RobotoRegular.ttf")
        // Registered here and unregistered in onDestroy, so preference changes keep arriving
        // between onDestroyView and onDestroy.
        preferences.getPreferences().registerOnSharedPreferenceChangeListener(this)
        return contentView
    }

    /**
     * Undoes onCreateView and onSectionsLoaded. The scrubber and sticky header listeners are
     * removed and released only while the list still exists; the span lookup and decoration are
     * detached; and all view and helper references are dropped before super.onDestroy.
     */
    override fun onDestroy() {
        mLog.debug(getLogTag("y"), "onDestroy")
        if (scrollingScrubberPresenter != null) {
            if (this.recyclerView != null) {
                this.recyclerView!!.removeOnScrollListener(scrollingScrubberPresenter!!)
                scrollingScrubberPresenter!!.release()
                if (scrollingScrubberView != null) {
                    scrollingScrubberView!!.setOnTouchListener(null)
                }
            }
        }
        if (stickyHeaderDecoration != null) {
            if (this.recyclerView != null) {
                this.recyclerView!!.removeOnScrollListener(stickyHeaderDecoration!!)
                stickyHeaderDecoration!!.release()
            }
        }
        if (sectionLayoutManager != null) {
            sectionLayoutManager!!.setSpanSizeLookup(null)
        }
        if (this.recyclerView != null) {
            if (dividerDecoration != null) {
                this.recyclerView!!.removeItemDecoration(dividerDecoration!!)
            }
        }
        preferences.getPreferences().unregisterOnSharedPreferenceChangeListener(this)
        scrollingScrubberPresenter = null
        stickyHeaderDecoration = null
        sectionLayoutManager = null
        sectionSpanSizeLookup = null
        dividerDecoration = null
        helper = null
        scrollingScrubberView = null
        stickyHeaderView = null
        localContentManager.removeSyncListener(this)
        stickyHeaderText = null
        super.onDestroy()
    }

    /**
     * Only the upload timestamp key matters; any other key, including a null key, is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        mLog.debug(getLogTag("y"), "onSharedPreferenceChanged : %s", key)
        if ("data_change_type_upload_timestamp" == key) {
            uiRefreshPending = true
        }
    }

    override fun onSyncStarted() {}
    /**
     * A sync reloads sections when it asks for a UI refresh or when an upload timestamp change is
     * pending. needsAdapterRefresh is cleared first, so onSectionsLoaded keeps an adapter that is
     * already attached, and the load itself is posted through runOnUiThread.
     */
    override fun onSyncSucceed(toRefreshUi: Boolean, s: String?) {
        mLog.debug(getLogTag("y"), "onSyncSucceed  toRefreshUi:%b", toRefreshUi)
        if (toRefreshUi || uiRefreshPending) {
            needsAdapterRefresh = false
            uiRefreshPending = false
            runOnUiThread { loadSectionsIfReady() }
        }
    }

    override fun onSyncFailed() {}
    /**
     * Always returns false, so the list still handles the touch itself after the base class sees
     * it. The scrubber reacts only when its feature is on and both its view and presenter exist;
     * isScrollingScrubberViewNull is true in exactly that case.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        mLog.debug(getLogTag("y"), "onTouch")
        super.onTouch(view, motionEvent)
        mLog.debug(getLogTag("y"), "handleOnTouchEventScrollingScrubber")
        val isScrollingScrubberEnabled =
            featureManagerProvider.get().isFeatureEnabled("allTabScrollingScrubberEnabled")
        mLog.debug(
            getLogTag("y"),
            "mApiConfigManager.isFeatureEnabled(FeatureFlag.ALL_TAB_SCROLLING_SCRUBBER_ENABLED:%b",
            isScrollingScrubberEnabled
        )
        val isScrollingScrubberViewNull =
            scrollingScrubberView != null && scrollingScrubberPresenter != null
        mLog.debug(
            getLogTag("y"),
            "isScrollingScrubberViewNull():%b",
            isScrollingScrubberViewNull
        )
        // The list counts as scrollable while the last visible position is before the section
        // adapter's last item; without a layout manager or section adapter the scrubber ignores
        // touches.
        val isRecyclerViewScrollable =
            sectionLayoutManager != null && sectionAdapter != null && sectionLayoutManager!!.findLastVisibleItemPosition() < sectionAdapter!!.getItemCount() - 1
        mLog.debug(
            getLogTag("y"),
            "isRecyclerViewScrollable():%b",
            isRecyclerViewScrollable
        )
        if (isScrollingScrubberEnabled && isScrollingScrubberViewNull && isRecyclerViewScrollable) {
            mLog.debug(
                getLogTag("y"),
                "motionEvent.getAction():%d",
                motionEvent.action
            )
            // A move scrolls the scrubber unless a multi-select swipe is in progress, and always
            // updates its position. Lifting the finger ends the scroll and clears the swipe state;
            // other actions are ignored.
            when (motionEvent.action) {
                MotionEvent.ACTION_MOVE -> {
                    mLog.debug(getLogTag("y"), "MotionEvent.ACTION_MOVE")
                    val isMultiSelectAndSwipingItems =
                        scrollingScrubberPresenter!!.isMultiSelectAndSwipingItems()
                    mLog.debug(
                        getLogTag("y"),
                        "isMultiSelectAndSwipingItems:%b",
                        isMultiSelectAndSwipingItems
                    )
                    if (!isMultiSelectAndSwipingItems) {
                        scrollingScrubberPresenter!!.onScroll()
                    }
                    scrollingScrubberPresenter!!.updateScrubberPosition()
                }
                MotionEvent.ACTION_UP -> {
                    mLog.debug(getLogTag("y"), "MotionEvent.ACTION_UP")
                    scrollingScrubberPresenter!!.onScrollEnd()
                    scrollingScrubberPresenter!!.setMultiSelectSwiping(false)
                }
            }
        }
        return false
    }

    /**
     * Selects or deselects every position from start to end inclusive during a drag, and only in
     * selection mode. With a section adapter, positions are sectioned: position 0 and section
     * headers are skipped and the rest are mapped to list positions. Items that cannot be fetched
     * are marked by position instead. Afterwards the range is repainted and the action mode title
     * and bottom bar are updated.
     */
    override fun onSelectSwipeChange(
        recyclerView: RecyclerView, start: Int, end: Int,
        selected: Boolean
    ) {
        mLog.debug(getLogTag("y"), "onSelectSwipeChange")
        if (!isSelectionMode()) {
            return
        }
        mLog.debug(
            getLogTag("y"),
            "scrollingScrubberPresenter:%s",
            scrollingScrubberPresenter
        )
        if (scrollingScrubberPresenter != null) {
            scrollingScrubberPresenter!!.showScrubber()
            scrollingScrubberPresenter!!.setMultiSelectSwiping(true)
        }
        mLog.debug(
            getLogTag("y"), "onSelectSwipeChange, start : %d, end = %d, selected = %b",
            start, end, selected
        )
        // When the swipe starts inside the header rows, the start is moved to the first row after
        // the headers, so header rows are never selected by a swipe.
        var firstChanged = start
        val headerCount = this.adapter!!.getHeaderCount()
        if (firstChanged < headerCount) {
            firstChanged = headerCount
        }
        // With sections, a swipe from 3 to 6 where 5 is a header fetches items for 3, 4 and 6
        // after mapping, and skips 5.
        var i = firstChanged
        while (i <= end) {
            var position: Int
            position = if (sectionAdapter != null) {
                if (i != 0 && !sectionAdapter!!.isSectionHeader(i)) {
                    sectionAdapter!!.sectionedPositionToPosition(i)
                } else {
                    i++
                    continue
                }
            } else {
                i
            }
            mLog.debug(
                getLogTag("y"),
                "onSelectSwipeChange, position : %d",
                position
            )
            val item = this.adapter!!.fetchItem(position)
            if (item != null) {
                this.adapter!!.setItemSelected(item, selected)
            } else {
                mLog.debug(
                    getLogTag("y"), "onSelectChange, item at %d cannot be loaded",
                    position
                )
                this.adapter!!.setSelectedItem(position, selected)
            }
            i++
        }
        // Nothing is repainted when the clamped start passes the end; for example, with two header
        // rows a swipe from 0 to 1 starts at 2.
        if (firstChanged <= end) {
            if (sectionAdapter != null) {
                // The section adapter takes a count, so a range from 3 to 6 repaints 4 rows.
                sectionAdapter!!.notifyItemRangeChanged(firstChanged, end - firstChanged + 1)
            } else {
                notifyItemRangeChanged(firstChanged, end)
            }
            updateActionModeTitle(actionMode)
            onMediaItemSelected()
        }
    }

    /**
     * Unless selection is handled externally, this asks a GridListViewPagerFragment parent to show
     * and wire its bottom action bar when it reports that it should; any other parent is ignored.
     */
    fun onMediaItemSelected() {
        if (!isSelectionHandledExternally()) {
            val parentFragment = parentFragment
            if (parentFragment is GridListViewPagerFragment) {
                val viewPagerFragment = parentFragment
                viewPagerFragment.mLog.debug("GridListViewPagerFragment", "onMediaItemSelected")
                if (viewPagerFragment.shouldShowBottomActionBar()) {
                    viewPagerFragment.bottomActionBar.setVisibility(View.VISIBLE)
                    viewPagerFragment.bottomActionBar.setCallback(viewPagerFragment)
                    viewPagerFragment.updateBottomActionBar()
                }
            }
        }
    }

    /**
     * This method is to handle item click for AllSectionAdapter
     */
    override fun onItemClick(
        parent: RecyclerView, view: View, position: Int,
        itemId: Long
    ) {
        // Every failure while handling the tap is caught and logged instead of being thrown to the
        // caller.
        try {
            mLog.debug(
                getLogTag("y"),
                "onItemClick - position:%d, id:%d",
                position,
                itemId
            )
            val activity = activity
            // Taps are ignored without an activity or list adapter, or when isAppInIllegalState
            // reports true.
            var isNotValidItemClick = (activity == null || this.adapter == null ||
                    isAppInIllegalState()
                    )
            mLog.debug(
                getLogTag("y"),
                "isNotValidItemClick:%b",
                isNotValidItemClick
            )
            if (isNotValidItemClick) {
                return
            }
            // While an action mode exists but the adapter is not in selection mode, the tap is
            // handled by onItemLongClick.
            val isActionModeAndSelectionFalse = actionMode != null && !this.adapter!!.isSelectionMode()
            mLog.debug(
                getLogTag("y"),
                "isActionModeAndSelectionFalse:%b",
                isActionModeAndSelectionFalse
            )
            if (isActionModeAndSelectionFalse) {
                onItemLongClick(parent, view, position, itemId)
                return
            }
            mLog.debug(
                getLogTag("y"),
                "allSectionAdapter:%s",
                sectionAdapter
            )
            val mappedPos: Int
            // With sections, position 0 and header rows are not clickable, and any other position
            // is converted to a list position before the header check and item fetch.
            if (sectionAdapter != null) {
                isNotValidItemClick = position == 0 || sectionAdapter!!.isSectionHeader(position)
                mLog.debug(
                    getLogTag("y"),
                    "isPositionZeroOrSectionHeader:%b",
                    isNotValidItemClick
                )
                if (isNotValidItemClick) {
                    return
                }
                mappedPos = sectionAdapter!!.sectionedPositionToPosition(position)
            } else {
                mappedPos = position
            }

            // Cannot click on headerview if its already selected
            val isHeaderViewAndSelected =
                this.adapter!!.hasHeader() && mappedPos == 0 && this.adapter!!.isSelectionMode()
            mLog.debug(
                getLogTag("y"),
                "isHeaderViewAndSelected:%b, position:%d",
                isHeaderViewAndSelected,
                mappedPos
            )
            if (isHeaderViewAndSelected) {
                return
            }

            val item = this.adapter!!.fetchItem(mappedPos)
            mLog.debug(
                getLogTag("y"),
                "descriptionItem:%s",
                item
            )
            if (item == null) {
                return
            }
            // The tap is consumed only in selection mode; otherwise the item is opened after the
            // permission check.
            val isClickConsumed = handleSelection(item, mappedPos)
            mLog.debug(
                getLogTag("y"),
                "isClickConsumed:%b",
                isClickConsumed
            )
            // A consumed tap updates the selected position, menu and action mode title; the action
            // mode is invalidated only outside done mode.
            if (isClickConsumed) { // Click consumed by item
                setSelectedPositionForItem(mappedPos, item)
                parent.invalidate()
                invalidateMenu()
                updateActionModeTitle(actionMode)
                val isPicker = doneMode
                if (!isPicker) {
                    invalidateActionMode()
                }
                if (isSelectionMode()) {
                    val type = queryDto.getTypeOfItem()
                    // Drag selection starts from the tapped position in the list's own
                    // coordinates: the sectioned position when sections are used, else the list
                    // position. The tooltip appears only when this tap made the only selected
                    // item.
                    if (isDragSelectionSupported()
                        && featureManagerProvider.get().isFeatureEnabled("clickAndDragSelection")
                    ) {
                        if (1 == getSelectedItems()!!.size && this.adapter!!.isItemSelected(
                                item
                            )
                        ) {
                            showMultiSelectTooltip()
                        }
                        lifecycleHelper.startDragSelection(if (sectionAdapter != null) position else mappedPos)
                    }
                }

                // Force Repaint
                sectionAdapter?.notifyItemChanged(position)
                onMediaItemSelected()
            } else {

                //Check the permission for VIEW mode
                val isValidSource = isItemPermitted(R.id.context_open, item)
                mLog.debug(
                    getLogTag("y"),
                    "havePermissionsToOpen:%b",
                    isValidSource
                )
                if (!isValidSource) {
                    return
                }
                // Items for which shouldLaunchFileDetail is true open in the file detail view;
                // others open by list position.
                if (shouldLaunchFileDetail(item)) {
                    activityLauncher.launchFileDetailView(activity, item, null)
                } else {
                    openItemAt(mappedPos, item)
                }
            }
        } catch (t: Throwable) {
            mLog.error(getLogTag("y"), "Error on onItemClick:", t)
        }
    }

    /**
     * Returns the name of this class even when called on a subclass.
     */
    override fun getFragmentName(): String {
        return AllSectionFragment::class.java.simpleName
    }

    /**
     * Reloads sections when the fragment becomes visible. Clearing needsAdapterRefresh first makes
     * onSectionsLoaded keep an adapter that is already attached.
     */
    override fun onVisibleRefresh() {
        super.onVisibleRefresh()
        needsAdapterRefresh = false
        loadSectionsIfReady()
    }

    override fun scrollToRecyclerViewPosition(position: Int) {
        mLog.debug(getLogTag("y"), "scrollToRecyclerViewPosition")
        if (this.recyclerView != null) {
            this.recyclerView!!.scrollToPosition(position)
        }
    }

    /**
     * Scrolls vertically only; nothing happens without a list view.
     */
    override fun scrollByOffsetRecyclerViewPosition(offset: Int) {
        mLog.debug(getLogTag("y"), "scrollByOffsetRecyclerViewPosition")
        this.recyclerView?.scrollBy(0, offset)
    }

    /**
     * This method is to handle item longclick for AllSectionAdapter
     */
    override fun onItemLongClick(parent: RecyclerView, view: View, position: Int, id: Long) {
        // Starts or extends a selection. The scrubber is shown in multi-select mode first, and in
        // done mode the press is handled as an ordinary tap by onItemClick.
        try {
            mLog.debug(
                getLogTag("y"),
                "onItemLongClick - position:%d, id:%d",
                position,
                id
            )
            mLog.debug(
                getLogTag("y"),
                "scrollingScrubberPresenter:%s",
                scrollingScrubberPresenter
            )
            if (scrollingScrubberPresenter != null) {
                scrollingScrubberPresenter!!.showScrubber()
                scrollingScrubberPresenter!!.setMultiSelectSwiping(true)
            }
            mLog.debug(getLogTag("y"), "doneMode:%b", doneMode)
            // onItemClick can route back here when an action mode exists outside selection mode;
            // in done mode this call goes straight back to onItemClick.
            if (doneMode) {
                onItemClick(parent, view, position, id)
                return
            }
            mLog.debug(
                getLogTag("y"),
                "allSectionAdapter:%s",
                sectionAdapter
            )
            val mappedPos: Int
            if (sectionAdapter != null) {
                var isNotValidItemClick: Boolean
                isNotValidItemClick = position == 0 || sectionAdapter!!.isSectionHeader(position)
                mLog.debug(
                    getLogTag("y"),
                    "isPositionZeroOrSectionHeader:%b",
                    isNotValidItemClick
                )
                if (isNotValidItemClick) {
                    return
                }
                mappedPos = sectionAdapter!!.sectionedPositionToPosition(position)
            } else {
                mappedPos = position
            }
            mLog.debug(
                getLogTag("y"),
                "mIsPickerForGetContent:%b",
                genericOpenEnabled
            )
            mLog.debug(
                getLogTag("y"),
                "this.adapter:%s",
                this.adapter
            )
            // Long presses select nothing in generic-open mode or without a list adapter.
            if (genericOpenEnabled || this.adapter == null) {
                return
            }
            var updateSelectionCount = true
            // Action mode is started unless the fragment is already selecting with drag selection
            // enabled, an action mode and at least one selected item. When it is started, the
            // title update at the end is skipped.
            val isSelectedCountLessThanZero =
                !(isSelectionMode() && featureManagerProvider.get()
                    .isFeatureEnabled("clickAndDragSelection") && actionMode != null && this.adapter!!.getSelectedItemCount() > 0)
            mLog.debug(
                getLogTag("y"),
                "isSelectedCountLessThanZero:%b",
                isSelectedCountLessThanZero
            )
            if (isSelectedCountLessThanZero) {
                startActionMode()
                updateSelectionCount = false
            }
            // Repository items are not selected by long press. Other items are selected, numbered
            // with the list position, and repainted through whichever adapter is attached, using
            // the sectioned position for the section adapter.
            val mediaItem = this.adapter!!.fetchItem(mappedPos) as DescriptionItem?
            if (mediaItem != null && mediaItem !is RepositoryDescriptionItem) {
                this.adapter!!.setItemSelected(mediaItem, true)
                mediaItem.setContentNumber(mappedPos)
                selectedPosition = mappedPos
                if (sectionAdapter == null) {
                    this.adapter?.notifyItemChanged(mappedPos)
                } else {
                    sectionAdapter!!.notifyItemChanged(position)
                }
                onListItemClick(parent, view, mappedPos, id)
            }
            if (isSelectionMode()) {
                val type = queryDto.getTypeOfItem()
                if (isDragSelectionSupported()
                    && featureManagerProvider.get().isFeatureEnabled("clickAndDragSelection")
                ) {
                    if (1 == getSelectedItems()!!.size && this.adapter!!.isItemSelected(
                            mediaItem
                        )
                    ) {
                        showMultiSelectTooltip()
                    }
                    lifecycleHelper.startDragSelection(if (sectionAdapter != null) position else mappedPos)
                }
            }
            mLog.debug(
                getLogTag("y"),
                "updateSelectedCount:%b",
                updateSelectionCount
            )
            if (updateSelectionCount) {
                updateActionModeTitle(actionMode)
            }
        } catch (t: Throwable) {
            mLog.error(getLogTag("y"), "Error on onItemClick:", t)
        }
    }

    /**
     * Both adapters are checked, since either may be the one attached to the list.
     */
    override fun updateEmptyAdapterOnConfigChange() {
        mLog.debug(getLogTag("y"), "updateEmptyAdapterOnConfigChange")
        val descriptionItemAdapter = this.adapter
        if (descriptionItemAdapter != null && descriptionItemAdapter.getItemCount() == 0) {
            AbstractDataFragment.refreshEmptyAdapter(descriptionItemAdapter)
        }
        if (sectionAdapter != null && sectionAdapter!!.itemCount == 0) {
            AbstractDataFragment.refreshEmptyAdapter(sectionAdapter)
        }
    }

    /**
     * After the base class tears down the list adapter, the section adapter is cleared and dropped
     * and its pending load callback removed. needsAdapterRefresh is reset so the next
     * onSectionsLoaded attaches the new adapter.
     */
    override fun destroyAdapter() {
        mLog.debug(getLogTag("y"), "destroyAdapter")
        super.destroyAdapter()
        if (sectionAdapter != null) {
            sectionAdapter!!.clear()
            sectionAdapter = null
        }
        val callback = sectionLoadCallback
        if (callback != null) {
            val dataCallback = callback as AllSectionDataCallback
            val fragment = dataCallback.fragment
            fragment._sectionAdapterHelper.removeCallback(fragment.activity, dataCallback.requestCallback)
            sectionLoadCallback = null
        }
        needsAdapterRefresh = true
    }

    /**
     * Each width is the ceiling of a fraction of the list width minus tileSpacing. With 1080 px
     * and 8 px spacing, fifths give 208 px, thirds 352 px and halves 532 px. If reading the width
     * fails or there is no list, the width is 0 and each value becomes minus tileSpacing.
     */
    protected fun calculateSpanWidths() {
        val recyclerViewWidth = try {
            this.recyclerView?.width ?: 0
        } catch (e: Exception) {
            mLog.error(getLogTag("y"), "Exception getting the recycler view width ", e)
            0
        }
        val width = recyclerViewWidth.toFloat()
        fifthSpanWidth = ceil((width / 5.0f).toDouble())
            .toInt() - tileSpacing
        val thirdWidth = (width / 3.0f).toDouble()
        thirdSpanWidthLandscape = ceil(thirdWidth)
            .toInt() - tileSpacing
        thirdSpanWidthPortrait = ceil(thirdWidth)
            .toInt() - tileSpacing
        halfSpanWidth = ceil((width / 2.0f).toDouble())
            .toInt() - tileSpacing
    }

    companion object {
        const val DEFAULT_SPAN_SIZE = 0

        /** How many rows ahead of the scroll the list preloads. */
        const val MAX_PRELOAD = 10

        /**
         * Attaches the section adapter to the list and sets up the sticky header and scrolling scrubber
         * when enabled; if the adapter is already attached, it only marks it for the next refresh.
         */
        @JvmStatic
        fun onSectionsLoaded(fragment: AllSectionFragment) {
            // A reload started by a sync or visible refresh, with an adapter already attached,
            // only resets the flag; every other load attaches the section adapter and rebuilds
            // both listeners.
            if (!fragment.needsAdapterRefresh && fragment.recyclerView.adapter != null) {
                fragment.needsAdapterRefresh = true
            } else {
                fragment.recyclerView.setAdapter(fragment.sectionAdapter)
                // Old listeners are removed before new ones are added, so repeated loads never
                // stack scroll listeners on the list.
                val oldStickyHeader = fragment.stickyHeaderDecoration
                if (oldStickyHeader != null) {
                    fragment.recyclerView.removeOnScrollListener(oldStickyHeader)
                }
                fragment.stickyHeaderDecoration = null
                if (fragment.featureManagerProvider.get().isFeatureEnabled("allTabStickyHeaderEnabled")) {
                    val stickyHeader = StickyHeaderHandler(fragment, fragment.mLog, fragment)
                    fragment.stickyHeaderDecoration = stickyHeader
                    fragment.recyclerView.addOnScrollListener(stickyHeader)
                }
                val oldPresenter = fragment.scrollingScrubberPresenter
                // The old presenter is unhooked only while the scrubber view exists, but it is
                // dropped either way.
                if (oldPresenter != null && fragment.scrollingScrubberView != null) {
                    fragment.recyclerView.removeOnScrollListener(oldPresenter)
                    fragment.scrollingScrubberView!!.setOnTouchListener(null)
                }
                fragment.scrollingScrubberPresenter = null
                // The presenter receives the sticky header handler built just above, which is null
                // when that feature is off. It becomes the scrubber's touch listener and a list
                // scroll listener, and the scrubber is placed at y 0.
                if (fragment.featureManagerProvider.get().isFeatureEnabled("allTabScrollingScrubberEnabled") &&
                    fragment.scrollingScrubberView != null
                ) {
                    val presenter = ScrollingScrubberPresenter(
                        fragment, fragment,
                        fragment.stickyHeaderDecoration, fragment.mLog, ViewConfiguration.get(fragment.requireContext())
                    )
                    fragment.scrollingScrubberPresenter = presenter
                    fragment.scrollingScrubberView!!.setOnTouchListener(presenter)
                    fragment.setScrollProgress(0.0f)
                    fragment.recyclerView.addOnScrollListener(presenter)
                }
            }
        }
    }
}
