/*
 * Runs the setup step where the user chooses which data classes to back up. onCreate injects
 * dependencies, gets the view model from the injected factory and marks every data class column as
 * enabled in the settings table. It then styles the layout, registers LiveData observers and hands
 * rendering to a Compose screen. The observers keep dataClassEnabledButtonModels in step with the
 * UI state, and the next button, permission results and back press pass that list back to the view
 * model. Any view action closes the screen with RESULT_OK, while back saves the selection and
 * closes it with RESULT_CANCELED.
 */
package com.minonia.android.setup.att.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.att.astb.lib.ui.ClickDispatcherC
import com.att.personalcloud.R
import com.google.android.setupdesign.GlifLayout
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.DataClassEnabledButtonModel
import com.minonia.android.setup.att.ui.model.AttWhatToBackUpViewModel
import com.minonia.android.setuputils.AttSetupLayoutConfigurator
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import javax.inject.Inject
import javax.inject.Provider

/**
 * Setup screen where the user picks the data classes to back up.
 **/
class AttDataClassSelectionActivity : AppCompatActivity() {

    @Inject lateinit var attCloudSetup: AttSetupController
    @Inject lateinit var context: Context
    @Inject lateinit var log: Logger2
    @Inject lateinit var build: SdkVersion
    @Inject lateinit var featureManagerProvider: Provider<BaseFeatureConfig>
    @Inject lateinit var permissionManager: PermissionRequestManager
    @Inject lateinit var attSetupWizardUtils: AttSetupLayoutConfigurator
    /**
     * Used by createViewModel; ViewModelProvider scopes the instance to this activity, so the same
     * view model survives configuration changes.
     */
    @Inject lateinit var attDataClassSelectionViewModelFactory: ViewModelProvider.Factory

    /**
     * Null until onCreate finds the view; setProgressBarVisibility uses a safe call, so earlier
     * calls do nothing.
     */
    internal var progressBar: View? = null
    /**
     * Assigned only at the end of onCreate; every use goes through a safe call and is skipped
     * while it is still null.
     */
    internal var attDataClassSelectionViewModel: AttWhatToBackUpViewModel? = null
    /**
     * Starts empty and is replaced by a copy of each UI state's list; this is the selection sent
     * on next, on a permission result and on back.
     */
    internal var dataClassEnabledButtonModels: List<DataClassEnabledButtonModel> = ArrayList()
    /**
     * Stops onResume from asking twice; it is not written to the saved state, so a recreated
     * activity starts at false again.
     */
    private var notificationPermissionRequested = false

