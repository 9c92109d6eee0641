/*
 * Shows the list of backup data classes in a RecyclerView, fills it through a loader, and turns
 * each switched-on class into the matching Android permission request. Permission results flow
 * back through onPermissionResults, which sets each row's selection to the permission actually
 * granted. The host activity must implement DataClassesInterfaces, because onAttach casts it and
 * onCreateView takes the adapter's callbacks and the shared DataClassesData from it. For new
 * users, a scanning header fragment is shown until the local scan finishes, then replaced with an
 * animated list header. A mobile-network switch and two information dialogs are drawn through
 * Compose views found in the inflated layout.
 */
package com.bridato.syncdrive.android.ui.nab.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity
import com.bridato.syncdrive.android.ui.nab.adapters.FlagComposeModel
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter
import com.bridato.syncdrive.android.ui.nab.adapters.setSwitchComposeContent
import com.bridato.syncdrive.android.ui.nab.model.DataClass
import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataListener
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController
import com.bridato.syncdrive.android.ui.nab.util.DataClassesLoader
import com.bridato.syncdrive.android.ui.nab.util.NabContactsUtil
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils
import com.bridato.syncdrive.android.ui.permission.listener.PermissionResultListener
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.accessibility.AccessibilityAnnouncer
import com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersActivity
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.dialog.setDialogContent
import com.minonia.android.features.refinepaths.BackupPathHelper
import com.minonia.android.features.refinepaths.view.SourcesSelectionActivity
import com.minonia.android.features.settings.backup.model.HowToBackUpSetting
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper
import com.minonia.android.snc.provider.SncConfigProvider
import com.minonia.android.util.FormattedSize
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.text.TextWrapper
import com.minonia.nab.settings.SyncSettings
import com.minonia.syncdrive.android.ui.util.TextStyleUtils
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the loader callback, permission listener, view controller and data listener at once, so
 * the loader, the DataClassesData object and the permission notifier all call back into this one
 * instance.
 */
open class SelectDataClassesFragment : BaseInjectableFragment(), LoaderManager.LoaderCallbacks<Array<DataClass>>, PermissionResultListener, DataClassesViewController, DataClassesDataImpl.DataClassesDataLoader, DataClassesDataListener {

    /**
     * Created in onCreateView, which is why onBack checks isInitialized before using it.
     */
    lateinit var adapter: SelectDataClassesAdapter
    /**
     * Host view for the Compose dialogs; while it is null, showTellMeMoreDialog and
     * showLearnMoreDialog do nothing.
     */
    private var composeView: ComposeView? = null
    /**
     * Scene root for the header transitions, set in onCreateView before any transition can start.
     */
    private lateinit var transitionsContainer: ViewGroup
    /**
     * True while the scanning header is on screen; onLoadFinished uses it to choose between the
     * animated scan-completed view and simply showing the list header.
     */
    var showScanner = false
    /**
     * Header fragment currently placed in the header container through the parent fragment
     * manager; removeHeader removes it and clears this field.
     */
    var headerFragment: Fragment? = null

    @Inject
    lateinit var converter: FormatUtils

    @Inject
    lateinit var sncConfigProvider: SncConfigProvider

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    protected lateinit var mPreferencesEndPoint: PreferencesApi

    @Inject
    lateinit var nabUiUtils: NabUiUtils

    @Inject
    lateinit var analyticsSettings: SettingsAnalyticsTracker

    @Inject
    lateinit var uiDataClassesSettingsLinkMap: MutableMap<String, SyncSettings>

    @Inject
    lateinit var textUtils: TextWrapper

    @Inject
    lateinit var spanTokensHelper: TextStyleUtils

    @Inject
    lateinit var settingHelper: HowToBackUpSettingHelper

    /**
     * Replaced in onCreateView by the host's instance, so onStart registration and all later calls
     * use the host's object, not the injected one.
     */
    @Inject
    lateinit var dataClassesData: DataClassesData

    @Inject
    lateinit var dataClassHelper: DataClassHelper

    @Inject
    lateinit var permissionManager: PermissionRequestManager

    /**
     * Not injected: created only in showUseMobileNetworkView when the resource flag and container
     * allow it, and read by useMobileNetworkChange and setContDescForUserMobileNetworkSwitch.
     */
    lateinit var flagComposeModel: FlagComposeModel

