package com.minonia.android.features.uxrefreshia.privatefolder.homescreen

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask
import com.minonia.android.features.uxrefreshia.SpinnerUtils
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.ContextualMenuActionCapability
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionCapabilitiesHelper
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionCapability
import com.minonia.android.features.uxrefreshia.privatefolder.analytics.PrivateFolderAnalyticsHandler
import com.minonia.android.features.uxrefreshia.privatefolder.homescreen.model.PrivateFolderHomeScreenModel
import com.minonia.android.features.uxrefreshia.privatefolder.migrator.PrivateFolderMigrationListener
import com.minonia.android.features.uxrefreshia.privatefolder.screens.PrivateFolderComposeObserver
import com.minonia.android.features.uxrefreshia.privatefolder.settings.SettingsLaunchable
import com.minonia.android.features.uxrefreshia.privatefolder.util.DialogHelper
import com.minonia.android.features.uxrefreshia.privatefolder.util.SortAndGroupHelper
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper
import com.minonia.mockable.android.widget.ToastFactory
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PrivateFolderHomeScreenViewModel(
    privateFolderHomeScreenModel: PrivateFolderHomeScreenModel,
    resource: Resources,
    remoteDescriptionFactory: RemoteDescriptionFactory,
    log: Logger,
    clientSyncUtil: ClientSyncMapper,
    spinnerUtils: SpinnerUtils,
    /**
     * Injected [PrivateFolderThumbnailTask] provider.
     */
    private val privateFolderLocalCacheDatabaseProvider: Provider<PrivateFolderThumbnailTask>,
    private val topBarActionCapabilitiesHelper: TopBarActionCapabilitiesHelper,
    private val featureManagerProvider: Provider<FeatureManager>,
    downloadHelper: DownloadHelper,
    preferenceManager: PreferenceManager,
    privateFolderComposeObserver: PrivateFolderComposeObserver,
    sortAndGroupHelper: SortAndGroupHelper,
    toastFactory: ToastFactory,
    settingsLaunchable: SettingsLaunchable,
    privateFolderAnalyticsHandler: PrivateFolderAnalyticsHandler,
    dialogHelper: DialogHelper,
    reachability: ReachabilityChecker,
    capabilityManager: CapabilityRegistry
): ViewModel() {
    companion object {
        private val TAG = PrivateFolderHomeScreenViewModel::class.java.simpleName
        /**
         * The minimum time, in whole seconds, that the migration spinner stays up once a migration
         * has started.
         */
        private const val MIN_MIGRATION_SPINNER_DISPLAY_SECONDS = 3L
    }

    private val homeScreenModel = privateFolderHomeScreenModel

    /**
     * Injected [Resources]
     */
    val resources: Resources = resource

    /**
     * Injected [Logger]
     */
    val log: Logger = log

    /**
     * Constructor injection of [settingsLaunchable]
     */
    private val settingsLaunchable: SettingsLaunchable = settingsLaunchable

    /**
     * Inject [SortAndGroupHelper] instance in constructor
     */
    private val sortAndGroupHelper: SortAndGroupHelper = sortAndGroupHelper

    /**
     * Compose Observer to handle ViewModel and Compose.
     */
    val composeObserver: PrivateFolderComposeObserver = privateFolderComposeObserver

    /**
     * Injects [ReachabilityChecker] instance in constructor
     */
    private val reachability: ReachabilityChecker = reachability

    /**
     * [UxCapability] obtained from the [CapabilityRegistry].
     */
    private val uxCapabilities: UxCapability? = capabilityManager.getCapability(UxCapability::class.java)

    /**
     * State of [Boolean] type of contextMenuVisible indicates contextMenu visible or not.
     */
    private val contextMenuVisible = mutableStateOf(false)

    /**
     * Other variables used in migrations
     */
    private var migrationEndTimeMillis: Long = 0L
    /**
     * Stays 0 until onMigrationStart runs; migrationCompleted treats 0 as no start recorded and
     * skips the minimum display wait.
     */
    private var migrationStartTimeMillis: Long = 0L

    /***
     * State of [Boolean] type of spinnerVisible indicates spinner visible or not.
     */
    private val spinnerVisible = mutableStateOf(false)

    /***
     * State of [String] type of spinnerMessage, the message shown with the spinner.
     */
    private val spinnerMessage = mutableStateOf("")

    /**
     * Function Type for observing Setting model change.
     *
     * @param event
     * @param data
     */
    private val settingOptionObserver: (event: String, data: Any?) -> Unit = { event: String, data: Any? ->
    }

    /**
     * Handle ViewModel things on clear.
     * PrivateFolderHomeScreenViewModel override onCleared from ViewModel.
     */
    override fun onCleared() {
        // Releases helper state held for this screen before the model is released.
        sortAndGroupHelper.clear()

        val localCacheModel = homeScreenModel
        // The listener is detached before release so the model does not call back into a cleared
        // ViewModel.
        localCacheModel.removeMigrationListener(migrationObserving)
        localCacheModel.release()

        /**
         * Restore the top bar capabilities
         */
        this.topBarActionCapabilitiesHelper.restorePreviousCapabilities()
    }

    /**
     * Exposes the [TopBarActionCapabilitiesHelper].
     */
    fun getTopBarActionCapabilities() = topBarActionCapabilitiesHelper

    /**
     * [PrivateFolderHomeScreenModel] `Stage` and `Repository` related.
     */
    suspend fun initializeMigrationModel() {
        // Migration runs only when the feature flag is on and a network is reachable; otherwise no
        // listener is added and the model is not initialized.
        if (featureManagerProvider.get().isFeatureEnabled("PrivateRepoMigrationEnabled") && reachability.isReachable("Any")){
            val model = homeScreenModel

            /**
             * Add listener for migration
             */
            model.addMigrationListener(migrationObserving)

            /**
             * Initialize the model
             */
            model.initialize()

            log.d(TAG, "Repo enabled, model initialized in VM")

        }
    }

    /**
     * [openSettings] Function used to open settings screen by calling SettingsLaunchable instance.
     *
     * @param context App [Activity]
     *
     */
    fun openSettings(context: Activity) {
        // The observer is added after launch so setting changes are received.
        settingsLaunchable.launch(context)
        /**
         * Add observer here.
         */
        composeObserver.addObserver(settingOptionObserver)
        // Passing a null Intent with request code 104 throws at runtime when the Activity handles
        // it.
        context.startActivityForResult(null, 104)
    }

    /**
     * Set Spinner status.
     *
     * @param status [Boolean]
     */
    fun setSpinnerVisible(status: Boolean) {
        spinnerVisible.value = status
    }

    /**
     * Function for Item 'more menu'
     */
    fun getContextMenuResId(): Int {
        // Picks the full home menu when the feature is enabled, otherwise the menu that offers
        // settings only.
        return if(featureManagerProvider.get().isPrivateFolderHomeMenuEnabled()){
            R.menu.private_folder_home_menu
        }else{
            R.menu.private_folder_home_settings_menu
        }
    }

    /**
     * Set a message inside the Spinner
     * @param msg [String] message.
     */
    fun setSpinnerMessage(msg: String) {
        spinnerMessage.value = msg
    }

    /**
     * Listener for the migration of the private folder model.
     */
    private val migrationObserving = object : PrivateFolderMigrationListener {
        // Marks the start of a migration: records its time and shows the migration message with
        // the spinner flag set to true.
        override fun onMigrationStarted() {
            // The start time is recorded first; migrationCompleted measures the minimum display
            // time from this value.
            migrationStartTimeMillis = System.currentTimeMillis()
            setSpinnerVisible(true)
            val migMsg = resources.getString(R.string.private_folder_spinner_migration_msg)
            setSpinnerMessage(migMsg)
        }

        /**
         *  Indicate from the model, please update the Spinner in the view
         */
        override fun onMigrationCompleted() {
            log.d(TAG, "migrationCompleted...")

            viewModelScope.launch {
                migrationEndTimeMillis = System.currentTimeMillis()
                // The spinner is held for at least MIN_MIGRATION_SPINNER_DISPLAY_SECONDS counted
                // from onMigrationStart. The check and the wait use the milliseconds elapsed
                // between the two timestamps. A start time of 0 means onMigrationStart never ran,
                // and then no wait happens.
                val elapsedMillis = migrationEndTimeMillis - migrationStartTimeMillis
                val minDisplayMillis = TimeUnit.SECONDS.toMillis(MIN_MIGRATION_SPINNER_DISPLAY_SECONDS)
                if(migrationStartTimeMillis > 0L &&
                        elapsedMillis < minDisplayMillis ) {
                    log.d(TAG, "migration spinner sleep")
                    // delay suspends this coroutine without blocking the thread it runs on, for
                    // the remainder of the minimum display time.
                    delay(
                        minDisplayMillis - elapsedMillis
                    )
                }

                // The message is cleared before the flag flips, so the migration text set in
                // onMigrationStart does not remain once the spinner flag changes.
                setSpinnerMessage("")
                setSpinnerVisible(false)
            }
        }

    }

    /**
     * Both coroutines run in viewModelScope, so they are cancelled together with the ViewModel
     * when it is cleared.
     */
    init {
        initViewModel()
        initMigrationModel()
    }

    /**
     * Sets up the top bar and attaches the contextual menu.
     */
    private fun initViewModel() {
        // Top bar actions must be applied before the lookup below, which expects a ContextualMenu
        // capability to be present.
        viewModelScope.launch {
            setupTopBarActions()
            val capability = TopBarActionCapability.ContextualMenu
            // Takes the first capability whose class matches ContextualMenu; indexing with [0]
            // throws if none is present, and the cast throws if the match is not a
            // ContextualMenuActionCapability.
            val contextualMenuCapability = getTopBarActionCapabilities().getAllCapabilities()
                .filter { it.javaClass == capability.capabilityClass }[0] as ContextualMenuActionCapability
            contextualMenuCapability.showContextMenu(getOnContextItemSelected(), getContextMenuResId())
        }
    }

    /**
     * Starts the migration model when it is enabled.
     */
    private fun initMigrationModel() {
        viewModelScope.launch {
            initializeMigrationModel()
        }
    }

    /**
     * Shows the back and contextual menu actions in the top bar.
     */
    fun setupTopBarActions() {
        // The true flag is passed with both actions; onCleared calls restorePreviousCapabilities
        // to bring back the capabilities that were shown before this screen.
        topBarActionCapabilitiesHelper.applyCapabilities(
            arrayOf(
                TopBarActionCapability.Back,
                TopBarActionCapability.ContextualMenu
            ),
            true
        )
    }

    /**
     * Handles the items of the contextual menu.
     */
    private fun getOnContextItemSelected(): (Context, Int, Int) -> Unit = { context, actionId, position ->
        log.d(TAG, "Contextual Menu Selected")
        if (actionId == R.id.selectButton) {
            // This branch handles selectButton, though the log line names sortButton.
            log.d(TAG, "sortButton, Clicked.")
            showContextMenu()
        } else if (actionId == R.id.sortButton) {
            sortAndGroupHelper.showSortOptions(
                context as Activity,
                object : DialogFactory.OnOptionSelectedListener {
                    /**
                     * Sort options dialog
                     *
                     * @param position option position
                     * @param option selected option
                     */
                    override fun onOptionSelected(position: Int, option: String?) {
                        // A null option throws here, because of the !! operator.
                        composeObserver.notifyObservers(option!!, "sortOptionMenuSelected")
                    }
                })
        } else if (actionId == R.id.settingsButton) {
            log.d(TAG, "settingsButton, Clicked.")
            openSettings(context as Activity)
        }
    }

    /**
     * [showContextMenu] which helps to return context menu visible status true.
     *
     */
    private fun showContextMenu() {
        // Entering selection mode sets the spinner flag to false before marking the context menu
        // visible.
        setSpinnerVisible(false)
        contextMenuVisible.value = true
    }
}