    /**
     * The super call is made indirectly through superOnCreate, which the lint check cannot see.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        inject()
        setContentView(R.layout.att_select_dataclasses)
        progressBar = findViewById(R.id.progressBar)
        val viewModel = createViewModel()
        initView(viewModel)
        // State is refreshed before the observers exist; LiveData still delivers the latest value
        // to each observer once it becomes active.
        viewModel.refreshState(this)
        viewModelObservers(viewModel)
        val composeview: ComposeView = findViewById(R.id.compose_view)
        composeview.setContent {
            AttDataSelectionComposeScreen(viewModel, attCloudSetup.isSetupDone(), progressBar)
        }
        // Set after the observers and Compose content, so callbacks before this point see null.
        this.attDataClassSelectionViewModel = viewModel
        onBackPressedDispatcher.addCallback(this,getOnBackPressedCallback())
    }

    internal fun createViewModel(): AttWhatToBackUpViewModel =
        ViewModelProvider(this, attDataClassSelectionViewModelFactory).get(
            AttWhatToBackUpViewModel::class.java
        )

    private fun initView(attWhatToBackUpViewModel: AttWhatToBackUpViewModel) {
        var dataClasses = attWhatToBackUpViewModel.createDataClassModels(resources)
        for (dataClassModel: DataClassEnabledButtonModel in dataClasses) {
            val columnName: String = dataClassModel.settingsTableValue
            // Writes 1 to each data class column, so every class starts enabled before the user
            // changes anything.
            attWhatToBackUpViewModel.getDataClassUtils().updateSettingsTable(context, columnName, 1)
        }
        attWhatToBackUpViewModel.lockDataClassClicks()
        var title = getString(R.string.att_data_class_existing_user_screen_title)
        // The existing-user title is the default, and a new user gets the other screen title
        // instead.
        if(attCloudSetup.isNewUser()) {
            title = getString(R.string.att_data_class_screen_title)
        }
        val layout = findViewById<GlifLayout>(R.id.glifLayoutId)
        attSetupWizardUtils.initLayout(layout, title, this)
        // Outside the setup wizard flow, apply the app's own colours to the layout
        if (attCloudSetup.showDialog(this) && !attCloudSetup.isSetupDone()) {
            resources?.let { layout.setBackgroundColor(it.getColor(R.color.activity_background, null)) }
            val sudHeaderMixin = layout?.getMixin(com.google.android.setupdesign.template.HeaderMixin::class.java)
            sudHeaderMixin?.getTextView()?.setTextColor(
                resources.getColor(
                    R.color.text_color_in_dark_mode,
                    null
                )
            )
            val subtitle = findViewById<TextView>(R.id.sud_layout_description)
            subtitle?.setTextColor(
                resources.getColor(
                    R.color.setup_subtitle_text_color,
                    null
                )
            )
        }

        // Bottom buttons and window flags are applied only when isSetupDone is true; the
        // dispatcher's click ends in the companion's onNextButtonClick.
        if (attCloudSetup.isSetupDone()) {
            val primaryText = getString(R.string.att_data_class_screen_next_button)
            attSetupWizardUtils.setupBottomButtons(
                layout,
                primaryText,
                ClickDispatcherC(this, 8),
                this
            )
           val window = getWindow()
           attCloudSetup.applyWindowFlags(window)
        }

    }

    internal fun isNotificationPermissionGranted(): Boolean {
        return permissionManager.checkPermissions(context, PermissionGroups.postNotificationsPermissions)
    }

    internal fun onNextClicked() {
        // Shown here and hidden again in handleAction or requestPermissions once the view model
        // responds.
        setProgressBarVisibility(View.VISIBLE)
        attDataClassSelectionViewModel?.handleBackupSelectedButton(
            context,
            dataClassEnabledButtonModels
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 18 is the request code of the notification permission request made in onResume
        if (requestCode == 18) {
            if(isNotificationPermissionGranted()) {
                attDataClassSelectionViewModel?.showNonMediaRestoreScreen()
            }
        } else {
            // Any other request code counts as a data class permission answer: progress is shown
            // and the view model re-evaluates the current selection.
            setProgressBarVisibility(View.VISIBLE)
            attDataClassSelectionViewModel?.onPermissionsResult(context, dataClassEnabledButtonModels)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        superOnResume()
        // Only Android 13 and later in setup wizard mode ask for notification permission. The
        // permission is requested at most once; onRequestPermissionsResult handles the answer.
        if (SdkVersion.isAtLeastTiramisu() && attCloudSetup.isSetupDone()) {
            // The flag is read on every resume, so a change takes effect the next time the screen
            // resumes.
            val isNotificationFeatureEnabled:Boolean = featureManagerProvider.get().isFeatureEnabled(
                "showOobeFinishSetupNotification"
            )
            if(isNotificationFeatureEnabled && !notificationPermissionRequested) {
                // With the permission already granted the flag stays false, so
                // showNonMediaRestoreScreen runs again on each resume.
                if (isNotificationPermissionGranted()) {
                    attDataClassSelectionViewModel?.showNonMediaRestoreScreen()
                } else {
                    // Set before the request, because the permission dialog pauses the activity
                    // and the following onResume must not ask again.
                    notificationPermissionRequested = true
                    permissionManager.requestPermissionsByType(
                        this,
                        18
                    )
                }
            }
        }
    }

    internal fun setProgressBarVisibility(visibility: Int) {
        progressBar?.visibility = visibility
    }

    internal fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    internal fun superOnResume() {
        super.onResume()
    }

    internal fun viewModelObservers(viewModel: AttWhatToBackUpViewModel) {

        viewModel.getUiState()
            .observe(this) { viewState ->
                dataClassEnabledButtonModels = viewState.dataClassEnabledButtonModelList.toMutableList()
            }

        viewModel.viewStateLiveData
            .observe(this) { attSetupViewAction: AttSetupView -> handleAction(attSetupViewAction) }

        viewModel.permissionsLiveData
            .observe(this) { permissionList: ArrayList<String> ->
                requestPermissions(
                    permissionList
                )
            }
    }

    /**
     * The action's value is not read; any action hides progress and finishes with RESULT_OK.
     */
    internal fun handleAction(action: AttSetupView) {
        log.debug(LOG_TAG, "handleAction = 1")
        setProgressBarVisibility(View.GONE)
        setResult(RESULT_OK)
        finish()
    }

    internal fun requestPermissions(permissionList: ArrayList<String>) {
        log.debug(LOG_TAG, "requestPermissions : $permissionList")
        // Progress is hidden before the system permission dialog appears.
        setProgressBarVisibility(View.GONE)

        permissionManager.requestListPermissions(this,permissionList)
    }

    fun getOnBackPressedCallback(): OnBackPressedCallback {
        // Enabled from the start, so it takes every back press and the default back handling never
        // runs; the callback finishes the activity itself.
        return object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                setProgressBarVisibility(View.GONE)

                // The current selection is saved before the screen is cancelled, so choices made
                // here persist even on back.
                attDataClassSelectionViewModel?.saveSelectedDataClasses(
                    context,
                    dataClassEnabledButtonModels
                )

                setResult(RESULT_CANCELED)
                finish()

            }
        }
    }

    /**
     * This method performs injection of dependencies.
     */
    internal fun inject() {
        // Must run before the injected fields are read, which is why onCreate calls it right after
        // the super call.
        ManageStorageUtils.injectActivity(this)
    }

    companion object {
        private const val LOG_TAG = "AttDataClassSelectionActivity"

        /** The next button's click, which the click dispatcher hands to the activity. */
        @JvmStatic
        fun onNextButtonClick(activity: AttDataClassSelectionActivity, view: View) {
            // Forwards to onNextClicked, which shows progress and submits the current selection.
            activity.onNextClicked()
        }
    }
}