    @Inject
    lateinit var nabContactsUtil: NabContactsUtil

    @Inject
    lateinit var backupPathHelper: BackupPathHelper

    @Inject
    lateinit var dataClassUtils: DataClassUtils

    @Inject
    lateinit var capabilityManager: CapabilityRegistry

    @Inject
    lateinit var accessibilityFeatureManager: AccessibilityAnnouncer

    @Inject
    lateinit var intentFactory: IntentFactory

    @Inject
    lateinit var deviceFoldersViewModel: DeviceFoldersViewModel

    @Inject
    lateinit var freeCloudServiceFeature: FeatureGate

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var selectDataClassesAdapterFactory: SelectDataClassesAdapter.Factory

    /**
     * The host activity, cast from the context in onAttach.
     */
    lateinit var dataClassesInterfaces: DataClassesInterfaces

    override fun onLoadFinished(loader: Loader<Array<DataClass>>, dataClasses: Array<DataClass>) {
        // A result can arrive after the fragment is detached; without an activity there is nothing
        // to update.
        val activity = activity ?: return
        // The second argument enables row selection unless the API config disables data-class
        // selection.
        adapter.setDataClasses(dataClasses, !mApiConfigManager.isDataClassSelectionDisabled())
        val isNewUser: Boolean = dataClassesData.isNewUser()
        adapter.showCount(isNewUser)
        // Header handling runs only for new users whose local content scan has finished; existing
        // users keep the list as loaded.
        if (isNewUser && dataClassesData.isLocalContentScanFinished) {
            // showScanner is true only if onCreateView put up the scanning header, so that header
            // is animated away; otherwise the list header is shown directly.
            if (showScanner) {
                launchNewUsersScanCompletedView(activity)
            } else {
                showHeader()
            }
        }
        // Checked after every load so a device-folders deep link opens once the list exists.
        showDeviceFoldersFromDeepLink()
    }

    override fun onAttach(context: Context) {
        superOnAttach(context)
        // A host that does not implement DataClassesInterfaces makes this cast throw
        // ClassCastException.
        dataClassesInterfaces = context as DataClassesInterfaces
        // Subscribes this fragment to permission status changes; results come back through
        // onPermissionResults.
        dataClassesInterfaces.permissionStatusNotifier?.registerPermissionStatusListener(this)
        if (freeCloudServiceFeature.isEnabled)
            // When the gate is enabled, it is opened for result from the host activity with
            // request code -1 on every attach.
            freeCloudServiceFeature.openForResult(requireActivity(), -1)
    }

