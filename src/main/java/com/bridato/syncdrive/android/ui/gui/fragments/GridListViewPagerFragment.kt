/*
 * Hosts a swipeable set of data tabs whose list is chosen from the launching intent's extras.
 * onViewCreated reads those extras into fields, builds the fragmentParams list (media tabs from
 * the factory, or a single documents tab) and wraps it in GridPagerAdapter. It then wires the tab
 * layout, the favorites section and the bottom action bar, and picks the starting page.
 * GridPagerAdapter creates the child fragments through DataFragmentFactory and tracks them by
 * position. When a tab becomes primary, the adapter hands it this fragment as host and listener,
 * refreshes it and saves the visited page to preferences. Action mode hides the tabs and shows the
 * bottom bar, whose taps go through onMenuItemSelected to handleContextMenuItem against the
 * gallery's selection fragment.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache
import com.bridato.syncdrive.android.ui.gui.activities.ActivityContract
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshRequest
import com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory
import com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentParams
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.minonia.android.features.accessibility.ContextMenuDescriptionHelper
import com.minonia.android.features.localcontent.upload.UploadHeaderController
import com.minonia.android.features.localcontent.upload.presentable.UploadPresentable
import com.minonia.android.features.search.SearchIntentFactory
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.notification.NotificationManager
import com.minonia.android.stickyalbum.StickyAlbumManager
import com.minonia.android.util.Logger2
import com.minonia.syncdrive.android.image.util.LowMemoryChecker
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView
import java.util.Hashtable
import javax.inject.Provider
import unnamed.CollectionUtils

/**
 * Implements the paging, action-mode, activity and upload callback interfaces so that child
 * fragments and the adapter can call back into the host; it is open so subclasses can override the
 * null-returning query members.
 */
