package com.minonia.android.features.locations.mapview.view

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.bridato.syncdrive.android.ui.util.FileUtils
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.google.maps.android.clustering.Cluster
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.locations.analytics.LocationsAnalyticsTracker
import com.minonia.android.features.locations.data.LocationsDataStore
import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem
import com.minonia.mobilecomponents.android.mapview.listeners.ClusterListener
import com.minonia.mobilecomponents.android.mapview.view.MapView
import com.minonia.mockable.android.content.IntentFactory

/**
 * A Fragment which displays a Map of geo tagged media.
 */
class MapViewFragment : AbstractDataFragment<AbstractDescriptionItem>(), ClusterListener,
    VaultSyncManager.SyncStateListener, SharedPreferences.OnSharedPreferenceChangeListener {

    override fun inactivate() {
        mLog?.d("b", "inactivate")
    }

    override fun refreshOnResetFilters() {
        mLog.d("b", "refreshOnResetFilters")
    }

    override fun initData(view: View) {
        mLog.d("b", "initData")
    }

    override fun activate() {
        mLog?.d("b", "activate")
    }

    fun canPerformAction(itemFilter: ActionFilter): Boolean {
        return false
    }

    override fun handleActionItemClick(
        actionMode: ActionMode, actionItem: MenuItem, position: Int,
    ): Boolean {
        return false
    }

    fun onDestroyActionMode(actionMode: ActionMode, position: Int): Boolean {
        return false
    }

    override fun finishActivity() {
        mLog.d("b", "finishActivity")
    }

    override fun getCollectionName(): String {
        return queryDto.collectionName
    }

    override fun getContentType(): String {
        return "GALLERY_MAP"
    }

    override fun getQueryDto(collectionName: String): CloudAppQueryDto {
        mLog.d(getLogTag("b"), "getQueryDto")
        return queryDto
    }

    override fun inject() {
        DependencyInjector.inject(this, fragmentActivity)
    }

    override fun isPagingActivityForeground(): Boolean {
        return false
    }

    override fun onItemClick(parent: RecyclerView, view: View, position: Int, id: Long) {
        mLog.d("b", "onItemClick")
    }

    fun onClick(v: View) {
        mLog.d("b", "onClick")
    }

    fun onCreateActionMode(
        actionMode: ActionMode, menu: Menu,
        menuInflater: MenuInflater,
    ): Boolean {
        return false
    }

    /**
     * Dismiss dialog upon completion of loading and retrieving the geo tagged images to be displayed on the map
     * @param clusters Clusters that are to be shown on the map.
     */
    override fun onClustersChanged(clusters: Set<Cluster<MapClusterItem>>?) {
        val context = fragmentActivity
        // The dialog is shown from onCreateView, so the first non-null cluster update or an empty
        // state ends the loading spinner; a finishing activity is skipped because dismissing its
        // dialog then is unsafe to rely on.
        if (context != null && dialog.isShowing && !context.isFinishing) {
            dialog.dismiss()
        }
        // A null set leaves clusterCount untouched, so analytics keep reporting the last known
        // count or nothing.
        clusters?.let {
            clusterCount = it.size
            reportLocationsAnalytics()
        }
    }

    fun isActionAllowed(itemFilter: ActionFilter): Boolean {
        return false
    }

    fun supportsSearch(): Boolean {
        return false
    }

    fun isSelectionAllowed(itemFilter: ActionFilter): Boolean {
        return false
    }

    fun isEditAllowed(itemFilter: ActionFilter): Boolean {
        return false
    }

    companion object {
        const val MAP_VIEW_TYPE = 0
    }

    lateinit var emptyView: View
    private var uploadChanged: Boolean = false
    private var deleteChanged: Boolean = false
    /**
     * -1 means no cluster count is known yet; reportLocationsAnalytics omits the "Clusters
     * Onscreen" event while it stays -1, and showEmptyView sets it back to -1.
     */
    private var clusterCount = -1
    /**
     * Set when the fragment becomes visible and cleared after one report, so each visible period
     * yields one screen report even though several callbacks call reportLocationsAnalytics.
     */
    private var analyticsPending = false

    lateinit var locationsAnalytics: LocationsAnalyticsTracker
    lateinit var locationsRepository: LocationsDataStore

    lateinit var mapViewable: MapView
    lateinit var presenterFactory: dagger.internal.Provider<Any>
    lateinit var vaultSyncManager: VaultSyncManager
    lateinit var intentFactory: IntentFactory
    lateinit var mainMenuSearchHandler: MessagePresenter

    lateinit var dialog: Dialog
    lateinit var emptyStateView: LinearLayout

    /**
     * Map fragment that displays the map. It is created together with this fragment and
     * only hidden or shown afterwards instead of being recreated.
     */
    private var mapFragment: Fragment? = null

    /**
     * Override the lifecycle method of [Fragment.onAttach]
     * @see Fragment.onAttach
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach and removed in onDetach, so sync and preference callbacks only
        // arrive while the fragment is attached.
        vaultSyncManager.addSyncListenerAsync(this)
        preferences.getPreferences().registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Override the lifecycle method of [Fragment.onConfigurationChanged]
     * @see Fragment.onConfigurationChanged
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mLog.d("b", "onConfigurationChanged")
        // The empty state view is rebuilt on a configuration change so its inflated layout matches
        // the new configuration; the map stays hidden.
        if (emptyStateView.visibility == View.VISIBLE) {
            resetToEmptyState()
        }
    }

    /**
     * Override the lifecycle method of [Fragment.onCreate]
     * @see Fragment.onCreate
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLog.d("b", "superOnCreate")
        val activityContext = fragmentActivity
        // Created here rather than in onCreateView because onClustersChanged, resetToEmptyState
        // and onCreateView all read it and it must exist before the view is built.
        dialog = DialogFactory.createCancelableProgressDialog(activityContext, true, null, null)
        dialog.setCanceledOnTouchOutside(false)
        // The progress dialog cannot be dismissed by the user; only cluster updates or
        // resetToEmptyState close it.
        dialog.setCancelable(false)
        val args = arguments
        if (args != null) {
            this.optionsMenuResId = args.getInt("options_menu_res_id", -1)
            this.listTypeCode = args.getByte("fragment_item_type", 0)
            this.listViewMode = args.getByte("adapter_view_mode")
            val contentType = args.getString("adapter_type")
            // queryDto is only set when arguments exist; getCollectionName and getQueryDto read
            // it, so the fragment must be created with arguments.
            queryDto = CloudAppListQueryDtoImpl()
            queryDto.setTypeOfItem(contentType)
        }
    }

    /**
     * Override the lifecycle method of [Fragment.onCreateOptionsMenu]
     * @see Fragment.onCreateOptionsMenu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val localSearch = menu.findItem(R.id.search)
        if (localSearch != null) {
            searchMenuController.updateSearchState()
            val message = getString(R.string.screen_photos_and_videos_mapview)
            mainMenuSearchHandler.showMessage(message)
        }
    }

    /**
     * Override the lifecycle method of [Fragment.onCreateView]
     * @param inflater LayoutInflater given from parent Activity
     * @param container parent ViewGroup given from parent Activity
     * @param savedInstanceState Bundle given from parent Activity
     * @return View that is to be displayed in the UI.
     * @see AbstractDataFragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_mapview, container, false)
        mapFragment =
            childFragmentManager.findFragmentById(R.id.fullMapViewWrapper)
        mapViewable = mapFragment as MapView
        emptyStateView = rootView.findViewById(R.id.empty_state_view)
        // The map starts hidden and the loading dialog is shown until clusters arrive or the empty
        // state is reset.
        setMapFragmentVisible(false)
        mapViewable.addListener(this)
        mapViewable.addMapListener(this)
        // Only the map listener stays registered; the cluster listener is removed right after
        // adding, so this fragment gets map callbacks through addMapListener.
        mapViewable.removeListener(this)
        if (!dialog.isShowing) {
            dialog.show()
        }
        return rootView
    }

    override fun onDataContentChanged(isEmpty: Boolean) {
        mLog.d("b", "onDataContentChanged")
    }

    /**
     * Override the lifecycle method of [Fragment.onDetach]
     * @see Fragment.onDetach
     */
    override fun onDetach() {
        super.onDetach()
        vaultSyncManager.removeSyncListenerAsync(this)
        preferences.getPreferences().unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without an activity the print handler and superclass handling cannot run, so the event
        // is reported as not handled.
        if (fragmentActivity == null) {
            // fragment is not ready to respond to user events.
            return false
        }
        if (item.itemId == R.id.print_shop) {
            printSelectionListener.onMediaSelected(
                fragmentActivity, ArrayList<Any>(), FileUtils.getCategoryName(queryDto.typeOfItem)
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Override the lifecycle method of [Fragment.onPrepareOptionsMenu]
     * @see Fragment.onPrepareOptionsMenu
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (!searchMenuController.isSearchEnabled()) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.search, false, false)
        }
        menuVisibilityHelper.hidePrintShop(menu)
    }

    /**
     * Override the method of [SharedPreferences.OnSharedPreferenceChangeListener.onSharedPreferenceChanged]
     * @param sharedPreference SharedPreferences object
     * @param key Key for the changed object
     */
    override fun onSharedPreferenceChanged(
        sharedPreference: SharedPreferences, key: String?,
    ) {
        // Upload and delete changes only set flags here; the map is refreshed once on the next
        // successful sync, not on each preference write.
        if ("data_change_type_upload_timestamp" == key) {
            uploadChanged = true
        }
        if ("data_change_type_delete_timestamp" == key) {
            deleteChanged = true
        }
    }

    /**
     * Override the lifecycle method of [SyncStateListener.onSyncFailed]
     * @see VaultSyncManager.SyncStateListener.onSyncFailed
     */
    override fun onSyncFailed() {
        // Sync callbacks may come off the main thread, so view and fragment transaction changes
        // are posted to the UI thread.
        runOnUiThread(Runnable {
            resetToEmptyState()
        })
    }

    /**
     * Override the lifecycle method of [SyncStateListener.onSyncStarted]
     * @see VaultSyncManager.SyncStateListener.onSyncStarted
     */
    override fun onSyncStarted() {
        mLog.d("b", " onSyncStarted")
    }

    /**
     * Override the lifecycle method of [SyncStateListener.onSyncSucceed]
     * Updates the map screen on the UI thread when content was uploaded or deleted.
     * @see VaultSyncManager.SyncStateListener.onSyncSucceed
     */
    override fun onSyncSucceed(status: Boolean, reason: String?) {
        if (status) {
            // Flags are cleared before posting so a later sync with no new changes does not
            // refresh again.
            if (deleteChanged || uploadChanged) {
                uploadChanged = false
                deleteChanged = false
                runOnUiThread(Runnable {
                    setMapFragmentVisible(true)
                    showEmptyView(false)
                })
            }
        }
    }

    override fun getScreenTitle(): String {
        return MapViewFragment::class.java.simpleName
    }

    fun supportsSorting(): Boolean {
        return false
    }

    fun launchLocationsGallery(isContainingMultipleLocations: Boolean) {
        val gallaryIntent =
            intentFactory.createIntent(fragmentActivity, LocationsGalleryViewActivity::class.java)
        gallaryIntent.putExtra("isContainingMultipleLocations", isContainingMultipleLocations)
        // The "SOURCE" value 1 tells the gallery activity how it was launched.
        gallaryIntent.putExtra("SOURCE", 1)
        startActivity(gallaryIntent)
    }

    fun isDownloadAllowed(itemFilter: ActionFilter): Boolean {
        return false
    }

    /**
     * Ends the loading spinner shown while the map loads (the progress dialog).
     */
    fun finishProgress() {
        val context = fragmentActivity
        if (context != null && dialog.isShowing && !context.isFinishing) {
            dialog.dismiss()
        }
    }

    /**
     * Method to set the state to Empty state where there is no content to display
     */
    fun resetToEmptyState() {
        val context = fragmentActivity
        if (context != null && dialog.isShowing && !context.isFinishing) {
            dialog.dismiss()
        }
        showEmptyView(true)
        setMapFragmentVisible(false)
    }

    override fun onRefreshActivity(requestCode: Int, returnCode: Int, data: Intent?) {
        mLog.d("b", "onRefreshActivity")
    }

    /**
     * Report analytics data for the Locations screen when the fragment becomes
     * visible to the user or when a new set of clusters is displayed on the map
     */
    fun reportLocationsAnalytics() {
        if (!analyticsPending) {
            return
        }
        fragmentActivity?.let { activity ->

            activity.intent?.let { intent ->
                // Check the source of this launch: navigation or deep link
                val deepLinkUrl = intent.getStringExtra("deepLinkUrl")
                val source =
                    if (deepLinkUrl?.contains("gallery/locations") == true) {
                        // The deep link extra is removed once counted, so later reports on the
                        // same activity count as "Navigation Bar".
                        intent.removeExtra("deepLinkUrl")
                        "Deep Link"

                    } else {
                        "Navigation Bar"
                    }
                locationsAnalytics.trackEvent("Source", source)
            }
        }

        // Report whether the empty state screen is showing
        val isShowingEmptyScreen = if (emptyStateView.visibility == View.VISIBLE) "Yes" else "No"
        locationsAnalytics.trackEvent("Empty State Screen Displayed", isShowingEmptyScreen)

        // Report the number of clusters only if available and if not showing the empty screen
        val clusters: String? =
            when {
                (emptyStateView.visibility == View.VISIBLE) -> "N/A"
                (-1 < clusterCount) -> clusterCount.toString()
                else -> null
            }
        clusters?.let {
            locationsAnalytics.trackEvent("Clusters Onscreen", it)
        }

        locationsAnalytics.trackScreen()

        analyticsPending = false
    }

    fun supportsRefresh(): Boolean {
        return false
    }

    /**
     * Override the lifecycle method of [Fragment.setUserVisibleHint]
     * Analytics report Locations Map screen tracking.
     * @param isVisibleToUser - Fragment being visible to user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            analyticsPending = true
            // Before the view exists emptyStateView is uninitialized, so the report stays pending
            // until clusters change or the empty view is shown.
            if (view != null) {
                reportLocationsAnalytics()
            }
        }
    }

    /**
     * To show or hide the MapFragment without creating or destroying it.
     * @param isVisible whether to hide or show the MapFragment
     */
    fun setMapFragmentVisible(isVisible: Boolean) {
        // Fragment transactions need an attached host; when not added, the call does nothing.
        if (isAdded) {
            val ft = childFragmentManager.beginTransaction()
            // The transaction is started before the null check, so with no map fragment it is
            // simply dropped uncommitted.
            val mapFrag = mapFragment ?: return
            if (isVisible) {
                ft.show(mapFrag)
            } else {
                ft.hide(mapFrag)
            }
            ft.commit()
        }
    }

    /**
     * Method to show or hide EmptyView according to the UI state when there no media item can be
     * displayed on the map
     * @param isEmptyViewVisible Whether to show or hide the EmptyView
     */
    fun showEmptyView(isEmptyViewVisible: Boolean) {
        if (isEmptyViewVisible) {
            mLog.d("b", "No Data Show EmptyView")
            emptyStateView.removeAllViews()
            // Each call replaces any previous empty view, so repeated calls never stack layouts.
            val inflater = layoutInflater
            emptyView = inflater.inflate(R.layout.map_view_empty_view, null)
            emptyStateView.addView(emptyView)
            emptyStateView.visibility = View.VISIBLE
            // Clearing the count first makes the following analytics report "N/A" instead of a
            // stale cluster count.
            clusterCount = -1
            reportLocationsAnalytics()
        } else {
            emptyStateView.removeAllViews()
            emptyStateView.visibility = View.GONE
        }
    }

    fun onSelectSwipeChange(
        listView: RecyclerView, position: Int, absVerticalInPx: Int, userIsSwiping: Boolean,
    ) {
        mLog.d("b", "onSelectSwipeChange")
    }

    fun isDeleteAllowed(itemFilter: ActionFilter): Boolean {
        return false
    }

    override fun openItem(item: DescriptionItem) {
        mLog.d("b", "open")
    }
}