    override fun onBack(): Boolean {
        // Back is consumed only to close an open details view; returning false lets the host
        // handle it.
        if (::adapter.isInitialized && adapter.isDetailsDisplayed()) {
            hideDetails()
            return true
        }
        return false
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Array<DataClass>> {
        // A new loader is built for any id; this fragment only uses id 0.
        return DataClassesLoader(activity, nabContactsUtil, dataClassUtils, permissionManager)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mLog.i(LOG_TAG, "onCreateView")
        // Inflating with a null root means the container's layout params are not applied to the
        // root view, which the lint suppression above covers.
        val view = inflater.inflate(R.layout.fragment_select_dataclasses, null)
        transitionsContainer = view.findViewById(R.id.transitions_container)
        val recyclerView = view.findViewById<RecyclerView>(R.id.dataClass_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter must exist before the loader starts, because onLoadFinished writes into it.
        adapter = selectDataClassesAdapterFactory.create(dataClassesInterfaces, inflater)
        recyclerView.adapter = adapter
        // The host's data object replaces the injected one before it is linked to the adapter; the
        // cast requires the host to supply a DataClassesDataImpl.
        dataClassesData = dataClassesInterfaces.dataClassesData
        (dataClassesData as DataClassesDataImpl).setAdapter(adapter, this)

        // In before-login mode the header container is hidden, so the scanning and list headers
        // are never shown there.
        if (dataClassHelper.isShowDataClassBeforeLogin()) {
            view.findViewById<View>(R.id.dataClass_header_container).visibility = View.GONE
        } else {
            if (featureManagerProvider.get().isFeatureEnabled("scanPathFolderBackup")) {
                view.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            }
            // A new user whose local scan is still running sees the scanning header, which also
            // sets showScanner for onLoadFinished.
            if (dataClassesData.isNewUser() && !dataClassesData.isLocalContentScanFinished) {
                showNewUsersScanningView()
            }
        }

        val subTitleView: FontTextView? = view.findViewById(R.id.dataClass_title)
        // The subtitle appears only when the layout has the view and the resource flag allows it.
        if (subTitleView != null && resources.getBoolean(R.bool.show_subtitle_select_dataclasses_screen)) {
            subTitleView.visibility = View.VISIBLE
        }

        composeView = view.findViewById(R.id.compose_view)

        if (featureManagerProvider.get().isFeatureEnabled("showContactsSyncUIImprovements")) {
            val learnMoreTextView: FontTextView? = view.findViewById(R.id.learn_more_textview)
            if (null != learnMoreTextView) {
                learnMoreTextView.visibility = View.VISIBLE
                learnMoreTextView.setOnClickListener { onLearnMoreClicked(it) }
            }
        }
        // Creates flagComposeModel when the mobile-network view is enabled; other code reading
        // that model depends on this call.
        showUseMobileNetworkView(view)

        // Starts or reconnects to loader 0; onLoadFinished then fills the adapter.
        loaderManager.initLoader(0, null, this)

        return view
    }

    override fun reloadDataClasses() {
        // Drops the current loader's data and builds a fresh loader through onCreateLoader, so the
        // list is reloaded.
        loaderManager.restartLoader(0, null, this)
    }

    override fun onDataClassSelectionUpdated(dc: DataClass) {
        // Deselecting a class never requests anything; only a class switched on reaches the
        // permission branches below.
        mLog.d(LOG_TAG, "onDataClassSelectionUpdated for %s", dc.type)
        val activity = activity
        if (activity == null) {
            mLog.w(LOG_TAG, "onDataClassSelectionUpdated return as activity is null")
            return
        }

        // After login, request Android permissions
        if (!dataClassHelper.isShowDataClassBeforeLogin()) {
            // Contacts are requested only when the contact permissions are missing.
            if ("contacts.sync" == dc.type && dc.selected) {
                if (!permissionManager.checkPermissions(activity, PermissionSets.accountContactPermissions)) {
                    permissionManager.dispatchPermissionRequest(activity, permissionManager.createContactsRequest())
                }
            } else if ("messages.sync" == dc.type && dc.selected) {
                // Messages, call logs and documents hand straight to the permission manager, which
                // decides whether to prompt.
                permissionManager.requestMessagesPermission(activity)
            } else if ("calllogs.sync" == dc.type && dc.selected) {
                permissionManager.requestCallLogsPermission(activity)
            } else if ("document.sync" == dc.type && dc.selected) {
                permissionManager.requestSettingsFallback(activity)
            } else if ("music.sync" == dc.type && dc.selected) {
                // Music is requested only when media permission is missing.
                if (!permissionManager.hasMediaPermission()) {
                    permissionManager.dispatchPermissionRequest(activity, permissionManager.createMusicRequest())
                }
            }
        }
    }

    override fun onDataClassesDataUpdated() {
        // Every data update checks for the all-files-access deep link.
        deepLinkToAllFilesAccessPermission()
    }

    fun deepLinkToAllFilesAccessPermission() {
        activity?.let { activity ->
            activity.intent?.let {
                // The extra is removed before the request so later data updates do not open the
                // settings screen again.
                if (it.getBooleanExtra("deepLinkWhatToBackupAllFilesAccess", false)) {
                    it.removeExtra("deepLinkWhatToBackupAllFilesAccess")
                    permissionManager.requestSettingsFallback(activity)
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Array<DataClass>>) {
        (dataClassesData as DataClassesDataImpl).setAdapter(null, null)
    }

    override fun onPermissionResults(requestCode: Int) {
        // The host keeps this fragment as its listener after it is detached; it then has no
        // activity or list to update.
        if (!isAdded) {
            return
        }
        // The request codes map to types: 2 contacts, 4 messages, 7 call logs, 8 documents, 17
        // music; any other code leaves the list untouched.
        var dataClass: DataClass? = null
        var dataClassPosition = -1
        when (requestCode) {
            2 -> {
                dataClass = adapter.getDataClassByType("contacts.sync")
                dataClassPosition = adapter.getDataClassPosition("contacts.sync")
                // The row's selection is set to the permission state actually granted, so a denied
                // request switches the class back off.
                dataClass?.selected = permissionManager.checkPermissions(
                    activity,
                    PermissionSets.accountContactPermissions
                )
            }

            4 -> {
                dataClass = adapter.getDataClassByType("messages.sync")
                dataClassPosition = adapter.getDataClassPosition("messages.sync")
                dataClass!!.selected = permissionManager.checkPermissions(
                    activity,
                    PermissionSets.smsReceivePermissions
                )
            }

            7 -> {
                dataClass = adapter.getDataClassByType("calllogs.sync")
                dataClassPosition = adapter.getDataClassPosition("calllogs.sync")
                dataClass!!.selected = permissionManager.checkPermissions(
                    activity,
                    PermissionSets.callLogPermissions
                )
            }

            8 -> {
                dataClass = adapter.getDataClassByType("document.sync")
                dataClassPosition = adapter.getDataClassPosition("document.sync")
                dataClass!!.selected = permissionManager.hasStorageAccess()
            }

            17 -> {
                dataClass = adapter.getDataClassByType("music.sync")
                dataClassPosition = adapter.getDataClassPosition("music.sync")
                dataClass!!.selected = permissionManager.hasMediaPermission()
            }

            else -> return
        }
        // A position of -1 means the type is not in the list, so nothing is redrawn or propagated.
        if (dataClassPosition != -1) {
            adapter.notifyItemChanged(dataClassPosition)
            // Redraws the row, then passes the corrected selection on through the adapter.
            adapter.onDataClassSelectionChange(dataClass)
        }
    }

    override fun onResume() {
        super.onResume()
        tagScreenEvent()
        // Permission state is re-checked on every resume, so grants made outside this screen are
        // reported to listeners.
        permissionManager.notifyPermissionsChanged()
    }

    override fun showDetails() {
        // A quota above zero counts as known; zero or less triggers a refresh behind a progress
        // dialog before the details appear.
        if (dataClassesData.getStorageQuota() > 0) {
            displayDetails()
        } else {
            showProgressDialog(R.string.loading)
            dataClassesData.refreshStorageQuota {
                showDetailsAfterRefreshedStorageQuota()
            }
        }
    }

    /**
     * Callback after the quota refresh; the dialog is dismissed before the details are shown.
     */
    fun showDetailsAfterRefreshedStorageQuota() {
        dismissProgressDialog()
        displayDetails()
    }

    override fun showDeviceFolders(screenSource: String) {
        activity?.let {
            // Passes the selected file-type classes to the device folders screen under
            // "source-types", then records where the screen was opened from.
            val sourceTypes = selectedFileSourceTypes()
            it.startActivity(Intent(it, DeviceFoldersActivity::class.java).putExtra("source-types", sourceTypes))
            deviceFoldersViewModel.trackScreenSource(screenSource)
        }
    }

    /**
     * Keeps only the photo, video, music and document types, in any case and with their original
     * spelling: selected photos.sync, contacts.sync and MUSIC.SYNC give [photos.sync, MUSIC.SYNC].
     * No selection gives an empty list.
     */
    private fun selectedFileSourceTypes(): ArrayList<String> {
        val selectedDataClasses: Array<DataClass>? = dataClassesData.getSelectedDataClasses()

        val list = arrayListOf<String>()
        if (selectedDataClasses != null) {
            for (dataClass in selectedDataClasses) {
                val type = dataClass.type
                if ("photos.sync".equals(type, ignoreCase = true)
                    || "videos.sync".equals(type, ignoreCase = true)
                    || "music.sync".equals(type, ignoreCase = true)
                    || "document.sync".equals(type, ignoreCase = true)) {
                    list.add(type)
                }
            }
        }
        return list
    }

    fun showDeviceFoldersFromDeepLink() {
        // requireActivity throws when detached; the caller onLoadFinished has already checked that
        // the activity exists.
        requireActivity().intent?.let { intent ->
            if (intent.hasExtra("extraRoute")) {
                val route = intent.getStringExtra("extraRoute")
                // Any route containing the devicefolders path opens the screen; the extra is then
                // removed so the next load does not reopen it.
                if (route != null && route.contains("backupsettings/devicefolders")) {
                    showDeviceFolders("Deeplink")
                    intent.removeExtra("extraRoute")
                }
            }
        }
    }

    /**
     * The preference key and screen title travel as extras to the sources selection screen;
     * nothing happens without an activity.
     */
    private fun startSourcesSelectionActivity(sourceTypePrefsKey: String, screenTitle: String) {
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, SourcesSelectionActivity::class.java)
            intent.putExtra("sourceTypePrefsKey", sourceTypePrefsKey)
            intent.putExtra("sourceTypeScreenTitle", screenTitle)
            activity.startActivity(intent)
        }
    }

    override fun showEstimatedCalculatedTimeDialog() {
        activity?.run {
            // The message is formatted with DEFAULT_TIME_ESTIMATED_START and
            // DEFAULT_TIME_ESTIMATED_END, 16 and 40, and the OK button only dismisses the dialog.
            nabUiUtils.showAlertDialog(
                this,
                DialogDetails.MessageType.INFORMATION,
                getString(R.string.dialog_backup_estimated_title),
                getString(
                    R.string.dialog_backup_estimated_message,
                    DEFAULT_TIME_ESTIMATED_START,
                    DEFAULT_TIME_ESTIMATED_END
                ),
                null,
                null,
                getString(R.string.ok),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )
        }
    }

    override fun showSettings(settings: SyncSettings) {
        val fragment = settings.fragment
        // Skipped when the settings fragment is already added, so repeated taps do not show it a
        // second time.
        if (!fragment.isAdded) {
            fragment.show(parentFragmentManager, "settings")
        }
    }

    override fun showSourcesSelectionSettings(sourceType: String?) {
        // Only photos and videos have source selection; any other type, including null, does
        // nothing.
        if ("photos.sync".equals(sourceType, ignoreCase = true)) {
            startSourcesSelectionActivity("photosSources", getString(R.string.source_selection_photos_sources))
        } else if ("videos.sync".equals(sourceType, ignoreCase = true)) {
            startSourcesSelectionActivity("videosSources", getString(R.string.source_selection_videos_sources))
        }
    }

    override fun removeHeader() {
        // commitAllowingStateLoss lets the removal run even after the host saved its state;
        // clearing the field makes a second call a no-op.
        headerFragment?.let {
            val ft = parentFragmentManager.beginTransaction()
            ft.remove(it)
            ft.commitAllowingStateLoss()
            headerFragment = null
        }
    }

    fun showNewUsersScanningView() {
        // Marks the scanning header as shown, so onLoadFinished later animates to the completed
        // view.
        showScanner = true
        // A null transition makes TransitionManager use its default one for the header swap.
        TransitionManager.beginDelayedTransition(transitionsContainer, null)
        val fragment = SelectDataClassesScanningFragment()
        headerFragment = fragment
        val parentFragmentManager = parentFragmentManager
        val ft = parentFragmentManager.beginTransaction()
        ft.replace(R.id.dataClass_header_container, fragment, null)
        ft.commit()
    }

    fun launchNewUsersScanCompletedView(activity: Activity) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread { showNewUsersScanCompletedView() }
    }

    fun showNewUsersScanCompletedView() {
        // Cleared first so later loads show the list header directly instead of running this
        // animation again.
        showScanner = false
        val transition = AutoTransition()
        // The header is added to the list only after the transition reports its end through onTransitionEnd(),
        // and only when details are enabled.
        if (dataClassesData.isShowDetailsEnabled) {
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                }

                override fun onTransitionCancel(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionEnd(transition: Transition) {
                    showHeader()
                }

                override fun onTransitionResume(transition: Transition) {
                }
            })
        }
        // The transition is started on the container before the scanning header is removed, so the
        // removal is animated.
        launchTransition(transition)
        removeHeader()
    }