open class GridListViewPagerFragment : TabbedPagerFragment(), PagingActivityCallbacks,
    FragmentActionModeListener, ActivityContract, UploadPresentable  {

    /**
     * Assigned only in onViewCreated, so touching it earlier throws
     * UninitializedPropertyAccessException; addFavoriteMenuItem checks isInitialized for that
     * reason.
     */
    internal lateinit var bottomActionBar: BottomSimpleMenuView

    // favorites section fragment
    @JvmField
    var favoriteFragment: DataViewFragment? = null

    /**
     * One entry per tab, and the list index equals the pager position. onViewCreated replaces it
     * before building GridPagerAdapter, so the adapter holds this same list instance, and the
     * refreshResult values it writes into the entries are visible here.
     */
    @JvmField
    // stores fragment parameters
    protected var fragmentParams: ArrayList<FragmentParams> = ArrayList()

    // adapter type of the view (media, documents, picture)
    @JvmField
    protected var adapterType: String? = null

    /**
     * Read from the "screen_qualifier" extra; it is part of the last-visited-page key and is
     * passed to getTabs, so each qualifier keeps its own tab list and stored page.
     */
    @JvmField
    // screen qualifier passed with the intent
    protected var screenQualifier: String? = null

    // navigation source
    @JvmField
    protected var navigationFrom: String? = null

    // grid pager adapter
    @JvmField
    protected var fragmentAdapter: GridPagerAdapter? = null

    /**
     * Only the "stories_enable" extra is removed once it is consumed in getLastVisitedPage; this
     * field keeps its value.
     */
    @JvmField
    // flag that indicates if the stories tab was requested
    protected var storiesEnabled: Boolean = false

    /**
     * Consumed the same way as storiesEnabled, through the "flashback_enable" extra.
     */
    @JvmField
    // flag that indicates if the flashbacks tab was requested
    protected var flashbackEnabled: Boolean = false

    /**
     * Reset to defaultPosition in onViewCreated and changed only through the companion's
     * setCurrentPage, because the field is private. tagPendingNotification reads it to skip
     * tagging when the current tab is the stories tab.
     */
    private var currentPage: Int = defaultPosition

    /**
     * The three picker flags come from intent extras and are forwarded to the factory in getItem,
     * and isPickerForGetContent also to the favorites section; isPickerForGetContent also
     * suppresses the tab layout.
     */
    @JvmField
    var isPicker: Boolean = false
    @JvmField
    var isPickerForSharing: Boolean = false
    @JvmField
    var isPickerForGetContent: Boolean = false
    /**
     * Starts from the "is_action_mode_activated" extra and is only ever cleared afterwards, in
     * activateActionMode. While it is false, setPrimaryItem turns selection off on each new
     * primary tab.
     */
    @JvmField
    protected var isActionModeActivated: Boolean = false

    /**
     * Stays -1 until the adapter's first setPrimaryItem call. Because no position equals -1, that
     * first call always counts as a change, so it refreshes the tab and saves the page.
     */
    private var primaryPosition = -1

    /**
     * These public lateinit dependencies are not assigned in this class; they must be set before
     * the lifecycle methods that use them run, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: PreferencesApi

    lateinit var notificationManager: NotificationManager

    lateinit var fragmentParamsBuilder: DataFragmentFactory

    lateinit var descriptionVisitorUtil: AlbumThumbnailCache

    lateinit var tagsManager: SearchMenuController

    lateinit var searchIntentProvider: SearchIntentFactory
    lateinit var viewHelper: MessagePresenter
    lateinit var accessibilityManager: ContextMenuDescriptionHelper

    lateinit var localContentUploader: UploadHeaderController

    lateinit var dialogFactory2: LocalContentWarningDialogs

    lateinit var screenshotAlbumFactory: StickyAlbumManager

    lateinit var appResources: Resources

    @JvmField
    var actionModeFragment: AllSectionFragment? = null

    /**
     * Counts onResume calls, so the documents-screen tracking runs on the first resume only: the
     * count is 1 then, and 2 or more afterwards.
     */
    private var resumeCount: Int = 0

    lateinit var bottomNavStyler: MenuVisibilityHelper

    /**
     * -1 when the "filter_by" extra is absent; it is handed unchanged to the favorites section and
     * to every tab the factory creates.
     */
    @JvmField
    protected var filterBy: Int = -1

    // deep link URL passed with the intent
    @JvmField var deepLinkUrl: String? = null

    /**
     * Gives each screen type and qualifier its own stored page. For example, adapterType "GALLERY"
     * with no qualifier gives "glvp_GALLERY_1", and with qualifier "x" gives "glvp_GALLERY_x_1".
     */
    private val lastVisitedPageKey: String
        get() {
            return if (screenQualifier != null) {
                "glvp_" + adapterType + "_" + screenQualifier + "_1"
            } else {
                "glvp_" + adapterType + "_1"
            }
        }

    /**
     * Stores the pager's current item, not the adapter's position argument. It silently does
     * nothing until preferences is injected and the pager exists, so calls made during teardown or
     * before setup are harmless. Note that putInt takes the value first and the key second.
     */
    private fun saveLastVisitedPage() {
        mLog.log(TAG, "saveLastVisitedPage")
        val lastVisitedPageKey = lastVisitedPageKey
        if (this::preferences.isInitialized && viewPager != null) {
            val item = viewPager.currentItem
            mLog.log(TAG, "lastVisitedPageKey: %s, currentItem: %d", lastVisitedPageKey, item)
            preferences.putInt(item, lastVisitedPageKey)
        }
    }

    // Picks the initial page: requested stories or flashbacks tabs first, otherwise the stored page
    private fun getLastVisitedPage(): Int {
        mLog.log(TAG, "getLastVisitedPage")
        // Starts at -1 so that the finally log reports something even if a lookup throws. Each
        // return path assigns the variable first, so the log shows the page actually returned.
        var lastVisitedPage = -1
        try {
            val lastVisitedPageKey = lastVisitedPageKey
            // The checks are ordered, and the first match wins. Stories with either flashbacks
            // flag on gives 2, arriving from "realtimes" gives 2, stories alone gives 1, and the
            // flashback extra gives 1. Only when none of these match is the stored page read.
            if (storiesEnabled && (featureManagerProvider.get().isFlashBackEnabled()
                        || featureManagerProvider.get().isFeatureEnabled("serverFlashbacks"))
            ) {
                // Removing the extra means the forced tab applies once: a later read of the same
                // intent no longer sees the request.
                activityIntent().removeExtra("stories_enable")
                lastVisitedPage = 2
                return lastVisitedPage
            }
            if (navigationFrom != null && navigationFrom == "realtimes") {
                activityIntent().removeExtra("stories_enable")
                lastVisitedPage = 2
                return lastVisitedPage
            }
            if (storiesEnabled) {
                activityIntent().removeExtra("stories_enable")
                lastVisitedPage = if (!featureManagerProvider.get().isFlashBackEnabled()
                    && !featureManagerProvider.get().isFeatureEnabled("serverFlashbacks")
                ) 1 else 2
                return lastVisitedPage
            }
            if (flashbackEnabled) {
                activityIntent().removeExtra("flashback_enable")
                lastVisitedPage = 1
                return lastVisitedPage
            }
            // Falls back to 0, the first tab, when nothing has been stored under this screen's key
            // yet.
            lastVisitedPage = preferences.getIntOrDefault(0, lastVisitedPageKey)
            return lastVisitedPage
        } finally {
            mLog.log(TAG, "getLastVisitedPage: %d", lastVisitedPage)
        }
    }

    /**
     * analyticsEnabled becomes true only at the end of onViewCreated, so an ALL_PASS stage
     * refreshes the existing primary tab only after setup. Otherwise the first loaded config
     * latches analyticsStarted and asks for a reload once; later config callbacks do nothing.
     */
    fun onAuthStageChanged(authResponseStage: AuthResponseStage, configLoaded: Boolean) {
        mLog.log(
            TAG, "setUpViews, authResponseStage: %s, configLoaded: %s",
            authResponseStage, configLoaded)

        if (analyticsEnabled && AuthResponseStage.ALL_PASS == authResponseStage) {
            refreshFragment(FragmentRefreshRequest.REFRESH_EXISTING)
        } else if (configLoaded && !analyticsStarted) {
            analyticsStarted = true
            refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
        }
    }

    /**
     * Called by GridPagerAdapter.setPrimaryItem after it has handled a new primary tab;
     * isFragmentPrimary and the adapter's change check both compare against this value.
     */
    fun setPrimaryPosition(primaryPosition: Int) {
        this.primaryPosition = primaryPosition
    }

    /**
     * Picks one source for the highlights-tab event, in priority order: the notification extra,
     * then a deep link URL containing "highlights". If neither is present it tags with no source,
     * unless the current tab is titled as the stories tab. Both sources are cleared after use, so
     * a repeat call falls through to the later branches.
     */
    fun tagPendingNotification() {
        if (activityIntent().getBooleanExtra("stories_notification_tag", false)) {
            // If notification tag is present
            tagHighlightsTabOpen("Push Notification")
            activityIntent().removeExtra("stories_notification_tag")
        } else if (deepLinkUrl != null && deepLinkUrl!!.contains("highlights")) {
            // Otherwise handle as deep link
            tagHighlightsTabOpen("Deep Link")
            deepLinkUrl = null
            activityIntent().removeExtra("deepLinkUrl")
        } else if (! isFragmentParamAtPosition(currentPage, R.string.fragment_params_picture_stories)) {
            // Otherwise tag the tab opening without a source
            tagHighlightsTabOpen(null)
        }
    }

    protected fun tagHighlightsTabOpen(value: String?) {
        mLog.log(TAG, "tagAnalyticsHighlightsTabOpen value=%s", value)
        // Hashtable rejects null values, so "Source" is added only when a value exists; with null
        // the event is tracked with an empty map.
        val map = Hashtable<String, String>()
        value?.let { map["Source"] = it }
        analyticsApi.trackEvent(R.string.event_stories_tab_opened, map)
    }

    /**
     * For every screen except documents, swiping is locked while action mode is on. Turning it on
     * hides the tabs and, when the bottom bar applies, shows the bar on the gallery selection
     * fragment. Turning it off restores the favorite item, hides the bar, and shows the tabs again
     * only when at least one tab exists.
     */
    override fun activateActionMode(activate: Boolean) {
        mLog.log(TAG, "activateActionMode, activated: %s", activate)
        // On the documents screen the tab layout is hidden whether action mode turns on or off,
        // and pager touch is left as it was.
        if (DOCUMENT == adapterType) {
            if (GALLERY == adapterType) {
                setGalleryVisibility(false)
            } else {
                tabLayout?.visibility = View.GONE
            }
        } else {
            viewPager.setTouchDisabled(activate)
            if (activate) {
                if (GALLERY == adapterType) {
                    setGalleryVisibility(false)
                } else {
                    tabLayout?.visibility = View.GONE
                }
                setActionbarUnderline(true)
                if (shouldShowBottomActionBar()) {
                    // The bar is shown only when the adapter already tracks a GALLERY
                    // AllSectionFragment; that fragment then becomes the target of the bar's item
                    // taps. fragmentAdapter must exist, which holds after onViewCreated.
                    actionModeFragment = fragmentAdapter!!.getAllDataViewFragment()
                    if (actionModeFragment != null) {
                        bottomActionBar.visibility = View.VISIBLE
                        bottomActionBar.setCallback(this)
                        updateBottomActionBar()
                    }
                }
            } else {
                if (shouldShowBottomActionBar()) {
                    // This also hides the bar and re-adds the favorite item if it had been
                    // removed, before the target fragment is dropped.
                    addFavoriteMenuItem()
                    actionModeFragment = null
                }
                if (GALLERY == adapterType) {
                    setGalleryVisibility(true)
                } else {
                    val layout = tabLayout
                    if (null != layout && layout.tabCount >= 1) {
                        layout.visibility = View.VISIBLE
                    }
                }
                setActionbarUnderline(false)
            }
        }
        // The flag is set true only from the intent extra in onViewCreated; here it is only ever
        // cleared.
        if (!activate) {
            isActionModeActivated = false
        }
    }

    override fun finishActivity() {
        mLog.log(TAG, "finishActivity")
        val fragmentActivity = activity
        fragmentActivity?.finish()
    }

    /**
     * The host has no collection, content type or query of its own, so these three return null.
     */
    override fun getCollectionName(): String? {
        return null
    }

    override fun getContentType(): String? {
        return null
    }

    override fun getQueryDto(query: String?): CloudAppQueryDto? {
        return null
    }

    /**
     * Linear search on adapterType, so the first match wins and -1 means that no tab has that
     * type. The deep-link openers check for -1 or above before paging.
     */
    protected fun findFragmentPosition(adapterName: String): Int {
        for (i in fragmentParams.indices) {
            if (adapterName.contentEquals(fragmentParams[i].adapterType)) {
                return i
            }
        }

        return -1
    }

    /**
     * True for exactly one position once the adapter has set a primary tab, and for none before
     * that, since -1 matches no position.
     */
    override fun isFragmentPrimary(fragmentPosition: Int): Boolean {
        mLog.log(
            TAG,
            "isFragmentPrimary: %s, fragmentPosition: %d",
            primaryPosition == fragmentPosition,
            fragmentPosition
        )
        return primaryPosition == fragmentPosition
    }

    /**
     * Always reports the paging host as in the foreground, whatever the lifecycle state.
     */
    override fun isPagingActivityForeground(): Boolean {
        return true
    }

    fun getPrimaryPosition(): Int {
        return primaryPosition
    }

    /**
     * Looks the header up by its "backup-header" tag; commit is asynchronous, so the removal takes
     * effect on a later frame, and nothing happens when no header is attached.
     */
    fun removeBackupHeader() {
        val backupHeader = childFragmentManager.findFragmentByTag("backup-header")
        backupHeader?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
        }
    }

    // Restores the favorite item in the bottom action bar and hides the bar
    internal fun addFavoriteMenuItem() {
        // Callable before onViewCreated has assigned the bar; the check turns such calls into
        // no-ops.
        if (this::bottomActionBar.isInitialized) {
            val bottomMenu = bottomActionBar.getBottomNavigationView()
            bottomActionBar.visibility = View.GONE
            val favoriteBottomItemOrder =
                appResources.getInteger(R.integer.gallery_bottom_action_bar_favorite_order)
            // BottomNavigationView holds at most five items, and the findItem check prevents a
            // duplicate. An order resource below 0 disables re-adding: if it is -1, the favorite
            // item is never restored.
            if (bottomMenu.size() < 5 && bottomMenu.findItem(R.id.context_favorite) == null
                && favoriteBottomItemOrder > -1
            ) {
                val item = bottomMenu.add(
                    0, R.id.context_favorite,
                    favoriteBottomItemOrder,
                    R.string.bottom_bar_multi_select_favorite
                )
                item.setIcon(R.drawable.asset_toolbar_unfavorite_enabled)
                item.setEnabled(true)
                accessibilityManager.applyContentDescription(item)
            }
        }
    }

    /**
     * Only tabs the adapter has tracked are visited, and non-data fragments are skipped. Each data
     * fragment is reset and its print service dialog is shown. onDestroy calls this before saving
     * the page.
     */
    fun refreshAllDataFragments() {
        val adapter = fragmentAdapter
        if (adapter != null) {
            val fragments = adapter.fragmentsByPosition
            for (i in 0 until fragments.size()) {
                val fragment = fragments.get(i)
                if (fragment is AbstractDataFragment<*>) {
                    fragment.resetFragment()
                    fragment.showPrintServiceDialog()
                }
            }
        }
    }

    /**
     * Request code 2 reaches the primary tab only with result codes 0, 10, 12 or 30; other results
     * are dropped after super. The listed request codes go to getFragment, which is the "NONE"
     * data view if one is tracked, otherwise the primary tab. Any other code reaches only super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mLog.log(
            TAG, "onActivityResult, requestCode: %d, resultCode: %d, intent: %s",
            requestCode, resultCode, data
        )
        super.onActivityResult(requestCode, resultCode, data)
        if (2 == requestCode) {
            if (resultCode == 0
                || resultCode == 10
                || resultCode == 12
                || resultCode == 30
            ) {
                mLog.log(
                    TAG, "callFragmentOnActivityResult, resultCode: %d, intent: %s",
                    resultCode, data
                )
                fragmentAdapter?.getPrimaryFragment()?.onActivityResult(
                    2, resultCode, data
                )
            }
        } else if (4 == requestCode
            || 5 == requestCode
            || 25 == requestCode
            || 12 == requestCode
            || 13 == requestCode
            || 14 == requestCode
            || 15 == requestCode
            || 18 == requestCode
            || 21 == requestCode
            || 19 == requestCode
            || 27 == requestCode
        ) {
            fragmentAdapter?.getFragment()?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mLog?.log(TAG, "onCreate")
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the container adds the returned view itself.
        val view = inflater.inflate(R.layout.view_pager, container, false)
        return view
    }

    /**
     * Only the favorites section reacts; visibleItemChanged is logged but does not change what is
     * refreshed.
     */
    override fun onDataContentChanged(visibleItemChanged: Boolean) {
        mLog.log(TAG, "onDataContentChanged, visibleItemChanged: %s", visibleItemChanged)
        favoriteFragment?.let {
            mLog.log(TAG, "refreshing, mFavoriteListFragment")
            it.requestRefresh(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
        }
    }


    /**
     * Children are reset and the page is saved while the pager still exists, before
     * super.onDestroy. The static thumbnail cache is closed last, on every destroy of this
     * fragment.
     */
    override fun onDestroy() {
        mLog.log(TAG, "onDestroy")
        refreshAllDataFragments()
        saveLastVisitedPage()
        super.onDestroy()
        AlbumThumbnailCache.closeCache()
    }

    override fun onMenuItemSelected(@NonNull item: MenuItem): Boolean {
        // The item must be an appcompat MenuItemImpl; any other MenuItem implementation makes this
        // cast throw ClassCastException.
        val menuItem = item as androidx.appcompat.view.menu.MenuItemImpl
        mLog.log(TAG, "onMenuItemSelected, item: %s, title: %s", item, menuItem.title)
        val dataFragment = actionModeFragment
        // With no action-mode fragment, the item is only checked and the tap is consumed. If every
        // selected item is local, a plain warning is shown. If some are local, a warning whose
        // continue listener carries the item, fragment and selection is shown. In both warning
        // cases the tap is not consumed.
        return if (dataFragment != null) {
            val items = dataFragment.checkedItems
            if (items != null && dataFragment.areAllLocalContent(items)
                && dataFragment.getActivity() != null
            ) {
                // Show Local content warning
                dialogFactory2.showLocalContentWarning(dataFragment.getActivity()!!)
                false
            } else if (dataFragment.getActivity() != null && items != null && dataFragment.hasLocalContent(
                    items
                )
            ) {
                val positiveListener = ContinueClickListener(
                    this, menuItem, dataFragment, items
                )
                val negativeListener = DialogCancelClickListener(this, 1)
                dataFragment.showLocalContentWarning(
                    dataFragment.getActivity()!!, positiveListener,
                    negativeListener
                )
                false
            } else {
                handleContextMenuItem(menuItem, items, dataFragment)
            }
        } else {
            menuItem.setChecked(true)
            true
        }
    }

    /**
     * Dispatches on the item id against the selection fragment. Favorite and download run only
     * when the selection helper allows the action. Share always runs, but its supplier returns
     * null items when the action is not allowed. Add-to, make-private and delete are not gated.
     * Ids not listed return false.
     */
    fun handleContextMenuItem(
        @NonNull item: androidx.appcompat.view.menu.MenuItemImpl, items: ArrayList<DescriptionItem>?,
        dataFragment: AllSectionFragment
    ): Boolean {
        var consumed = true
        val id = item.itemId
        val isActionAllowed =
            unnamed.SelectionUtils.canSelect(dataFragment.queryDto, dataFragment.mFragmentQueryLogicHelper)
        if (id == R.id.context_add_to) {
            dataFragment.albumPickerHelper.showAlbumPickerForItems(items, item.title.toString(), dataFragment )
        } else if (id == R.id.context_favorite && isActionAllowed) {
            var hasNotFavorites = false
            // items must be non-null here, or the !! throws. For example, [favorite, non-favorite]
            // sets the flag and favorites all of them, while an all-favorite selection passes
            // false, which unfavorites them.
            for (descriptionItem in items!!) {// If there are any items that aren't favorite,
                // mark all as favorite
                if (descriptionItem != null && !descriptionItem.isFavorite) {
                    hasNotFavorites = true
                    break
                }
            }
            dataFragment.performFavorite(items, hasNotFavorites)
        } else if (id == R.id.context_share) {
            dataFragment.shareHelper.share(
                  dataFragment.getActivity(),
            ) { if (isActionAllowed) items else null  }
        } else if (id == R.id.context_download && isActionAllowed) {
            dataFragment.downloadItems(items!!)
        } else if (id == R.id.print_shop) {
            // shows panel
            val fragmentActivity = activity
            // Printing needs a host activity to find the print_shop view; without one the tap is
            // reported as not consumed. With the floating-panel feature off, the print service
            // dialog is shown as well.
            if (fragmentActivity != null) {
                dataFragment.printSelectedItems(fragmentActivity.findViewById(R.id.print_shop))
                val isFeatureEnabled = featureManagerProvider.get().isFeatureEnabled("printOptionsFloatingPanel")
                if (!isFeatureEnabled) {
                    dataFragment.showPrintServiceDialog()
                }
            } else {
                consumed = false
            }
        } else if (id == R.id.context_make_private) {
            dataFragment.performMakePrivate()
        } else if (id == R.id.context_delete) {
            dataFragment.performDelete(id)
        } else {
            consumed = false
        }

        return consumed
    }

    override fun onPause() {
        mLog.log(TAG, "onPause")
        super.onPause()
        // The analytics session is stopped after super.onPause, pairing with the start in
        // onResume.
        stopAnalyticsSession()
    }

    /**
     * Restyles the tabs, redraws the menu when hosted by RootActivity, and starts analytics. It
     * reloads the primary tab unless auth is still pending. It then shows the backup header only
     * on the gallery's all-gallery tab and removes it elsewhere.
     */
    override fun onResume() {
        mLog.log(TAG, "onResume")
        styleTabs()
        val activity = activity
        if (activity is RootActivity) {
            activity.supportInvalidateOptionsMenu()
        }
        startAnalyticsSession()
        resumeCount++
        if (DOCUMENT == adapterType && 2 > resumeCount) {
            analyticsApi.trackEvent(R.string.screen_all_documents)
            tabLayout?.visibility = View.GONE
        }
        if (fragmentAdapter != null && !isWaitingForAuth2()) {
            val primaryFragment = fragmentAdapter!!.getPrimaryFragment()
            primaryFragment?.requestRefresh(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
        }
        // show backup header on the all gallery tab
        val currentIndex = viewPager.currentItem
        if (GALLERY == adapterType
            && isFragmentParamAtPosition(currentIndex, R.string.fragment_params_all_gallery)
        ) {
            // show backup header
            localContentUploader.updateBackupHeader(this)
        } else {
            // hide backup header
            removeBackupHeader()
        }
    }

    override fun onStart() {
        mLog.log(TAG, "onStart")
        super.onStart()
        mLog.log(TAG, "checkMostUsedTags")
        // Collapses the search UI each time the fragment starts.
        tagsManager.collapseSearch()
    }

    /**
     * All screen configuration comes from the activity intent. A missing "adapter_type" becomes
     * "", which falls into the unsupported branch and leaves fragmentParams empty. The extras are
     * read before the pager is built, because getItem and the factory read these fields.
     */
    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapterType = activityIntent().getStringExtra("adapter_type") ?: ""
        screenQualifier = activityIntent().getStringExtra("screen_qualifier")
        isPicker = activityIntent().getBooleanExtra("is_picker", false)
        isPickerForSharing = activityIntent().getBooleanExtra("is_picker_for_sharing", false)
        isPickerForGetContent = activityIntent().getBooleanExtra("is_picker_for_get_content", false)
        filterBy = activityIntent().getIntExtra("filter_by", -1)
        isActionModeActivated = activityIntent().getBooleanExtra("is_action_mode_activated", false)
        storiesEnabled = activityIntent().getBooleanExtra("stories_enable", false)
        flashbackEnabled = activityIntent().getBooleanExtra("flashback_enable", false)
        deepLinkUrl = activityIntent().getStringExtra("deepLinkUrl")
        // This extra is not removed, so a repeat view creation from the same intent tracks the two
        // flashback events again.
        if (activityIntent().getBooleanExtra("flashback_notification_tag", false)) {
            val map = HashMap<String, String>()
            map["Button Pressed"] = "Opened"
            analyticsApi.trackEvent(R.string.event_flashback_notification_interactions, map)
            val flashbackTabMap = HashMap<String, String>()
            flashbackTabMap["Source"] = "Notification"
            analyticsApi.trackEvent(R.string.event_flashback_tab_opened, flashbackTabMap)
        }
        navigationFrom = activityIntent().getStringExtra("navigation_from")
        mLog.log(TAG, "setUpFragments, adapterType: %s", adapterType)
        // Media screens take their tab list from the factory using the qualifier. Documents gets a
        // single fixed tab. Any other type only logs, so the adapter gets the empty list.
        when (adapterType) {
             "GALLERY_FLASHBACKS", MOVIE, PICTURE, GALLERY -> {
                 mLog.log(TAG, "buildFragmentParamsForMedia")
                 fragmentParams.clear()
                 fragmentParams = fragmentParamsBuilder.getTabs(screenQualifier)
             }

             DOCUMENT-> {// add number of fragments
                 mLog.log(TAG, "buildFragmentParamsForDocuments")
                 fragmentParams.clear()
                 fragmentParams.add(
                     FragmentParams(
                         getString(R.string.fragment_params_all_documents),
                         DOCUMENT, 9.toByte(), 0.toByte(),
                         R.menu.documents_options_menu, true
                     )
                 )
             }

            else -> {
                // not supported adapter type
                mLog.log(TAG, "not supported adapterType: %s", adapterType)
            }
 }

        // Built after fragmentParams is final, so the adapter and this fragment share the same
        // list.
        fragmentAdapter = GridPagerAdapter(
            childFragmentManager, fragmentParams, fragmentParamsBuilder, this,
            mLog, featureManagerProvider
        )

        // dismiss the notification that opened this screen
        val intent = activityIntent()
        // Cancels the notification whose id is in the intent. Only when the id equals the value
        // checked below is a stories-notification event tracked.
        val notificationId = NotificationManager.getNotifyActionId(intent)
        notificationManager.cancelNotification(notificationId)
        if (6759681 == notificationId) {
            // Tag stories notification interaction
            val map = HashMap<String, String>()
            map["Button Pressed"] = "Opened"
            map["Target"] = "Stories Section"
            // Type and Verbiage map "highlights/local" to "RT/Migrated Stories", pass other values
            // through, and use "N/A" when the extra is absent.
            map["Type"] = activityIntent().run {
                getStringExtra("Type")?.let { if( "highlights/local" == it) "RT/Migrated Stories" else it }
                    ?: "N/A"
            }
            map["Verbiage"] = activityIntent().run {
                getStringExtra("Verbiage")?.let { if( "highlights/local" == it) "RT/Migrated Stories" else it }
                    ?: "N/A"
            }
            analyticsApi.trackEvent(R.string.event_story_notification_interactions, map)
        }

        // The favorites section is added only for non-gallery screens whose layout has
        // favorite_layout. The factory's result must be a DataViewFragment, or the cast throws.
        if (GALLERY != adapterType) {
            mLog.log(TAG, "addFavoritesSection")
            findViewByIdCompat<View>(R.id.favorite_layout)?.let {
                val transaction = childFragmentManager.beginTransaction()
                val fragment = fragmentParamsBuilder.createFavoritesFragment(
                    this, this, isPickerForGetContent,
                    adapterType, filterBy
                )
                    .also { favoriteFragment = it as DataViewFragment }
                transaction.add(R.id.favorite_layout, fragment)
                transaction.commit()
            }
        }

        setupPager()

        // The offscreen limit is the tab count minus one, so every tab stays alive and tracked in
        // fragmentsByPosition. For example, 4 tabs give a limit of 3.
        viewPager.setAdapter(fragmentAdapter)
        // pre-load all grid pager items
        viewPager.setOffscreenPageLimit(fragmentAdapter!!.getCount() - 1)
        viewPager.addOnPageChangeListener(GridPageChangeListener( this))
        currentPage = defaultPosition // default

        // init tabs
        if (!isPickerForGetContent) {
            setupTabLayout(fragmentAdapter!!)
        }

        // The layout must contain this view as a BottomSimpleMenuView, or the cast throws.
        bottomActionBar = findViewByIdCompat<View>(R.id.bottom_action_bar_on_media_selection) as BottomSimpleMenuView

        bottomActionBar.inflateMenu(R.menu.gallery_bottom_action_bar_on_media_selection)
        val addToAlbumMenu = bottomActionBar.getBottomNavigationView()
            .findItem(R.id.context_add_to)
        val printShopMenu = bottomActionBar.getBottomNavigationView()
            .findItem(R.id.print_shop)
        val favoriteMenu = bottomActionBar.getBottomNavigationView()
            .findItem(R.id.context_favorite)
        val shareMenu = bottomActionBar.getBottomNavigationView()
            .findItem(R.id.context_share)
        val privateMenu = bottomActionBar.getBottomNavigationView()
            .findItem(R.id.context_make_private)
        val downloadMenu = bottomActionBar.getBottomNavigationView()
            .findItem(R.id.context_download)
        val deleteMenu = bottomActionBar.getBottomNavigationView()
            .findItem(R.id.context_delete)
        // Each bottom bar item gets its accessibility description once, after the menu is
        // inflated.
        accessibilityManager.applyContentDescription(addToAlbumMenu)
        accessibilityManager.applyContentDescription(printShopMenu)
        accessibilityManager.applyContentDescription(favoriteMenu)
        accessibilityManager.applyContentDescription(shareMenu)
        accessibilityManager.applyContentDescription(privateMenu)
        accessibilityManager.applyContentDescription(downloadMenu)
        accessibilityManager.applyContentDescription(deleteMenu)

        val intent1 = activityIntent()
        // Page choice goes forced or stored page, then the "page_index" extra, then a "page_title"
        // match. For example, a stored 1 with page_index 3 selects 3, and a page_title matching
        // tab 0 then selects 0.
        var pageIndex = getLastVisitedPage()
        pageIndex = intent1.getIntExtra("page_index", pageIndex)
        viewPager.setCurrentItem(pageIndex, true)
        // Set only after the page is chosen, which lets onAuthStageChanged refresh the existing
        // primary tab.
        analyticsEnabled = true

        val pageName = activityIntent().getStringExtra("page_title")
        var pageNameIndex = -1
        if (pageName != null) {
            // The extra is removed so that the title is not applied again.
            activityIntent().removeExtra("page_title")
            for (i in 0 until fragmentParams.size) {
                if (pageName.contentEquals(fragmentAdapter!!.getPageTitle(i).toString())) {
                    pageNameIndex = i
                    break
                }
            }
        }
        if (viewPager != null && pageNameIndex >= 0) {
            viewPager.setCurrentItem(pageNameIndex)
        }

        // Uses pageIndex and ignores a page_title override. When the first media tab's
        // fragmentType is a key of mediaTitleMap, that screen is tracked; for example, type 13
        // tracks the all-photos-and-videos screen.
        if (0 == pageIndex && (GALLERY == adapterType || MOVIE == adapterType || PICTURE == adapterType)) {
            if (null != fragmentParams && !fragmentParams.isEmpty() && mediaTitleMap.containsKey(
                    fragmentParams[pageIndex].fragmentType
                )
            ) {
                analyticsApi.trackEvent(mediaTitleMap[fragmentParams[pageIndex].fragmentType]!!)
            }
        }
        // If deep linked to the people screen, open it.
        if ("sub_screen_people" == activityIntent().getStringExtra("sub_screen_extra")) {
            // The people deep link opens the voice search intent from the factory.
            openPeopleScreen()
        }
    }

    /**
     * Does nothing when detached. Otherwise it switches to the flashbacks tab if one exists, then
     * starts GridActivity in a new task. Inside apply, this is the bundle, which is why
     * copyDeepLinkParams fills the bundle; Intent(this, ...) uses the activity.
     */
    fun openFlashbackDeepLink(parameters: Bundle, groupDescriptionItem: String?) {
        activity?.run{
            val position = findFragmentPosition("GALLERY_FLASHBACKS")
            if (position >= 0) {
                viewPager.setCurrentItem(position)
            }
            val bundle = Bundle().apply {
                putBoolean("from_deep_link", true)
                putBoolean("is_from_home_screen", false)
                putString("group_description_item_key", groupDescriptionItem)
                putString("adapter_type", "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK")
                copyDeepLinkParams(this, parameters)
            }

            val startIntent = Intent(this, GridActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(bundle)
            startActivity(startIntent)

        }
    }

    /**
     * Mirrors openFlashbackDeepLink with the stories tab type and the specific-story adapter type.
     */
    fun openStoriesDeepLink(parameters: Bundle, groupDescriptionItem: String?) {
        activity?.run {
            val position = findFragmentPosition("GALLERY_STORIES")
            if (position >= 0) {
                viewPager.setCurrentItem(position)
            }
            val bundle = Bundle().apply {
                putBoolean("from_deep_link", true)
                putBoolean("is_from_home_screen", false)
                putString("group_description_item_key", groupDescriptionItem)
                putString("adapter_type", "TYPE_GALLERY_WITH_SPECIFIC_STORY")
                copyDeepLinkParams(this, parameters)
            }
            val startIntent = Intent(this, GridActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(bundle)
            startActivity(startIntent)
        }
    }

    fun openPeopleScreen() {
        val fragmentActivity = activity
        if (null != fragmentActivity) {
            // Nothing is started when the fragment is not attached to an activity.
            fragmentActivity.startActivity( searchIntentProvider.createVoiceSearchIntent())
        }
    }

    fun openScreenshotAlbum() {
        val activity = activity
        // Requires both an attached activity and the screenshotAlbum feature flag; SINGLE_TOP lets
        // an existing top instance receive the intent instead of a new one.
        if (activity != null && featureManagerProvider.get().isFeatureEnabled("screenshotAlbum")) {
            val intent = screenshotAlbumFactory.createIntent(activity)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    override fun unfreezeActivity() {
    }

    protected fun refreshFragment(refreshRequest: FragmentRefreshRequest) {
        mLog.log(TAG, "refreshFragment")
        // Does nothing when the adapter has not been built or no tab has become primary yet.
        fragmentAdapter?.primaryFragment?.let {
            mLog.log(
                TAG, "calling refresh over mFragmentAdapter.primaryFragment.refresh, refreshRequest: %s",
                refreshRequest
            )
            fragmentAdapter!!.primaryFragment?.requestRefresh(refreshRequest)
        }
    }

    fun refreshViews(refreshAdapter: Boolean) {
        mLog.log(TAG, "refreshViews")
        // Refreshes the favorites section first, then the primary tab, both only if needed;
        // refreshAdapter does not change this.
        favoriteFragment?.let {
            it.requestRefresh(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
        }
        refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
    }

    override fun refresh() {
        // Requires an attached context; the !! throws when detached.
        localContentUploader.showLocalContents(context!!, this)
    }

     /**
      * Shows the favorite item as set when every selected item is a favorite. One favorite item
      * gives true, and three items with one non-favorite give false. An empty selection restores
      * the item and hides the bar. getSelectedItems must not return null.
      */
     internal fun updateBottomActionBar() {
        val bottomMenu = bottomActionBar.getBottomNavigationView()

        actionModeFragment?.let { items ->
            val selectedItems = items.getSelectedItems()!!
            if (selectedItems.size == 1) {
                val selectedItem = selectedItems[0]
                if (selectedItem != null) {
                    bottomNavStyler.updateFavoriteBottomItem(bottomMenu, selectedItem.isFavorite)
                }
            } else if (selectedItems.size >= 1) {
                var hasNotFavorites = false
                for (descriptionItem in selectedItems) {// Favorite state is shown only when
                    // all selected items are favorites
                    if (descriptionItem != null && !descriptionItem.isFavorite) {
                        hasNotFavorites = true
                        break
                    }
                }
                bottomNavStyler.updateFavoriteBottomItem(bottomMenu, !hasNotFavorites)
            } else {
                // No items selected, restore the favorite menu item
                addFavoriteMenuItem()
            }
        }

        // Remove unsupported menu items as per feature config
        bottomNavStyler.removeUnsupportedItems(bottomMenu)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNotified(isNotifyAdapter: Boolean) {
        mLog.log(TAG, "setNotified, isNotifyAdapter: %s", isNotifyAdapter)
        if (fragmentAdapter != null && fragmentAdapter!!.getPrimaryFragment() != null) {
            val fragment = favoriteFragment
            if (fragment != null) {
                val adapter = fragment.adapter
                if (adapter != null && fragmentAdapter!!.getPrimaryFragment()!!.adapter != null) {
                    fragmentAdapter!!.getPrimaryFragment()!!.adapter.setDataViewFragment(favoriteFragment)
                    if (isNotifyAdapter) {
                        adapter.refreshList()
                    }
                }
            }
        }
    }

    /**
     * Reads the navigation deep-link intent stored in fromBundle. When it or its URI is missing,
     * toBundle is left unchanged. A non-numeric notify action id makes parseInt throw
     * NumberFormatException. For example, ?Source=a&Type=b stores {Source=a, Type=b} and the
     * template b, and absent parameters are stored as null values.
     */
    private fun copyDeepLinkParams(toBundle: Bundle, fromBundle: Bundle) {

        (fromBundle.get("android-support-nav:controller:deepLinkIntent") as Intent?)?.let {
            it.data?.let{ uri ->
                uri.getQueryParameter("extra_notification_notify_action_id")?.let { param ->
                    toBundle.putInt("extra_notification_notify_action_id", Integer.parseInt(param))
                }
                val source = uri.getQueryParameter("Source")
                val type = uri.getQueryParameter("Type")
                val params = HashMap<String, String?>()
                params["Source"] = source
                params["Type"] = type

                toBundle.putSerializable("Story Analytics", params)
                toBundle.putSerializable("Story Template", type)
            }
        }
    }


    /* ---------------------------------------------------------------------------------------------
     *  Inner classes
     * --------------------------------------------------------------------------------------------
     */


    class GridPagerAdapter(
        fragmentManager: FragmentManager, private val params: ArrayList<FragmentParams>,
        private val fragmentFactory: DataFragmentFactory,
        private val fragment: GridListViewPagerFragment, private val logger: Logger2,
        private val configProvider: Provider<FeatureConfig>,
    ) : androidx.fragment.app.FragmentPagerAdapter(fragmentManager) {

         // Track current primary fragment
        @JvmField
        internal var primaryFragment: AbstractDataFragment<AbstractDescriptionItem>? = null

        // Keeps reference to the created fragments, in order to identify and
        // notify them of the models state change
        internal val fragmentsByPosition: SparseArray<Fragment> = SparseArray()

        /**
         * One page per FragmentParams entry, so the list must not change size while the pager is
         * showing it.
         */
        override fun getCount(): Int {
            logger.log(TAG, "getCount, size:%d", params.size)
            return params.size
        }

        /**
         * Titles come straight from the params entry; a position outside the list throws
         * IndexOutOfBoundsException.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            val fragmentName = params[position].title
            logger.log(TAG, "getPageTitle, fragmentName:%s", fragmentName)
            return fragmentName
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // FragmentPagerAdapter returns a fragment already held by the FragmentManager when one
            // exists, without calling getItem, so restored tabs are recorded here too. The
            // fragment is stored unless the lookup already places it at this position.
            val createdFragment = super.instantiateItem(container, position) as Fragment
            if (fragmentsByPosition.indexOfValue(createdFragment) != position) {
                logger.log(
                    TAG, "instantiateItem, fragmentList.append(%d, fragment)",
                    position
                )
                fragmentsByPosition.append(position, createdFragment)
            }
            return createdFragment
        }

        /**
         * Runs on every page settle. Non-data fragments skip straight to super. A data fragment
         * becomes primary, gets this host as pager host and action listener, and loses selection
         * outside action mode. It is then refreshed if needed, and on low-memory devices the
         * previous tab's resources are released.
         */
        override fun setPrimaryItem(@NonNull container: ViewGroup, position: Int, @NonNull `object`: Any) {
            logger.log(TAG, "setPrimaryItem, position:%d", position)
            if (`object` is AbstractDataFragment<*>) {
                val lastFragment = primaryFragment
                @Suppress("UNCHECKED_CAST")
                primaryFragment = `object` as AbstractDataFragment<AbstractDescriptionItem>

                // notify any current listeners
                primaryFragment?.pagerHost = fragment
                primaryFragment?.actionListener = fragment
                if (!fragment.isActionModeActivated) {
                    primaryFragment?.isSelectionEnabled = false
                }
                val currIndex = fragment.getPrimaryPosition()
                // Refreshes when the primary position changed, or when the tab has never been
                // refreshed. For example, on the first call primaryPosition is -1 and position is
                // 0, so it refreshes. The stored result lets a later call at the same position
                // skip the refresh.
                if (currIndex != position ||
                        AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED == params[position].refreshResult) {
                    // While auth is pending, only a progress dialog is shown, and refreshResult
                    // stays unchanged so that a later call retries.
                    if (fragment.isWaitingForAuth2()) {
                        fragment.dialogFactory.showProgress(fragment.activity, null)
                    } else {
                        params[position].refreshResult = primaryFragment!!.requestRefresh(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
                        if (!params[position].isEnabled &&
                            AbstractDataFragment.FragmentRefreshResult.TO_REFRESH == params[position].refreshResult &&
                            fragment.nativeIntegration.isAppInOfflineMode()
                        ) {
                            logger.logError(TAG, "setPrimaryItem - error")
                        }
                    }
                }

                // release resources
                if (configProvider.get().isFeatureEnabled("photosAndVideosLowMemoryCheck")) {
                    LowMemoryChecker()
                    if (LowMemoryChecker.isLowMemoryDevice(fragment.context!!)) {
                        if (lastFragment != null && lastFragment !== primaryFragment) {
                            lastFragment.releaseResources()
                        }
                        primaryFragment?.resumeFragment()
                    }
                }
            }
            super.setPrimaryItem(container, position, `object`)
            // The page is saved before the position is updated. saveLastVisitedPage reads the
            // pager's currentItem, not this position.
            if (fragment.getPrimaryPosition() != position) {
                triggerSaveLastVisitedPage(fragment)
                fragment.setPrimaryPosition(position)
            }
        }

        /**
         * In the initializer, fragment still refers to the host property; the new local shadows it
         * only afterwards. The host's picker, action-mode, navigation and filter state at creation
         * time is baked into each tab.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = fragmentFactory.createFragment(
                position, params, this.fragment, this.fragment,
                fragment.isPicker, fragment.isPickerForSharing,
                fragment.isPickerForGetContent, fragment.isActionModeActivated,
                fragment.navigationFrom, fragment.filterBy
            )
            // Track the created fragment by position
            fragmentsByPosition.append(position, fragment)
            logger.log(
                TAG, "getItem, position: %d, tag: %s", position,
                fragment.tag
            )
            return fragment
        }

        // used to get the grid data view
        fun getAllDataViewFragment(): AllSectionFragment? {
            logger.log(TAG, "getAllDataViewFragment, adapterType: %s", GALLERY)
            for (i in 0 until fragmentsByPosition.size()) {
                val fragment = fragmentsByPosition[i]
                if (fragment is AllSectionFragment) {
                    if (fragment.adapterType == GALLERY) return fragment
                }
            }
            return null
        }

        /**
         * Prefers a tracked data view whose adapterType is "NONE" and otherwise falls back to the
         * primary tab, which may also be null.
         */
        fun getFragment(): AbstractDataFragment<AbstractDescriptionItem>? {
            logger.log(TAG, "getFragment, adapterType: %s", "NONE")
            for (i in 0 until fragmentsByPosition.size()) {
                val fragment = fragmentsByPosition[i]
                if (fragment is AbstractDataFragment<*>) {
                    @Suppress("UNCHECKED_CAST")
                    if ((fragment as? DataViewFragment)?.adapterType == "NONE") {
                        return fragment as AbstractDataFragment<AbstractDescriptionItem>
                    }
                }
            }
            return primaryFragment
        }

        /**
         * Gives the adapter type of the tab at that position; out-of-range positions throw.
         */
        fun getParamName(position: Int): String {
            return params[position].adapterType
        }

        fun getPrimaryFragment(): AbstractDataFragment<AbstractDescriptionItem>? {
            logger.log(TAG, "getPrimaryFragment")
            return primaryFragment
        }
    }


    /** The gallery shows its tabs only outside the action mode, and only when it has tabs. */
    private fun setGalleryVisibility(visible: Boolean) {
        // Does nothing when the host has no tab layout.
        val layout = tabLayout
        if (layout != null) {
            layout.visibility = if (visible && layout.tabCount >= 1) View.VISIBLE else View.GONE
        }
    }

    // bottom action bar is shown for gallery and picture adapters when enabled
    internal fun shouldShowBottomActionBar(): Boolean {
        // The feature flag is read on each call, so a change takes effect at the next action-mode
        // toggle.
        val featureManager = featureManagerProvider.get()
        val isBottomActionBarEnabled = featureManager.isFeatureEnabled("bottomActionBarEnabled")
        return isBottomActionBarEnabled && (GALLERY == adapterType || PICTURE == adapterType)
    }

    // returns if the corresponding fragment parameter is equal with the one pointed by the position
    fun isFragmentParamAtPosition(position: Int, index: Int): Boolean {
        mLog.log(
            TAG, "isFragmentParamNameEqualsAtPosition, position: %d, name: %s",
            position, getString(index)
        )

        mLog.log(TAG, "getFragmentParamAtPosition, position: %d", position)
        var fragmentParams: FragmentParams? = null

        // A position past the end of the list yields false rather than an exception. A match means
        // the tab's title equals the resolved string, so it depends on the current locale's
        // resources.
        if (this.fragmentParams != null && this.fragmentParams.size > position) {
            fragmentParams = this.fragmentParams[position]
        }

        return if (fragmentParams != null) {
            fragmentParams.title == getString(index)
        } else{
            false
        }
    }

    companion object {
        /**
         * The first tab; used to reset currentPage during view creation.
         */
        const val defaultPosition = 0

        private const val TAG = "GridListViewPagerFragment"
        private const val GALLERY = "GALLERY"
        private const val DOCUMENT = "DOCUMENT"
        private const val MOVIE = "MOVIE"
        private const val PICTURE = "PICTURE"

        /**
         * Maps tab fragmentType bytes to the screen names tracked when the first media tab opens;
         * types missing here are not tracked.
         */
        private val mediaTitleMap: HashMap<Byte, Int> = hashMapOf(
            13.toByte() to R.string.screen_photos_and_videos_all,
            15.toByte() to R.string.screen_photos_and_videos_albums,
            17.toByte() to R.string.screen_photos_and_videos_favorites,
            16.toByte() to R.string.screen_photos_and_videos_stories,
            18.toByte() to R.string.screen_photos_and_videos_flashbacks,
            19.toByte() to R.string.screen_photos_and_videos_mapview
        )

        /**
         * Returns the same mutable map instance, so changes made by callers affect the tracking in
         * onViewCreated.
         */
        @JvmStatic
        fun getMediaTitleMap(): HashMap<Byte, Int> {
            return mediaTitleMap
        }

        /**
         * Lets other classes update the private currentPage that tagPendingNotification reads.
         */
        @JvmStatic
        fun setCurrentPage(fragment: GridListViewPagerFragment, currentPage: Int) {
            fragment.currentPage = currentPage
        }

        /**
         * Gives GridPagerAdapter a route to the private saveLastVisitedPage, which it calls
         * whenever the primary position changes.
         */
        @JvmStatic
        internal fun triggerSaveLastVisitedPage(fragment: GridListViewPagerFragment) {
            fragment.saveLastVisitedPage()
        }
    }
}
