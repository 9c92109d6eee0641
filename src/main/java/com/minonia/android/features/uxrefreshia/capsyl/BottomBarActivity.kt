/*
 * Hosts the main tabbed screen: a navigation controller drives which capability is shown, and each
 * destination change updates the top tab bar, the toolbar, banners and capability visibility.
 * onCreate sets up the controller, binds it to the top and bottom bar composables, and registers a
 * one-shot layout listener. That listener routes the intent's route extra through
 * handleDeepLinkIntent; later intents reach the same method from onNewIntent. Activity results and
 * permission results are sent to whichever fragment container is present, chosen by request code
 * and current route. Navigation state is saved under KEY_NAV_CONTROLLER_STATE and restored before
 * the destination listener is registered.
 */
package com.minonia.android.features.uxrefreshia.capsyl

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.SearchManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.AnyThread
import androidx.annotation.ColorRes
import androidx.appcompat.app.ActionBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.navOptions
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.ui.gui.fragments.AlbumsFragment
import com.bridato.syncdrive.android.ui.gui.fragments.ConnectionsViewPagerFragment
import com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragment
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragment
import com.bridato.syncdrive.android.ui.gui.fragments.MusicViewPagerFragment
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosFragment
import com.minonia.android.features.privatefolder.PrivateFolderBottomBarHandler
import com.minonia.android.features.stories.StoriesLauncher
import com.minonia.android.features.uxrefreshia.capsyl.models.MessageCenterViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.AudioLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.DocumentsLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.PrivateFolderLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.AlbumsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreScreenViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsDeepLinkHandler
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.MessageCenterActionCapability
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewComposable
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewModel
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TopBarViewComposable
import com.minonia.android.search.ui.viewmodels.SearchViewModel
import com.minonia.android.search.ui.views.SearchBaseViewProvider
import com.minonia.android.search.ui.views.SearchNavigatorImpl
import com.minonia.android.tagging.spm.views.BottomBarSettingsView
import com.minonia.android.tagging.spm.views.HasTaggingSettingsView
import com.minonia.android.tagging.spm.views.TaggingSettingsView
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.composables.bottombar.navigateToTab
import com.minonia.mobilecomponents.android.common.service.CapabilityError
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.LifecycleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigableCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.capabilities.ViewableCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusDescriptionView
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackupStatusKeys
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import javax.inject.Inject

/**
 * Adds navigation, deep-link and top-bar handling on top of HomeScreenActivity, and listens to its
 * own NavController so that destination changes reconfigure the chrome around the content.
 */