    fun launchTransition(transition: AutoTransition) {
        // Builds a scene on the existing container and lets TransitionManager animate the
        // container's changes with the given transition.
        val scene = Scene(transitionsContainer)
        TransitionManager.go(scene, transition)
    }

    fun showHeader() {
        // Both header paths, direct and after the transition, pass through this details check.
        if (dataClassesData.isShowDetailsEnabled) {
            adapter.showHeader(true)
        }
    }

    private fun displayDetails() {
        adapter.showDetails(true)
    }

    fun hideDetails() {
        adapter.showDetails(false)
    }

    protected open fun showProgressDialog(messageId: Int) {
        (activity as? NabBaseActivity)?.run { showProgressDialog(getString(messageId)) }
    }

    protected open fun dismissProgressDialog() {
        (activity as? NabBaseActivity)?.run { dismissProgressDialog() }
    }

    override fun onStart() {
        // The data listener is active only between start and stop, so updates while stopped do not
        // reach this fragment.
        superOnStart()
        dataClassesData.register(this)
    }

    override fun onStop() {
        dataClassesData.unregister(this)
        superOnStop()
    }

    fun superOnAttach(context: Context) {
        // These wrappers reach Fragment's own lifecycle methods; onAttach, onStart and onStop
        // route through them.
        super.onAttach(context)
    }