open class BottomBarActivity : HomeScreenActivity(), SearchBaseViewProvider, HasTaggingSettingsView,
    NavController.OnDestinationChangedListener {

    companion object {

        private const val LOG_TAG = "BottomBarActivity"

        /**
         * Intent extra naming the route to open; handleDeepLinkIntent reads it and removes it once
         * it has been dispatched.
         */
        const val EXTRA_ROUTE_PARAM = "extraRoute"
        /**
         * Bundle key for the NavController state; onSaveInstanceState writes it and
         * initNavController reads it back.
         */
        const val KEY_NAV_CONTROLLER_STATE = "navControllerState"

    }

    /* begin Capsyl injection point */

    @Inject
    internal lateinit var navHostControllerFactory: EmptyCapsylModule
    /**
     * Factory used only by createMainViewModel to build the TabbedViewModel.
     */
    @Inject
    internal lateinit var mainViewModelFactory: ViewModelProvider.Factory
    /**
     * Factory used only by createMessageCenterViewModel; it is a separate field of the same type
     * as the one above.
     */
    @Inject
    internal lateinit var messageCenterViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var moreViewModelFactory: ViewModelProvider.Factory
    /**
     * Used when a bottom-bar tab is shown, to show the top bar capabilities that belong to
     * bottom-bar tabs.
     */
    @Inject
    lateinit var topBarActionCapabilitiesHelper: TopBarCapabilityManager
    /**
     * Its handled flag is cleared before each routed deep link. It also receives intents that have
     * extras but no route extra.
     */
    @Inject
    lateinit var settingsMoreCogDeepLinkHandler: SettingsDeepLinkHandler
    @Inject
    lateinit var filesAnalytics: FilesAnalyticsTracker
    /**
     * Applied to this activity as the last step of onCreate.
     */
    @Inject
    lateinit var documentScanner: PrivateFolderBottomBarHandler
    /* end Capsyl injection point */

    @Inject
    internal lateinit var searchBaseView: SearchNavigatorImpl
    /**
     * Source of the SharedPreferences this activity listens to between onCreate and onDestroy, and
     * of the mini player preference value.
     */
    @Inject
    internal lateinit var preferencesEndPoint: PreferencesApi
    /**
     * Receives activity results whose adjusted request code is 12.
     */
    @Inject
    lateinit var playStoryUtil: StoriesLauncher

    /**
     * Null until createViewModels runs and set back to null in onDestroy; onResume registers for
     * the inbox only while it is set.
     */
    internal var messageCenterViewModel: MessageCenterViewModel?= null

    /**
     * Created in createViewModels; these stay nullable, so every use goes through a safe call and
     * is skipped while unset.
     */
    var tabbedViewModel: TabbedViewModel? = null
    internal var searchViewModel: SearchViewModel? = null
    internal var moreIndexViewModel: MoreScreenViewModel?= null

    /**
     * Stays false until the first global layout pass. Until then onNewIntent leaves deep-link
     * handling to the layout listener set up in onCreate.
     */
    var onGlobalLayoutCalled = false
    /**
     * Set in onRestart and never reset here; once true, intents without a route extra are no
     * longer passed to the settings deep-link handler.
     */
    private var isOnRestart = false

    /**
     * The one progress dialog this activity tracks; showProgressDialog creates it only while it is
     * null, and dismissPrivateFolderDialog clears it.
     */
    var progressBar: Dialog? = null

    /**
     * Told, for each albums deep link, whether a non-empty group item key came with it.
     */
    @Inject
    lateinit var photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper

    /** Fetches the latest flashbacks once, after the first successful sync. */
    private var fetchRecentStoriesOnFirstSync = true

    /**
     * Assigned in onCreate from R.id.top_tab_bar. hideToolBar makes it visible, while
     * displayToolBar and some screens hide it.
     */
    private var topTabBar: TopBarViewComposable?= null

    /**
     * Together with the field below, hidden or shown by handleInlineNotificationVisibility
     * according to the destination route.
     */
    private var inlineNotificationLayout: RelativeLayout? = null
    private var waitingForWifiFragmentContainer: FrameLayout? = null
    /**
     * Created on demand by setTaggingSettingsViewIfNeeded. It is cleared on destination changes
     * other than Albums or Memories, and in onDestroy.
     */
    internal var taggingSettingsView: TaggingSettingsView? = null

    /**
     * Returns the current navigator. createContentView replaces the injected instance with one
     * built from intentFactory.
     */
    override fun getSearchBaseView(): SearchNavigatorImpl {
        return searchBaseView
    }

    /**
     * Route of the controller's current destination, or null when nothing is on the back stack;
     * onActivityResult compares it against fixed route patterns.
     */
    private val currentDestinationRoute: String?
        get() {
            val navHostController = navHostController
            val currentDestination = navHostController.currentDestination
            return currentDestination?.route
        }

    /**
     * Looks up the list container and returns its fragment only when it is a ListFragment; the
     * getters below follow the same lookup-and-type-check pattern for their own containers.
     */
    private val listFragment: ListFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container_list)
            if (fragment is ListFragment) {
                return fragment as ListFragment
            }
            return null
        }

    internal val albumsFragment: AlbumsFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.albums_fragment_container)
            return if (fragment is AlbumsFragment)
                fragment
            else
                null
        }

    internal val photosFragment: PhotosFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.photos_fragment_container)
            return if (fragment is PhotosFragment)
                fragment
            else
                null
        }

    /**
     * Non-null only while the grid/list pager container holds that fragment type; onActivityResult
     * uses it for most request codes.
     */
    val gridListViewPagerFragment: GridListViewPagerFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container_grid_list_viewPager)
            return if (fragment is GridListViewPagerFragment)
                fragment
            else
                null
        }

    internal val musicViewPagerFragment: MusicViewPagerFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container_music_viewPager)
            return if (fragment is MusicViewPagerFragment)
                fragment
            else
                null
        }

    /**
     * Looks up the backup status capability by its key and casts it; displayToolbarSettings uses
     * it for the settings action view.
     */
    internal val backupStatusCapability: ViewableCapability
        get() = capabilityManager.getCapability(BackupStatusKeys.getStatusCapability()) as ViewableCapability

    /**
     * Order matters: the navigators are added and the saved state is restored before this activity
     * starts listening and before any navigation happens.
     */
    fun initNavController(savedInstanceState: Bundle?) {
        val navController = navHostControllerFactory.create(this)
        // Registers navigators for composable and dialog destinations on this controller's
        // provider, so destinations of those kinds can be resolved.
        navController.navigatorProvider.addNavigator(androidx.navigation.compose.ComposeNavigator())
        navController.navigatorProvider.addNavigator(androidx.navigation.compose.DialogNavigator())
        // Published to the inherited navHostController property, which the bar composables and
        // every navigation call below read.
        navHostController = navController
        // Restore the saved navigation state before any navigation happens.
        if (savedInstanceState != null) {
            navController.restoreState(savedInstanceState.getBundle(KEY_NAV_CONTROLLER_STATE))
        }
        // From here on, every destination change calls onDestinationChanged on this activity.
        navController.addOnDestinationChangedListener(this)
    }

    /**
     * Binds the top bar composable to the controller and capability manager; if the view is not in
     * the layout, nothing is done.
     */
    private fun initTopBar() {
        findViewById<TopBarViewComposable>(R.id.top_tab_bar)?.let {
            it.navController = navHostController
            it.capabilityManager = capabilityManager

            // Lets the top bar account for system window insets.
            WindowInsetsUtils.applyInsets(this, it)
        }
    }

    /**
     * Binds the bottom bar like the top bar, and also passes it the top app bar data.
     */
    private fun initBottomTabBar() {
        log.debug(LOG_TAG, "initBottomTabBar()")
        findViewById<TabbedViewComposable>(R.id.bottom_tab_bar)?.let {
            it.navController = navHostController
            it.capabilityManager = capabilityManager
            it.topBarCapability = topAppBarData
        }
    }

    /**
     * The superclass view models are created first; then the four view models used here are
     * fetched from ViewModelProvider scoped to this activity.
     */
    override fun createViewModels() {
        superCreateViewModels()

        tabbedViewModel = createMainViewModel()
        searchViewModel = createSearchViewModel()
        messageCenterViewModel = createMessageCenterViewModel()
        moreIndexViewModel = createMoreIndexViewModel()
    }

    /**
     * Gives the TabbedViewCapability the tabbed view model. This does nothing if either the view
     * model or the capability is missing.
     */
    private fun initGlobalNavigationCapability() {
        tabbedViewModel?.let {
            capabilityManager.getCapability(TabbedViewCapability::class.java)?.let { capability ->
                capability.tabbedViewModel = it
            }
        }
    }

    internal fun createMessageCenterViewModel(): MessageCenterViewModel {
        return ViewModelProvider(
            this,
            messageCenterViewModelFactory
        ).get(MessageCenterViewModel::class)
    }

    internal fun createMoreIndexViewModel(): MoreScreenViewModel {
        return ViewModelProvider(
            this,
            moreViewModelFactory
        ).get(MoreScreenViewModel::class)
    }

    internal fun createSearchViewModel(): SearchViewModel {
        // Unlike the other view models, this one uses the default factory.
        return ViewModelProvider(this).get(SearchViewModel::class)
    }

    internal fun createMainViewModel(): TabbedViewModel {
        return ViewModelProvider(this, mainViewModelFactory).get(TabbedViewModel::class)
    }

    /**
     * Order matters: the view models must exist before refreshBottomBar reads moreIndexViewModel,
     * and the layout is inflated only after the search navigator and tagging view are set.
     */
    override fun createContentView() {
        createViewModels()
        refreshBottomBar()
        searchBaseView = SearchNavigatorImpl(intentFactory, this)
        setTaggingSettingsViewIfNeeded()
        setContentView(R.layout.bottombar_activity)
        initialize()
    }

    /**
     * Left empty, so the superclass home-screen display does not run here; the tabs decide what is
     * shown.
     */
    override fun displayHomeScreen() { }

    /**
     * Passes the bundle to the list fragment; if that container does not hold a ListFragment,
     * nothing happens.
     */
    override fun replaceFragment(bundle: Bundle) {
        listFragment?.let {
            it.showContent(bundle)
        }
    }

    /**
     * Hides both the support action bar and the toolbar view, leaving the Compose top bar in
     * charge.
     */
    override fun setDefaultActionBar() {
        supportActionBar?.let {
            it.hide()
        }
        mToolbar.visibility = View.GONE
    }

    /**
     * Despite its name, this makes the top tab bar visible. It finishes any action mode, releases
     * the custom action bar view and detaches the toolbar. onDestinationChanged calls it first so
     * that every destination starts from this state.
     */
    fun hideToolBar() {
        topTabBar?.visibility = View.VISIBLE
        val mode = actionMode
        mode?.finish()
        val bar = supportActionBar
        bar?.let {
            val view = it.customView
            // Disposes the Compose composition of the custom view before the view is removed from
            // the action bar.
            if (view is AbstractComposeView) {
                view.disposeComposition()
            }
            it.setCustomView(null as View?)
        }
        setSupportActionBar(null)
        mToolbar.visibility = View.GONE
    }

    @AnyThread
    fun showProgressDialog(title: String?) {
        // Posted to the UI thread so callers on any thread can use it. If a dialog reference
        // already exists, even a hidden one, nothing new is created or shown.
        runOnUiThread {
            if (progressBar == null) {
                progressBar = createProgressSpinner(title)
                // The dialog is shown only if it is not already showing and the activity is not
                // finishing.
                if (progressBar != null &&
                    progressBar!!.isShowing.not() && !isFinishing
                ) {
                    progressBar?.show()
                }
            }
        }
    }

    /**
     * Dismisses the tracked dialog through the dialog factory and drops the reference, so the next
     * showProgressDialog builds a new one.
     */
    fun dismissPrivateFolderDialog() {
        dialogFactory.dismissDialog(this, progressBar)
        progressBar = null
    }

    /**
     * Returns false when no dialog has been created.
     */
    fun isDialogShown(): Boolean = progressBar?.isShowing ?: false

    /**
     * Creates a non-cancelable progress dialog.
     */
    internal fun createProgressSpinner(title: String?): Dialog {
        val progressSpinnerDialog = DialogFactory.createProgressDialog(this, title)
        progressSpinnerDialog.setCancelable(false)
        return progressSpinnerDialog
    }

    /**
     * Only for ACTION_SEARCH intents: the QUERY extra becomes the search view model's query, and a
     * missing query is ignored.
     */
    override fun handleVoiceSearchQuery() {
        if (Intent.ACTION_SEARCH == intent.action) {
            intent.getStringExtra(SearchManager.QUERY)?.let {
                searchViewModel?.searchQuery?.value = it
            }
        }
    }

    /**
     * Swaps the top tab bar for the classic toolbar and installs it as the support action bar. The
     * title comes from the capability's display info; the Photos and Albums route patterns get the
     * settings view, and every other route gets a back arrow.
     */
    internal fun displayToolBar(navigableCapability: NavigableCapability) {

        topTabBar?.visibility = View.GONE
        mToolbar.visibility = View.VISIBLE
        setSupportActionBar(mToolbar)

        hideActionBarUnderLine(navigableCapability)
        setActionBarTitle(navigableCapability.getDisplayInfo().dimension)
        // Get a support ActionBar corresponding to this toolbar
        supportActionBar?.let { actionBar ->
            if ((navigableCapability.getRoute() == "photos?page={page}&key={key}") ||
                (navigableCapability.getRoute() == "albums?page={page}&key={key}")
            ) {
                displayToolbarSettings(actionBar)
            } else {
                displayToolbarBack(actionBar)
            }
        }
    }

    /**
     * Paints the status bar in the given color resource and asks for light-bar appearance, which
     * gives dark status bar icons.
     */
    fun setInsetsAppearance(@ColorRes color: Int) {
        val window: Window = window

        // let the window draw the status bar background so its color can be set
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = ContextCompat.getColor(this, color)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    /**
     * Replaces the title with the settings action view, but only when a BackUpStatusCapability is
     * registered; otherwise the action bar is left as it is.
     */
    private fun displayToolbarSettings(bar: ActionBar) {
        if (capabilityManager.getCapability(BackUpStatusCapability::class.java) != null) {
            bar.setDisplayHomeAsUpEnabled(false)
            bar.setDisplayShowTitleEnabled(false)
            bar.setDisplayShowCustomEnabled(true)
            bar.setCustomView(SettingsActionView(this, backupStatusCapability))
        }
    }

    /**
     * Shows the title and an up arrow with the app's back icon and a "back" content description.
     */
    private fun displayToolbarBack(bar: ActionBar) {
        bar.setDisplayHomeAsUpEnabled(true)
        bar.setDisplayShowTitleEnabled(true)
        bar.setDisplayShowCustomEnabled(false)
        bar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back)
        bar.setHomeActionContentDescription(R.string.back)
    }

    /**
     * The superclass handles the intent first; handleDeepLinkIntent then reads the activity's
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        log.debug(LOG_TAG, "onNewIntent()")
        superOnNewIntent(intent)
        // Before the first layout pass the deep link is handled from onGlobalLayout.
        if (onGlobalLayoutCalled) {
            handleDeepLinkIntent()
        }
    }

    /**
     * Navigates to the route passed in the intent extras, if any.
     */
    @Suppress("LongMethod")
    internal fun handleDeepLinkIntent() {
        // The route extra is matched by prefix or exact value in order, and the first match wins.
        // For example, "more_start" goes to the More view model, while "photos?page=2" is not the
        // exact Photos pattern, so it falls to the last branch and opens under the library tab.
        log.debug(LOG_TAG, "handleDeepLinkIntent(), currentDestination: %s", currentDestinationRoute)
        val intent = intent
        if (intent.hasExtra(EXTRA_ROUTE_PARAM)) {
            // Cleared before each routed link, so the settings handler treats this link as not yet
            // handled.
            settingsMoreCogDeepLinkHandler.setDeepLinkHandled(false)
            val route = intent.getStringExtra(EXTRA_ROUTE_PARAM)
            log.debug(LOG_TAG, "handleDeepLinkIntent(), extraRoute: %s", route)
            when {
                // A null route does nothing, but the extra is still removed below.
                route == null -> { }
                route.startsWith("more") -> {
                    // The More view model resolves "more..." routes itself; afterwards any
                    // deepLinkUrl extra is removed so it is not used again.
                    moreIndexViewModel?.navigateToDestination(
                        this,
                        navHostController,
                        route
                    )
                    if (intent.hasExtra("deepLinkUrl")) {
                        intent.removeExtra("deepLinkUrl")
                    }
                }

                route.startsWith("home_settings_index_view") -> {
                    // Settings routes open a separate activity and pass deepLinkUrl along, which
                    // is null when the intent has none.
                    val eSettings = activityLauncher.getSettingComposableActivity(this).apply {
                        this.putExtra(
                            "deepLinkUrl",
                            intent.getStringExtra("deepLinkUrl")
                        )
                    }
                    startActivity(eSettings)
                }
                route == "photos?page={page}&key={key}" -> {
                    navHostController.navigateToTab("photos?page={page}&key={key}"
                    )
                }
                route.startsWith("FreeUpSpaceCapability") -> {
                    val eSettings = activityLauncher.getFreeUpSpaceActivity(this).apply {
                        this.putExtra(
                            "deepLinkUrl",
                            intent.getStringExtra("deepLinkUrl")
                        )
                    }
                    startActivity(eSettings)
                }
                route.startsWith("albums") -> {
                    // Records whether a group item key came with the link; for example, an empty
                    // string or a missing key records false.
                    val groupItemKey: String? =
                        intent.extras?.getString("group_description_item_key")
                    photosAndVideosCapabilityHelper.setRouteRequested(!groupItemKey.isNullOrEmpty())
                    // Pass the intent extras to the current entry so the albums screen can open the requested album.
                    navHostController.currentBackStackEntry?.arguments?.putAll(intent.extras)
                    // launchSingleTop avoids stacking a second copy of the destination, and
                    // restoreState brings back any state saved for it.
                    navHostController.navigate(route, navOptions {
                        launchSingleTop = true
                        restoreState = true
                    })
                }
                route.startsWith("memories") -> {
                    // The pending-key flag is set before navigating, so the Memories screen knows
                    // a key is waiting.
                    MemoriesCapability.keyPending.set(true)

                    // Pass the intent extras to the current entry so the memories screen can use them.
                    navHostController.currentBackStackEntry?.arguments?.putAll(intent.extras)
                    navHostController.navigateToTab(route)
                }
                route.startsWith("recents") -> {
                    // Recents and favorites switch to the start tab and then ask the home media
                    // view model to show the list. Both steps are skipped when that view model is
                    // null.
                    homeMediaViewModel?.let { viewModel ->
                        navHostController.navigateToTab("")
                        viewModel.showRecents()
                    }
                }
                route.startsWith("favorites") -> {
                    homeMediaViewModel?.let { viewModel ->
                        navHostController.navigateToTab("")
                        viewModel.showFavorites()
                    }
                }
                route.startsWith("audio") -> {
                    // The library tab is selected first, so the audio screen opens on top of it.
                    // The numeric argument here (16) and the one in the documents branch (4) are
                    // passed as they stand.
                    navHostController.navigateToTab("library")
                    filesAnalytics.trackAllItemsOpened(
                        16L,
                        "Deep Link",
                    )
                    navHostController.navigate(route, navOptions {
                        launchSingleTop = true
                    })
                }
                route.startsWith("documents") -> {
                    navHostController.navigateToTab("library")
                    filesAnalytics.trackAllItemsOpened(
                        4L,
                        "Deep Link",
                    )
                    navHostController.navigate(route, navOptions {
                        launchSingleTop = true
                    })
                }
                route.startsWith("private_folder") -> {
                    // Only runs if the private folder capability is registered. When the folder is
                    // unlocked it navigates; otherwise it starts unlocking and does not navigate
                    // during this call.
                    capabilityManager.getCapability(PrivateFolderLibraryIndexCapability::class.java)?.let {
                        navHostController.navigateToTab("library")
                        if (it.lockState().isUnlocked()) {
                            navHostController.navigate(route, navOptions {
                                launchSingleTop = true
                            })
                        } else {
                            it.unlock(this)
                        }
                    }
                }
                route.startsWith("explore") -> {
                    // Explore links are followed only when the explore_tab resource flag is true;
                    // otherwise the link is dropped, though the extra is still removed.
                    if (getResources().getBoolean(R.bool.explore_tab)) {
                        navHostController.navigateToTab("explore?term={term}")
                        navHostController.navigate(route, navOptions {
                            launchSingleTop = true
                        })
                    }
                }
                else -> {
                    // Any other route opens under the library tab, with the extra flag passed, and
                    // then navigates to the route itself.
                    navHostController.navigateToTab("library", true)
                    navHostController.navigate(route, navOptions {
                        launchSingleTop = true
                    })
                }
            }

            // this will prevent from handle route deep link when configuration change or
            // app coming from the recent/minimized state.
            intent.removeExtra(EXTRA_ROUTE_PARAM)
        } else {
            // Without a route extra, the settings deep-link handler runs only if the intent
            // carries some extras and the activity has not been restarted.
            if (intent.extras != null && !isOnRestart) {
                handleSettingsItemDeepLinks()
            }
        }
    }

    @Suppress("LongMethod")
    override fun onActivityResult(request: Int, result: Int, data: Intent?) {
        // The superclass sees the original request code first. The code is adjusted after that,
        // and the adjusted value is the one used for dispatch below.
        superOnBottomBarActivityResult(request, result, data)
        log.debug(LOG_TAG, "onActivityResult request:$request result:$result")
        val request = adjustShareRequestCodeIfNecessary(request)
        // Request codes 7, 9 or 10 together with result code 13 go only to the grid/list pager.
        // For example, request 9 with result 13 stops there, while request 9 with any other result
        // reaches the else branch.
        if ((request == 7 ||
            request == 9 ||
            request == 10) &&
            result == 13
        ) {
            gridListViewPagerFragment?.onActivityResult(request, result, data)
        } else if (request == 12) {
            playStoryUtil.onActivityResult(result, data)
        } else {
            // The grid/list pager always receives the remaining results; each route check below
            // adds at most the one fragment tied to the current destination.
            gridListViewPagerFragment?.onActivityResult(request, result, data)
            // Case-sensitive comparison; a null current route matches nothing, so only the grid
            // pager is notified.
            if (currentDestinationRoute.equals("audio?page={page}", false)) {
                musicViewPagerFragment?.onActivityResult(request, result, data)
            }
            if (currentDestinationRoute.equals("photos?page={page}&key={key}", false)) {
                photosFragment?.onActivityResult(request, result, data)
            }
            // Both the Albums and the Memories routes send results to the albums fragment.
            if (currentDestinationRoute.equals("albums?page={page}&key={key}", false) ||
                currentDestinationRoute.equals("memories?key={key}", false)
            ) {
                albumsFragment?.onActivityResult(request, result, data)
            }
            if (currentDestinationRoute.equals("file_manager", false)) {
                listFragment?.onActivityResult(request, result, data)
            }
        }
    }

    /**
     * Runs for bottom-bar tabs other than Photos, Albums and Memories: it shows the tab-level top
     * bar actions, refreshes stories on the home tab, and tells the tabbed view model which tab is
     * selected.
     */
    internal fun onBottomNavigationBarCapabilityDisplayed(navigableCapability: BottomBarCapabilities) {
        log.debug(LOG_TAG, "onBottomNavigationBarCapabilityDisplayed(%s)", navigableCapability)
        topBarActionCapabilitiesHelper.showBottomBarTabTopBarCapabilities()
        if (navigableCapability is HomeScreenCapability) {
            flashbacksViewModel?.refreshStories()
        }
        tabbedViewModel?.onNavigableCapabilitySelected(navigableCapability)
    }

    /**
     * A capability matches if its route equals the given route, or if the given route is its route
     * followed by "_start"; for example, a capability with route "library" matches both "library"
     * and "library_start".
     */
    fun isNavigableCapabilityWithRoute(capability: MobileService, route: String): Boolean {
        if (capability is NavigableCapability) {
            val navigableCapability: NavigableCapability = capability
            val navigationRoute: String? = navigableCapability.getRoute()
            return route == navigationRoute || route == "${navigableCapability.getRoute()}_start"
        }
        return false
    }

    /**
     * Scans top-level capabilities in order, checking each one and then its direct sub-services,
     * and returns the first match. Deeper sub-services are not searched, and a null route returns
     * null.
     */
    fun findNavigableCapability(route: String?): NavigableCapability? {
        if (route != null) {
            capabilityManager.getAllCapabilities().let {
                @Suppress("LoopWithTooManyJumpStatements")
                for (capability in it) {
                    if (isNavigableCapabilityWithRoute(capability, route)) {
                        return capability as NavigableCapability
                    }
                    for (subCapability in capability.getSubServices()) {
                        if (isNavigableCapabilityWithRoute(subCapability, route)) {
                            return subCapability as NavigableCapability
                        }
                    }
                }
            }
        }
        return null
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        log.debug(LOG_TAG, "onDestinationChanged(), destination: %s", destination.route)
        // Clears the tagging view for every destination except Albums and Memories, including
        // destinations that have no matching capability.
        val navigableCapability = findNavigableCapability(destination.route).also {
            // clear taggingSettingsView in BottomBarActivity
            clearTaggingSettingsView(it)
        }
        log.debug(LOG_TAG, "onDestinationChanged(), navigableCapability: %s", navigableCapability)

        // update inline notification layout visibility
        handleInlineNotificationVisibility(destination.route)

        // Resets the chrome to top tab bar visible and toolbar removed before this destination
        // decides what to show.
        hideToolBar()
        val bottomNavigableCapability = navigableCapability as? BottomBarCapabilities
        // Photos, Albums and Memories are excluded here so they go through the toolbar path, just
        // like non-bottom-bar or unmatched destinations.
        if (bottomNavigableCapability != null &&
            bottomNavigableCapability !is PhotosCapability &&
            bottomNavigableCapability !is AlbumsCapability &&
            bottomNavigableCapability !is MemoriesCapability
        ) {
            onBottomNavigationBarCapabilityDisplayed(bottomNavigableCapability)
            removeActionbarUnderLine(true)
            showBackUpStatusCapability()
        } else {
            onNavigableCapabilityDisplayed(navigableCapability, destination.route)
        }

        // These updates run after the bar decision for every destination, in this order, each
        // receiving the possibly null capability.
        changeNavigationBarVisibility(navigableCapability)
        changeSettingsActionVisibility(navigableCapability)
        updateAppBarAndStatusBar()
        changeStorageBarVisibility(navigableCapability)
        enableOfflineBanner(navigableCapability)
    }

    /**
     * Forwards permission results to the connections pager fragment only when that container
     * currently holds it.
     */
    fun connectionsViewPagerRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val connectionsViewPagerFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container_connections_viewPager)
        if (connectionsViewPagerFragment is ConnectionsViewPagerFragment) {
            connectionsViewPagerFragment.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    private fun handleSettingsItemDeepLinks() {
        settingsMoreCogDeepLinkHandler.handleDeepLink(intent, this)
    }

    /**
     * After the superclass handles the configuration change, the More tab's enabled state is
     * recomputed.
     */
    override fun onConfigChanged() {
        superOnConfigChangedBottomBarActivity()
        refreshBottomBar()
    }

    /**
     * The More tab is enabled only when the More view model has items and settingsMoreCogEnabled
     * is off. For example, three items with the flag on means disabled. If the More view model
     * does not exist yet, nothing is refreshed, not even the tabbed capabilities.
     */
    private fun refreshBottomBar() {
        moreIndexViewModel?.let {
            val moreCapability = capabilityManager.getCapability(MoreCapability::class.java)
            moreCapability?.setEnabledFlag(
                it.getMoreItems().isNotEmpty() &&
                    featureManagerProvider.get().isFeatureEnabled("settingsMoreCogEnabled").not()
            )
            tabbedViewModel?.refreshCapabilities()
        }
    }

    override fun setupActionBar() {
        // override this function to prevent toolbar setup for Compose part.
    }

    /**
     * The superclass call is made last through its helper, which is why the lint check is
     * suppressed. For request 18, any non-empty result notifies the permission manager, and a
     * grant of the first permission also starts the restore notification task. Requests 2, 7 and 4
     * go to the connections fragment.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (18 == requestCode && grantResults.isNotEmpty()) {
            permissionManager.notifyPermissionsChanged()
        }
        if (2 == requestCode ||
            7 == requestCode ||
            4 == requestCode
        ) {
            connectionsViewPagerRequestPermissionsResult(requestCode, permissions, grantResults)
        } else if (18 == requestCode &&
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startRestoreNotificationTaskIfNecessary()
        }
        superOnRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The bottom banner is enabled only when the stored mini player value is 2; with a missing
     * value the default 0 disables it. The superclass still receives every key.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if ("MiniMusicPlayerFragment" == key) {
            enableBottomBannerView(2 == preferencesEndPoint.getIntOrDefault(
                0,
                "MiniMusicPlayerFragment"
            ))
        }
        super.onSharedPreferenceChanged(sharedPreferences, key)
    }

    /**
     * The flag is passed to the lifecycle capability's setLoading; nothing happens if that
     * capability is not registered.
     */
    internal fun enableBottomBannerView(enable: Boolean) {
        // Shows or hides the Now Playing bottom bar view
        val lifeCycleCapability: LifecycleCapability? = capabilityManager.getCapability(LifecycleCapability::class.java)
        lifeCycleCapability?.setLoading(enable)
    }

    /**
     * After the superclass resume, the activity registers for inbox updates and shows the progress
     * dialog while authentication is pending.
     */
    override fun onResume() {
        superOnResumeBottomBarActivity()
        messageCenterViewModel?.registerForInbox()
        if (mWaitForAuth) {
            displayProgressDialog()
        }
    }

    /**
     * Saved next to the superclass state and read back by initNavController; if the controller
     * returns no state, no key is written.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        superOnSaveInstanceState(outState)
        navHostController.saveState()?.let {
            outState.putBundle(KEY_NAV_CONTROLLER_STATE, it)
        }
    }

    /**
     * While a ListFragment is attached, its handler decides the result; super.dispatchKeyEvent
     * runs when the let yields null, which is at least the case with no ListFragment attached.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return listFragment?.let {
            it.handleKeyEvent(event)
        } ?: super.dispatchKeyEvent(event)
    }

    /**
     * Handles destinations that are not plain bottom-bar tabs by deciding between the top tab bar
     * and the toolbar.
     */
    internal fun onNavigableCapabilityDisplayed(navigableCapability: NavigableCapability?, destinationRoute: String?) {
        hideTopTabBarBasedOnEligibility(navigableCapability, destinationRoute)
    }

    /**
     * Whether the capability, or the route when there is no capability, belongs to the private folder.
     */
    private fun isPrivateFolderCapability(
        navigableCapability: NavigableCapability?,
        destinationRoute: String?
    ) = if (navigableCapability != null) {
        navigableCapability is PrivateFolderLibraryIndexCapability
    } else {
        // With no capability, only a route starting with "private_folder" counts; a null route
        // counts as false.
        destinationRoute?.startsWith("private_folder") == true
    }

    private fun isRecentFavoritesCapability(
        navigableCapability: NavigableCapability?
    ) = false

    private fun isPwaMemoriesScreen(
        navigableCapability: NavigableCapability?
    ) = navigableCapability is MemoriesCapability

    /**
     * Private folder screens keep the top tab bar, set the title and hide the backup status.
     * Memories hides the top tab bar. Audio and documents hide both bars under newFilesUxEnabled
     * and show the toolbar otherwise. Any other non-null capability gets the toolbar, and a null
     * one keeps the reset state from hideToolBar.
     */
    fun hideTopTabBarBasedOnEligibility(navigableCapability: NavigableCapability?, destinationRoute: String?) {
        if (isPrivateFolderCapability(navigableCapability, destinationRoute)) {
            navigableCapability?.let {
                tabbedViewModel?.setTitle(getString(navigableCapability.getDisplayInfo().dimension))
            }
            removeActionbarUnderLine(false)
            hideBackUpStatusCapability()
        } else if (isRecentFavoritesCapability(navigableCapability)) {
            navigableCapability?.getDisplayInfo()?.let {
                tabbedViewModel?.setTitle(getString(it.dimension))
            }
            hideBackUpStatusCapability()
            topBarActionCapabilitiesHelper.showCapabilities(arrayOf())
        } else if (isPwaMemoriesScreen(navigableCapability)) {
            topTabBar?.visibility = View.GONE
        } else {
            if (navigableCapability is AudioLibraryIndexCapability || navigableCapability is DocumentsLibraryIndexCapability ) {
                if (featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled")) {
                    topTabBar?.visibility = View.GONE
                    mToolbar?.visibility = View.GONE
                } else {
                    // Cannot be null here, because one of the is checks above has passed.
                    displayToolBar(navigableCapability!!)
                }
            } else {
                navigableCapability?.let {
                    displayToolBar(navigableCapability)
                }
            }
        }
   }

    private fun hideActionBarUnderLine(navigableCapability: NavigableCapability?) {
        removeActionbarUnderLine(true)
    }

    /**
     * Both this method and the one below change the backup status capability only while
     * backupStatusCapabilityEnabled is on; otherwise they leave it untouched.
     */
    private fun hideBackUpStatusCapability() {
        if (featureManagerProvider.get().isFeatureEnabled("backupStatusCapabilityEnabled")) {
            capabilityManager.getCapability(BackupStatusKeys.getStatusCapability()).setEnabled(false)
        }
    }

    private fun showBackUpStatusCapability() {
        if (featureManagerProvider.get().isFeatureEnabled("backupStatusCapabilityEnabled")) {
            capabilityManager.getCapability(BackupStatusKeys.getStatusCapability()).setEnabled(true)
        }
    }

    /**
     * Message center visibility is set first. The backup status description sub-service is then
     * enabled only on the home screen, and only when the API config allows it.
     */
    internal fun changeNavigationBarVisibility(navigableCapability: NavigableCapability?) {
        try {
            toggleVisibilityOfMessageCenterActionCapability(navigableCapability)

            capabilityManager.getCapability(BackupStatusKeys.getStatusCapability()).getSubServices().forEach { mobileService ->
                if (mobileService.identifier == BackupStatusKeys.getDescriptionCapability()) {
                    if (mobileService is BackUpStatusDescriptionView) {
                        val enable: Boolean =
                            (navigableCapability is HomeScreenCapability) && apiConfigManager.isBackupStatusDescriptionEnabled()
                        mobileService.setEnabled(enable)
                    }
                }
            }
        } catch (e: CapabilityError.ServiceNotFound) {
            // ignored. child capability not found.
        }
    }

    /**
     * When the settings_only_on_home_screen_tab flag is set, the Settings capability is enabled on
     * the home screen and disabled elsewhere; otherwise it is not touched. A missing capability is
     * logged.
     */
    internal fun changeSettingsActionVisibility(navigableCapability: NavigableCapability?) {
        if (resources.getBoolean(R.bool.settings_only_on_home_screen_tab)) {
            try {
                capabilityManager.getCapability(CapabilityIdentifier("Settings")).setEnabled(
                    navigableCapability is HomeScreenCapability
                )
            } catch (e: CapabilityError.ServiceNotFound) {
                log.error(LOG_TAG, "CapabilityError.ServiceNotFound", e)
            }
        }
    }

    /**
     * Under newFilesUxEnabled, the storage meter is hidden on the documents and audio screens and
     * shown everywhere else; with the flag off, its visibility is left unchanged.
     */
    internal fun changeStorageBarVisibility(navigableCapability: NavigableCapability?) {
        if (featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled")) {
            when (navigableCapability) {
                is DocumentsLibraryIndexCapability -> {
                    changeStorageMeterBarVisibility(View.GONE)
                }
                is AudioLibraryIndexCapability -> {
                    changeStorageMeterBarVisibility(View.GONE)
                }
                else -> {
                    changeStorageMeterBarVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * The tagging view is kept for Albums and Memories; everywhere else it is dropped, and
     * getTaggingSettingsView builds a new one when asked.
     */
    fun clearTaggingSettingsView(capability: NavigableCapability?) {
        if (capability is AlbumsCapability || capability is MemoriesCapability) {
            return
        }
        taggingSettingsView = null
    }

    /**
     * After the superclass handles the sync, stories are refreshed on the first successful sync
     * only, and the photos permission is checked after every successful sync.
     */
    override fun onSyncSucceed(isFullSync: Boolean, folderPath: String?) {
        superOnSyncSucceed(isFullSync, folderPath)
        log.debug(LOG_TAG, "onSyncSucceed")

        if (fetchRecentStoriesOnFirstSync) {
            fetchRecentStoriesOnFirstSync = false
            flashbacksViewModel?.refreshStories()
        }

        checkAndShowPhotosPermission()
    }

    override fun onDestroy() {
        superOnDestroy()
        // Undoes the listener registration made in onCreate.
        preferencesEndPoint.getPreferences().unregisterOnSharedPreferenceChangeListener(this)
        taggingSettingsView = null
        messageCenterViewModel = null
    }

    override fun onRestart() {
        // Set before the superclass restart, so any deep-link handling that follows already sees
        // the restarted state.
        isOnRestart = true
        super.onRestart()
    }

    /**
     * Calls the superclass implementation.
     */
    internal fun superOnBottomBarActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun superOnCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
    }

    fun superCreateViewModels() {
        super.createViewModels()
    }

    fun superOnDestroy() {
        super.onDestroy()
    }

    fun superOnNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    internal fun superOnRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun superOnResumeBottomBarActivity() {
        super.onResume()
    }

    override fun superOnSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    internal fun superOnSyncSucceed(isFullSync: Boolean, folderPath: String?) {
        super.onSyncSucceed(isFullSync, folderPath)
    }

    fun superOnConfigChangedBottomBarActivity() {
        super.onConfigChanged()
    }

    /**
     * Applies to every registered message center action. With the
     * message_center_only_on_home_screens_tab flag set, an action is visible only on the home
     * screen while messageCenter is enabled; without it, the messageCenter feature flag alone
     * decides.
     */
    private fun toggleVisibilityOfMessageCenterActionCapability(navigableCapability: NavigableCapability?) {
        val messageCenterCapabilities =
            capabilityManager.getCapabilities(MessageCenterActionCapability::class.java)

        for (capability in messageCenterCapabilities) {
            if (resources.getBoolean(R.bool.message_center_only_on_home_screens_tab)) {
                capability.setVisible(
                    (navigableCapability is HomeScreenCapability) &&
                        featureManagerProvider.get().isFeatureEnabled("messageCenter")
                )
            } else {
                capability.setVisible(
                    featureManagerProvider.get().isFeatureEnabled("messageCenter")
                )
            }
        }
    }

    private fun handleInlineNotificationVisibility(destinationRoute: String?) {
        // Exact matches only: for example "trash" hides both views, while "library" without
        // "_start", or any photos route, shows them.
        val visibility = when (destinationRoute) {
            "library_start",
            "explore?term={term}",
            "private_folder",
            "more_account_content_tools",
            "more_help_feedback",
            "trash",
            "connections?page={page}",
            "more_start" -> View.GONE
            else -> View.VISIBLE
        }
        inlineNotificationLayout?.visibility = visibility
        waitingForWifiFragmentContainer?.visibility = visibility
    }

    fun getFetchRecentStoriesOnFirstSync(): Boolean {
        return fetchRecentStoriesOnFirstSync
    }

    fun setFetchRecentStoriesOnFirstSync(fetchRecentStoriesOnFirstSync: Boolean) {
        this.fetchRecentStoriesOnFirstSync = fetchRecentStoriesOnFirstSync
    }

    fun getTopTabBar(): TopBarViewComposable? {
        return topTabBar
    }

    fun setTopTabBar(topTabBar: TopBarViewComposable?) {
        this.topTabBar = topTabBar
    }

    /**
     * Sets both views directly; the next destination change overrides this with its own
     * route-based value.
     */
    fun searchInlineNotificationVisibility(visibility: Int) {
        inlineNotificationLayout?.visibility = visibility
        waitingForWifiFragmentContainer?.visibility = visibility
    }

    fun getInlineNotificationLayout(): RelativeLayout? {
        return inlineNotificationLayout
    }

    fun setInlineNotificationLayout(inlineNotificationLayout: RelativeLayout?) {
        this.inlineNotificationLayout = inlineNotificationLayout
    }

    fun getWaitingForWifiFragmentContainer(): FrameLayout? {
        return waitingForWifiFragmentContainer
    }

    fun setWaitingForWifiFragmentContainer(waitingForWifiFragmentContainer: FrameLayout?) {
        this.waitingForWifiFragmentContainer = waitingForWifiFragmentContainer
    }

    /**
     * The view is created on demand before being returned, so a view cleared by a destination
     * change is rebuilt here.
     */
    override fun getTaggingSettingsView(): TaggingSettingsView? {
        setTaggingSettingsViewIfNeeded()
        return taggingSettingsView
    }

    private fun setTaggingSettingsViewIfNeeded() {
        if (taggingSettingsView == null) {
            taggingSettingsView = BottomBarSettingsView(this, this.supportFragmentManager)
        }
    }

    /**
     * A Compose view that draws the given capability's content as the action bar's custom view,
     * with left and top padding from dimension resources and its existing right and bottom
     * padding.
     */
    @SuppressLint("ViewConstructor")
    class SettingsActionView(activity: BottomBarActivity, private val viewableCapability: ViewableCapability) :
        AbstractComposeView(activity) {
        init {
            setPadding(
                activity.resources.getDimensionPixelSize(R.dimen.settings_action_view_padding_left),
                activity.resources.getDimensionPixelSize(R.dimen.settings_action_view_padding_top),
                paddingRight,
                paddingBottom
            )
        }

        @Composable
        override fun Content() {
            viewableCapability.Content()
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        // The superclass onCreate runs first; the steps below rely on tabbedViewModel and the bar
        // views being available by the time it returns.
        superOnCreate(savedInstance)
        log.debug(LOG_TAG, "onCreate()")

        initGlobalNavigationCapability()
        // The controller must exist before the bars are bound, since both bars receive
        // navHostController.
        initNavController(savedInstance)

        topTabBar = findViewById<TopBarViewComposable?>(R.id.top_tab_bar)
        // The top bar model is given every registered ToolbarCapabilityProvider as its items.
        tabbedViewModel?.topBarModel?.setItems(
            capabilityManager.getCapabilities(ToolbarCapabilityProvider::class.java)
        )

        inlineNotificationLayout = findViewById(R.id.tip_layout_id)
        waitingForWifiFragmentContainer = findViewById(R.id.waiting_for_wifi_fragment_container)

        initBottomTabBar()
        initTopBar()

        preferencesEndPoint.getPreferences().registerOnSharedPreferenceChangeListener(this)

        /*
           Deep links are handled once the first layout pass has happened.
        */
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Runs once: it marks layout as done, handles the intent's deep link, and removes
            // itself. Later links arrive through onNewIntent.
            override fun onGlobalLayout() {
                onGlobalLayoutCalled = true
                handleDeepLinkIntent()
                window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        documentScanner.applyBottomBar(this)
    }

    /**
     * Called on every destination change to repaint the status bar and refresh the top bar model.
     */
    internal fun updateAppBarAndStatusBar() {
        setInsetsAppearance(R.color.composable_top_menu_background)
        tabbedViewModel?.topBarModel?.refresh()
    }

    /**
     * Shows or hides the offline banner depending on the displayed capability.
     */
    private fun enableOfflineBanner(navigableCapability: NavigableCapability?) {
        // With offlineBannerEnabled on, each capability decides for itself, and a null capability
        // means no banner. With it off, only the Memories screen shows the banner.
        val isRefreshEnabled = featureManagerProvider.get().isFeatureEnabled("offlineBannerEnabled")
        if (isRefreshEnabled) {
            offlineBannerActivityComposable?.setBannerEnabled(navigableCapability?.isOfflineBannerEnabled() == true)
        } else {
            offlineBannerActivityComposable?.setBannerEnabled(
                navigableCapability is MemoriesCapability
            )
        }
    }
}