    fun superOnStart() {
        super.onStart()
    }

    fun superOnStop() {
        super.onStop()
    }

    private fun tagScreenEvent() {
        analyticsService.setUserSegment(R.string.screen_select_data_classes)
    }

    companion object {
        private const val LOG_TAG = "SelectDataClassesFragment"
        /**
         * Marker passed to TextStyleUtils.styleBetweenMarkers to find the body text that becomes
         * the tell-me-more link.
         */
        private const val TOKEN = "##"
        /**
         * Format arguments for the estimated-time dialog message.
         */
        private const val DEFAULT_TIME_ESTIMATED_START = 16
        private const val DEFAULT_TIME_ESTIMATED_END = 40

        /** The learn-more link's click, for click listeners that hold the fragment. */
        @JvmStatic
        fun handleClick(fragment: SelectDataClassesFragment, view: View) {
            fragment.onLearnMoreClicked(view)
        }

        /** The estimated-time dialog's button (SelectDataClassesDialogListener type 0): closes it. */
        @JvmStatic
        fun handleDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private fun onUseMobileNetworkChanged(checked: Boolean) {
        useMobileNetworkChange(checked)
    }

    private fun setContDescForUserMobileNetworkSwitch() {
        val res = resources
        // Fills the selected or unselected template with the switch title, so the description
        // follows the switch state.
        if (flagComposeModel.isSelected.value) {
            flagComposeModel.contentDescription.value =
                res.getString(R.string.selected, res.getString(R.string.dataclass_use_mobile_network_title))
        } else {
            flagComposeModel.contentDescription.value = res.getString(
                R.string.unselected,
                res.getString(R.string.dataclass_use_mobile_network_title)
            )
        }
    }

    protected fun showUseMobileNetworkView(view: View) {
        // Both the resource flag and the container must be present; otherwise flagComposeModel
        // stays uninitialized.
        if (resources.getBoolean(R.bool.enable_use_mobile_network_view)) {
            val useMobileViewContainer = view.findViewById<RelativeLayout>(R.id.use_mobile_network_layout)
            if (useMobileViewContainer != null) {
                useMobileViewContainer.visibility = View.VISIBLE
                val bodyTextView = view.findViewById<TextView>(R.id.dataClass_use_wifi_body_text)
                flagComposeModel = FlagComposeModel()
                // The switch starts on only for WIFI_AND_MOBILE; any other stored setting starts
                // it off.
                flagComposeModel.isSelected.value = settingHelper.getSetting() == HowToBackUpSetting.WIFI_AND_MOBILE
                setContDescForUserMobileNetworkSwitch()
                val onToggleUseMobileN = { checked: Boolean -> onUseMobileNetworkChanged(checked) }
                val switchComposeView = view.findViewById<ComposeView>(R.id.data_class_use_wifi_switch)
                // The switch reads the model's state holders, and each toggle goes to
                // useMobileNetworkChange through onUseMobileNetworkChanged.
                setSwitchComposeContent(switchComposeView,
                    flagComposeModel.isSelected,
                    flagComposeModel.isEnabled,
                    flagComposeModel.contentDescription,
                    onToggleUseMobileN
                )
                // Link movement must be enabled, or the ClickableSpan below would not receive
                // taps.
                TextStyleUtils.enableLinkMovement(bodyTextView)
                val bodyText = bodyTextView.text
                val linkArray = arrayOf<CharacterStyle>(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            showTellMeMoreDialog()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Drawn without an underline and in the common link color.
                            ds.isUnderlineText = false
                            ds.color = resources.getColor(R.color.commonux_link_color)
                        }
                    }
                )
                // Applies the clickable span to the marked part of the body text and replaces the
                // text.
                bodyTextView.text = TextStyleUtils.styleBetweenMarkers(bodyText, TOKEN, *linkArray)
            }
        }
    }

    protected fun showTellMeMoreDialog() {
        // Copied to a local so the null check and the call see the same value.
        val composeView = this.composeView
        if (composeView != null) {
            setDialogContent(composeView,
                getString(R.string.dataclass_use_mobile_network_dialog_title),
                getString(R.string.dataclass_use_mobile_network_dialog_body),
                getString(R.string.ok)
            )
        }
    }

    private fun onLearnMoreClicked(v: View) {
        showLearnMoreDialog()
    }

    protected fun showLearnMoreDialog() {
        // The message is filled with the upload size limit and the audio and document extension
        // lists built below.
        composeView?.let { setDialogContent(it,
            getString(R.string.onboarding_learn_more_about_what_to_backup_dialog_title_text),
            getString(
                R.string.settings_learn_more_dialog_content_text,
                getSizeLimitText(),
                getAudioFilesListText(),
                getDocumentsListText()
            ),
            getString(R.string.onboarding_learn_more_about_what_to_backup_dialog_ok_button_text)
        ) }
    }

    protected fun getSizeLimitText(): String {
        // The config gives kilobytes; with 2048 KB the bytes are 2048 × 1024 = 2097152, rounded to
        // a Long and formatted with its unit.
        val sizeLimitKb: Long = sncConfigProvider.getUpload().uploadMaxFileSizeKb
        val sizeLimitBytes: Double = sizeLimitKb.toDouble() * 1024.0
        val sizeLimitFormatted: FormattedSize = converter.formatFileSize(Math.round(sizeLimitBytes))
        sizeLimitFormatted.setIncludeUnit(true)
        return sizeLimitFormatted.toString()
    }

    protected fun getDocumentsListText(): String {
        // contentToString turns [pdf, docx] into "[pdf, docx]"; the brackets are dropped, ", "
        // becomes the separator string, and the result is upper-cased in the default locale and
        // trimmed. An empty array gives an empty string.
        val documentsList: Array<String> = mApiConfigManager.documentExtensions
        return documentsList.contentToString()
            .replace("[", "")
            .replace("]", "")
            .replace(", ", getString(R.string.onboarding_learn_more_about_what_to_backup_dialog_content_separator))
            .uppercase(Locale.getDefault())
            .trim { it <= ' ' }
    }

    protected fun getAudioFilesListText(): String {
        // Built the same way as the documents list, from the configured audio extensions.
        val audioFilesList: Array<String> = mApiConfigManager.audioExtensions
        return audioFilesList.contentToString()
            .replace("[", "")
            .replace("]", "")
            .replace(", ", getString(R.string.onboarding_learn_more_about_what_to_backup_dialog_content_separator))
            .uppercase(Locale.getDefault())
            .trim { it <= ' ' }
    }

    protected fun tagHowToBackUpSettingChangeEvent(setting: HowToBackUpSetting?) {
        // Only WIFI is tagged as "Wi-Fi"; any other value, including null, is tagged as "Wi-Fi and
        // Mobile".
        if (setting == HowToBackUpSetting.WIFI) {
            analyticsSettings.tagSettingModification(
                "How To Back Up",
                "Wi-Fi"
            )
        } else {
            analyticsSettings.tagSettingModification(
                "How To Back Up",
                "Wi-Fi and Mobile"
            )
        }
    }

    fun useMobileNetworkChange(isChecked: Boolean) {
        // The model is updated first so the switch reflects the tap, then the setting is saved and
        // tracked, and last the description is updated to match.
        flagComposeModel.isSelected.value = isChecked
        val newSetting = if (isChecked) HowToBackUpSetting.WIFI_AND_MOBILE else HowToBackUpSetting.WIFI
        settingHelper.setSetting(newSetting)
        tagHowToBackUpSettingChangeEvent(newSetting)
        setContDescForUserMobileNetworkSwitch()
    }
}
