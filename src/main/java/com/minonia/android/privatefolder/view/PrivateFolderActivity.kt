/*
 * Runs a private folder screen in one of two modes, picked in onCreate from boolean intent extras.
 * In list mode it shows the folder content in a data fragment with a bottom menu for adding items,
 * and it can swap in storage or settings fragments. In action mode (make private, move back,
 * delete or cloud registration) it gets a transparent theme and no layout, shows one confirmation
 * dialog, starts the matching presenter request and finishes with a result once the presenter
 * calls back through updateView or an error method. The mode flags, the shared `dialog` field and
 * the lateinit listeners and views tie these paths together, so listeners must be created before a
 * dialog uses them and views exist only in list mode.
 */
package com.minonia.android.privatefolder.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker
import com.bridato.syncdrive.android.ui.application.AppBackgroundListener
import com.bridato.syncdrive.android.ui.gui.SelectionChangeListener
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDataSetChangedListener
import com.minonia.android.extensions.getSerializableCompat
import com.minonia.android.features.FeatureGate
import com.minonia.android.privatefolder.PrivateFolderPresenter
import com.minonia.cloudforlifeapi.CloudForLifeApi
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.BaseUploadAction
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession
import com.minonia.mobilecomponents.android.privatefolder.configuration.PrivateFolderNavigator
import com.minonia.mobilecomponents.android.privatefolder.settings.view.BiometricSettingsFragment
import com.minonia.mobilecomponents.android.privatefolder.util.CapturedImageFileContainer
import com.minonia.mockable.android.widget.ToastMaker
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView
import com.minonia.android.privatefolder.util.PrivateFolderCameraLauncher
import com.minonia.mobilecomponents.android.privatefolder.view.PrivateFolderView
import com.minonia.mobilecomponents.android.privatefolder.storage.view.StorageUsageFragment

/**
 * Acts as the presenter's view, the bottom menu callback, the paging host and the fragment data
 * listener, and also reacts to the app going to the background; each interface method below is its
 * hook into one of these roles.
 */
class PrivateFolderActivity : AbstractLauncherActivity(), PrivateFolderView,
        BottomSimpleMenuView.OnMenuItemSelectedListener, PagingActivityCallbacks, FragmentDataSetChangedListener,
        AppBackgroundListener, PrivateFolderNavigator, SelectionChangeListener {

    /**
     * Receives this activity in onStart and null in onStop, and opens the authentication screen
     * with the extras' attribute map; its type differs from privateFolderPresenter's despite the
     * similar name.
     */
    lateinit var privateFolderManager: PrivateFolderPresenter
    /**
     * Its auth-needed flag is cleared before the menu opens a picker or camera and on a new intent
     * in list mode, and set again in onDestroy; onAppBackgrounded invalidates the session only
     * while that flag is false.
     */
    lateinit var privateFolderAuthSession: PrivateFolderAuthSession
    lateinit var privateFolderDropOffRateAnalytics: PrivateFolderDropOffRateAnalytics
    lateinit var appLaunchEventHelper: AppLifecycleTracker
    lateinit var privateFolderAnalytics: PrivateFolderAnalytics
    /**
     * Runs the actual work: scheduleRefresh for the list, addImage for camera shots, loadContent,
     * restoreContent and syncContent for the three actions, cancelRequest on dismissal and
     * onDetach in onDestroy.
     */
    lateinit var privateFolderPresenter: com.minonia.mobilecomponents.android.privatefolder.presenter.PrivateFolderPresenter
    lateinit var uploadFileActionHelper: BaseUploadAction
    lateinit var toastFactory: ToastMaker
    lateinit var placeholderHelper: ResourceFormatter
    lateinit var cloudForLifeRouter: CloudForLifeApi
    lateinit var cameraHelper: PrivateFolderCameraLauncher
    lateinit var appFeature: FeatureGate
    /**
     * Spinner created in list mode and replaced by launchCamera; action modes never create it,
     * which is why dismissProgressDialogForPrivateFolder checks isInitialized first.
     */
    lateinit var progressBar: Dialog
    /**
     * The list fragment; it stays uninitialized in action modes, so every use outside list setup
     * is guarded with isInitialized.
     */
    lateinit var fragment: AbstractDataFragment<DescriptionItem>
    // the next screen view is tagged only while this is true
    var screenTag = true
    /**
     * Set from the camera helper when a photo is requested and cleared on any activity result, so
     * a background switch while the camera is open does not invalidate the auth session.
     */
    private var isFromCamera = false
    /**
     * True only when none of the four action extras is set; it decides the onNewIntent and
     * onDestroy auth handling.
     */
    var privateFolderListView = false
    /**
     * These action flags come straight from intent extras and more than one can be true;
     * onCreate's when picks the first of make private, move back, delete and cloud registration,
     * but updateView checks them in its own order.
     */
    var deletePrivateFolderContent = false
    var makePrivate = false
    var moveBackToCloud = false
    /**
     * When true the settings fragment opens at once and back finishes the activity instead of
     * returning to the list.
     */
    var isPrivateFolderSettings = false
    private var cloudRegistration = false
    /**
     * Only adds a "Source" attribute to the make-private analytics event in handleTagEvent.
     */
    var isClientGeneratedAlbumItem = false
    /**
     * Each listener is built by its create method just before the dialog that uses it; the
     * companion forwarders read these fields, so calling one before its create method throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var makePrivateListener: DialogInterface.OnClickListener
    private lateinit var moveBackListener: DialogInterface.OnClickListener
    private lateinit var cancelListener: DialogInterface.OnClickListener
    private lateinit var deleteListener: DialogInterface.OnClickListener
    private lateinit var completeProfileListener: DialogInterface.OnClickListener
    private lateinit var closeListener: DialogInterface.OnClickListener
    /**
     * Holds the most recently created confirmation or biometrics dialog; the dismissing listeners
     * close whatever this field holds at click time.
     */
    lateinit var dialog: AlertDialog
    /**
     * Checked with isInitialized before isShowing so a second error callback does not stack
     * another dialog on a visible one.
     */
    lateinit var errorAlertDialog: AlertDialog
    /**
     * Filled by launchCamera and read when IMAGE_TAKEN returns RESULT_OK; a null value makes that
     * result a no-op.
     */
    var imageContainer: CapturedImageFileContainer? = null

    //views
    lateinit var bottomSimpleMenuView: BottomSimpleMenuView
    lateinit var emptyStateContainer: RelativeLayout
    lateinit var fragmentContainer: FrameLayout

    /**
     * IMAGE_TAKEN and CLOUD_REGISTRATION are the request codes onActivityResult matches for the
     * camera and cloud registration results.
     */
    companion object {
        const val IMAGE_TAKEN = 101
        private const val LOG_TAG = "PrivateFolderActivity"
        const val CLOUD_REGISTRATION = 102

        // The dialogs' button actions, for callers holding only the activity.
        @JvmStatic
        fun onUseBiometricsClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.getOkClickListenerForUseBiometrics().onClick(dialog, which)

        @JvmStatic
        fun onCompleteProfileClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.completeProfileListener.onClick(dialog, which)

        @JvmStatic
        fun onMakePrivateClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.makePrivateListener.onClick(dialog, which)

        @JvmStatic
        fun onDeleteClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.deleteListener.onClick(dialog, which)

        @JvmStatic
        fun onMoveBackClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.moveBackListener.onClick(dialog, which)

        /**
         * Unlike most forwarders, the retake, error and cancel-dialog ones build a fresh listener
         * on each call, so they work before any create method has run.
         */
        @JvmStatic
        fun onRetakeClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.retakeButtonListener().onClick(dialog, which)

        @JvmStatic
        fun onErrorDialogClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.errorDialogButtonListener().onClick(dialog, which)

        /**
         * Tags the cancel when in make-private mode and finishes with the cancel result, whereas
         * onCancelDialogClicked below only dismisses the dialog.
         */
        @JvmStatic
        fun onDialogCancelClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.cancelListener.onClick(dialog, which)

        @JvmStatic
        fun onCancelDialogClicked(activity: PrivateFolderActivity, dialog: DialogInterface, which: Int) =
                activity.cancelButtonListener().onClick(dialog, which)

        /** A cancel button that holds no activity (SignUpFlowDialogListener's other types): closes the dialog. */
        @JvmStatic
        fun onCancelClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    override fun finishActivity() {
        // intentionally empty
    }

    /**
     * Both branches log the same move-to-private event with "User Action" set to "Make Private";
     * album items go through the map form so the extra "Source" attribute can be sent too.
     */
    private fun handleTagEvent() {
        if (isClientGeneratedAlbumItem) {
            val eventAttrParams = ArrayMap<String, String>()
            eventAttrParams["Source"] = "genius"
            eventAttrParams["User Action"] = "Make Private"
            privateFolderAnalytics.tagEventWithMap(
                    R.string.event_private_folder_move_to_private_folder_dialog,
                    eventAttrParams
            )
        } else {
            privateFolderAnalytics.tagEventWithValue(
                    R.string.event_private_folder_move_to_private_folder_dialog,
                    "User Action",
                    "Make Private"
            )
        }
    }

    /**
     * Order matters: the theme is set before super.onCreate and the layout before any
     * findViewById; the fragment commit and refresh come before the optional biometrics dialog and
     * settings screen.
     */
    private fun initializePrivateFolderListActivity(savedInstanceState: Bundle?) {
        // A theme must be applied before the base onCreate and setContentView for it to affect the
        // inflated layout.
        setTheme(R.style.ToolBarTheme)
        superOnCreatePrivateFolderActivity(savedInstanceState)
        setContentView(R.layout.activity_private_folder)
        initializeActionBar()
        bottomSimpleMenuView = findViewById(R.id.bottom_navigation_bar)
        emptyStateContainer = findViewById(R.id.private_folder_empty_state_layout)
        fragmentContainer = findViewById(R.id.fragment_container)
        appLaunchEventHelper.setPrivateFolderActivity(this)
        bottomSimpleMenuView.setCallback(this)
        // Created without a message; launchCamera later replaces it with one that carries the
        // uploading text.
        progressBar = createProgressSpinner(null)
        fragment = buildFragment()
        val fragTransaction = supportFragmentManager.beginTransaction()
        fragTransaction.replace(R.id.fragment_container, fragment, null)
        fragTransaction.commit()
        privateFolderPresenter.scheduleRefresh(false, false)
        // If we need to launch the user to biometric settings.
        showBiometricsDialogRequired()
        // Settings replaces the list fragment committed just above; both transactions commit in
        // order, so the settings fragment ends up shown.
        if (isPrivateFolderSettings) {
            launchPrivateFolderSettings()
        }
    }

    /**
     * Hides the empty state and bottom menu and shows the container; the tag
     * "privateFolderSettingsFragment" must match the one switchFragments looks up, or back would
     * leave the list instead of returning to it.
     */
    private fun launchPrivateFolderSettings() {
        emptyStateContainer.visibility = View.GONE
        fragmentContainer.visibility = View.VISIBLE
        setActionBarCustomViewTitle(R.string.private_folder_settings)
        bottomSimpleMenuView.visibility = View.GONE
        val fragTransaction = supportFragmentManager.beginTransaction()
        val settingsFragment: Fragment = settingsFragmentInstance()
        fragTransaction.replace(R.id.fragment_container, settingsFragment, "privateFolderSettingsFragment")
        fragTransaction.commit()
    }

    /**
     * Only make-private cancels are logged; cancelling a move back or delete sends no event.
     */
    private fun tagCancelListeners() {
        if (makePrivate) {
            privateFolderAnalytics.tagEventWithValue(
                    R.string.event_private_folder_move_to_private_folder_dialog,
                    "User Action",
                    "Cancel"
            )
        }
    }

    /**
     * The map holds a single non-null value, so the cast to a non-null value map holds.
     */
    private fun tagStorageAnalytics() {
        log.debug(LOG_TAG, "tagStorageAnalytics")
        val eventAttrParams: MutableMap<String, String?> = ArrayMap()
        eventAttrParams["Launch"] = "Launch"
        privateFolderAnalytics.tagEventWithMap(R.string.event_private_folder_storage_viewed, eventAttrParams as Map<String, String>)
    }

    /**
     * Upload error dialog: the retake button sits in the slot showConfirmationDialog calls
     * negative and relaunches the camera, and the primary button only dismisses.
     */
    internal fun buildDialogDetails(): DialogDetails {
        return DialogDetails(
                this,
                resources.getString(R.string.upload_error_dialog_title),
                placeholderHelper.formatResource(R.string.upload_error_dialog_message),
                resources.getString(R.string.upload_error_dialog_secondary_button_text),
                retakeButtonListener(),
                resources.getString(R.string.upload_error_dialog_primary_button_text),
                cancelButtonListener()
        )
    }


    /**
     * Returns a new DataViewFragment on each call with this activity as its data-set listener, so
     * its empty and non-empty events reach onFragmentDataSetChanged and toggle the empty view.
     */
    fun buildFragment(): AbstractDataFragment<DescriptionItem> {
        val fragment: AbstractDataFragment<DescriptionItem> = DataViewFragment()
        fragment.setDataSetChangedListener(this)
        fragment.setMenuVisibility(true)
        fragment.setArguments(getViewDisplayParams())
        return fragment
    }

    /**
     * Used by the three action paths; dismissProgressDialog closes it before an error dialog
     * appears.
     */
    fun showProgressDialog(message: String) {
        // This uses a separate custom dialog from progressBar, kept in the base progressDialog so
        // dismissProgressDialog closes it.
        progressDialog = DialogFactory.createProgressDialog(activity, true, message, null) as ProgressDialog
        dialogFactory.showOnUiThread(this, progressDialog)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        log.debug(LOG_TAG, "onNewIntent")
        if (privateFolderListView) {
            privateFolderAuthSession.setAuthNeeded(false)
        }
        superOnNewIntentPrivateFolder(intent)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        log.debug(LOG_TAG, "privateFolder onActivityResult with requestCode: " + requestCode + ", resultCode: " + resultCode + ", Intent: " + intent + " ")
        // Any returning result, camera or not, ends the camera-launched state used by
        // onAppBackgrounded.
        isFromCamera = false
        if (RESULT_OK == resultCode && null != intent && intent.getBooleanExtra("dismiss_on_app_exit", false)) {
            finishSmoothly()
        } else if (IMAGE_TAKEN == requestCode && RESULT_OK == resultCode) {
            val image = imageContainer ?: return
            privateFolderPresenter.addImage(image)
        } else if (21 == requestCode || 10 == resultCode || 7 == requestCode || 9 == requestCode || 10 == requestCode) {
            if (::fragment.isInitialized) {
                fragment.onActivityResult(requestCode, resultCode, intent)
            } else {
                if (!(moveBackToCloud || makePrivate || deletePrivateFolderContent)) {
                    refreshViewAfterSync()
                }
            }
        } else if (CLOUD_REGISTRATION == requestCode) {
            // With RESULT_OK the activity finishes whether or not the send-result extra is set;
            // only RESULT_CANCELED asks the user again, and other codes are ignored.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (intent != null && intent.getBooleanExtra("cloud_for_life_reg_send_result", false)) {
                        openAuthenticationScreen()
                        privateFolderDropOffRateAnalytics.addOttProfileCreatedUponRequestTag()
                    }
                    finishSmoothly()
                }
                Activity.RESULT_CANCELED -> {
                    showCompleteProfileCancelDialog()
                }
            }
        }
    }

    /**
     * The session is invalidated only when it does not already need auth and the app did not leave
     * for the camera started here.
     */
    override fun onAppBackgrounded(lastActivity: Activity) {
        if (!privateFolderAuthSession.isAuthNeeded() && !isCameraLaunchedFromPrivateFolder()) {
            privateFolderAuthSession.invalidateAuthSession()
        }
    }

    internal fun createProgressSpinner(message: String?): Dialog {
        return DialogFactory.createProgressDialog(this, message)
    }

    /**
     * Shows content and tags the contents screen once per visible period; for example, events 1
     * then 0 while started tag only the contents screen, because screenTag is already false for
     * the second.
     */
    internal fun hideEmptyView() {
        emptyStateContainer.visibility = View.GONE
        fragmentContainer.visibility = View.VISIBLE
        if (screenTag) {
            privateFolderAnalytics.tagScreen(R.string.screen_private_folder_contents)
            screenTag = false
        }
    }

    internal fun showEmptyView() {
        emptyStateContainer.visibility = View.VISIBLE
        fragmentContainer.visibility = View.GONE
        if (screenTag) {
            privateFolderAnalytics.tagScreen(R.string.screen_private_folder_welcome_empty)
            screenTag = false
        }
    }

    /**
     * Retaking relaunches the camera without dismissing explicitly.
     */
    internal fun retakeButtonListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> launchCamera() }
    }

    /**
     * In action modes the OK button also cancels the request and finishes with the error result;
     * in list mode it only dismisses.
     */
    internal fun errorDialogButtonListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
            if (makePrivate || deletePrivateFolderContent || moveBackToCloud) {
                handleError()
            }
        }
    }

    /**
     * If we come in with the `show_biometrics_dialog` extra we must prompt the user with the matching
     * biometrics dialog.
     */
    fun showBiometricsDialogRequired() {
        // A missing or empty extra does nothing, and values other than "use_biometrics" and
        // "enable_biometrics" are ignored.
        val showBiometricsDialog = intent?.extras?.getString("show_biometrics_dialog")

        if (showBiometricsDialog.isNullOrEmpty()) return

        if (showBiometricsDialog == "use_biometrics") {
            showUseBiometricsDialog()
        } else if (showBiometricsDialog == "enable_biometrics") {
            showEnableBiometricsDialog()
        }
    }

    /**
     * The negative pair comes before the positive one, matching DialogDetails; the result goes
     * into `dialog` so listeners can dismiss it, and making it non-cancelable means back or an
     * outside touch cannot close it without a choice.
     */
    fun showConfirmationDialog(
            title: String,
            message: String,
            negativeButton: String,
            negativeListener: DialogInterface.OnClickListener,
            positiveButton: String,
            positiveListener: DialogInterface.OnClickListener
    ) {
        dialog = DialogFactory.createDialog(
                DialogDetails(
                        this,
                        title,
                        message,
                        negativeButton,
                        negativeListener,
                        positiveButton,
                        positiveListener
                )
        )
        dialog.setCancelable(false)
    }

    /**
     * Dismisses only the dialog it is attached to, tolerating a null interface.
     */
    internal fun cancelButtonListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface?.dismiss() }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (12 == requestCode &&
                grantResults.isNotEmpty() && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            launchCamera()
        }
    }

    /**
     * Hides the bottom menu while any list item is selected and shows it again when nothing is.
     */
    override fun onItemSelectionChanged(somethingIsSelected: Boolean) {
        bottomSimpleMenuView.visibility = if (somethingIsSelected) View.GONE else View.VISIBLE
    }

    /**
     * The details are built on the calling thread and the dialog is created on the UI thread.
     */
    override fun showUploadErrorMessage(error: Int) {
        val dialogDetails = buildDialogDetails()
        runOnUiThread { DialogFactory.createDialog(dialogDetails) }
    }

    /**
     * Skips showing when the spinner is already visible or the activity is finishing, so repeated
     * calls do not stack windows.
     */
    override fun showProgressDialog() {
        log.debug(LOG_TAG, "showProgressDialogForPrivateFolder")
        if (!progressBar.isShowing && !isFinishing) {
            progressBar.show()
        }
    }

    /**
     * OK stores the biometric preference and shows a toast; "No thanks" only dismisses the dialog
     * stored in `dialog`.
     */
    fun showUseBiometricsDialog() {
        dialog = DialogFactory.createDialog(
                DialogDetails(
                        this,
                        getString(R.string.private_folder_use_biometrics_dialog_title),
                        getString(R.string.private_folder_use_biometrics_dialog_message),
                        getString(R.string.ok),
                        getOkClickListenerForUseBiometrics(),
                        getString(R.string.no_thanks_button),
                        getCancelClickListener()
                )
        )
        dialog.setCancelable(false)
    }

    /**
     * Same shape as the use dialog, but OK also opens the system security settings so the user can
     * enroll biometrics.
     */
    fun showEnableBiometricsDialog() {
        dialog = DialogFactory.createDialog(
                DialogDetails(
                        this,
                        getString(R.string.private_folder_enable_biometrics_dialog_title),
                        getString(R.string.private_folder_enable_biometrics_dialog_message),
                        getString(R.string.ok),
                        getOkClickListenerForEnableBiometrics(),
                        getString(R.string.no_thanks_button),
                        getCancelClickListener()
                )
        )
        dialog.setCancelable(false)
    }

    /**
     * Listeners are created first because showConfirmationDialog reads these lateinit fields;
     * "Complete profile" goes in the negative slot and "Close" in the positive one.
     */
    fun showCompleteProfileCancelDialog() {
        createCompleteProfileListeners()
        createCloseListeners()
        showConfirmationDialog(
                getString(R.string.private_folder_complete_profile_title),
                placeholderHelper.formatResource(R.string.private_folder_complete_profile_message),
                getString(R.string.private_folder_complete_profile),
                completeProfileListener,
                getString(R.string.private_folder_close),
                closeListener
        )
    }

    /**
     * Dismisses whichever dialog `dialog` holds at click time, not necessarily the one whose
     * button was pressed.
     */
    fun getCancelClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> dialog.dismiss() }
    }

    fun getOkClickListenerForEnableBiometrics(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            dialog.dismiss()
            preferenceManager.saveString("private_folder_preferred_authorization", "biometric")
            startActivity(Intent("android.settings.SECURITY_SETTINGS"))
        }
    }

    fun getOkClickListenerForUseBiometrics(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            dialog.dismiss()
            preferenceManager.saveString("private_folder_preferred_authorization", "biometric")
            toastFactory.makeToastFromResource(R.string.private_folder_use_biometrics_toast_message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun refreshViewAfterSync() {
        refreshViews(true)
    }

    /**
     * Presenter success callback, possibly off the UI thread; it returns early once the activity
     * is finishing or destroyed so no toast or result is set after that.
     */
    override fun updateView() {
        log.debug(LOG_TAG, "updateView called")
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            // Each action sets its own result code (13 for make private, 14 for move back, 10 for
            // delete) with the isPrivateActionCompleted extra.
            if (makePrivate) {
                toastFactory.makeToastFromResource(R.string.private_folder_file_action_move_toast_message, Toast.LENGTH_SHORT).show()
                updateResult("isPrivateActionCompleted", 13)
            } else if (moveBackToCloud) {
                toastFactory.makeToastFromResource(R.string.private_folder_move_back_success, Toast.LENGTH_SHORT).show()
                updateResult("isPrivateActionCompleted", 14)
            } else if (deletePrivateFolderContent) {
                val text: Int = getDeleteToastMessage()
                toastFactory.makeToastFromResource(text, Toast.LENGTH_SHORT).show()
                updateResult("isPrivateActionCompleted", 10)
            }
            // This runs inside the posted block, after the toast and result code, so the result
            // is set before the activity finishes and reaches the caller.
            if (makePrivate || deletePrivateFolderContent || moveBackToCloud) {
                log.debug(LOG_TAG, "updateView handleDismissal")
                handleDismissal(false)
            } else {
                log.debug(LOG_TAG, "updateView refreshViewAfterSync")
                refreshViewAfterSync()
            }
        }
    }

    fun superOnBackPressedPrivateFolderActivity() {
        super.onBackPressed()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (isPrivateFolderSettings) {
            superOnBackPressedPrivateFolderActivity()
        } else {
            switchFragments()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        makePrivate = intent.getBooleanExtra("is_make_private", false)
        isPrivateFolderSettings = intent.getBooleanExtra("isPrivateFolderSetting", false)
        moveBackToCloud = intent.getBooleanExtra("is_from_move_back", false)
        deletePrivateFolderContent = intent.getBooleanExtra("is_from_delete", false)
        cloudRegistration = intent.getBooleanExtra("is_for_cloud_registration", false)
        isClientGeneratedAlbumItem = intent.getBooleanExtra("is_client_generated_album", false)
        // For example, with is_make_private true and is_from_delete also true the make-private
        // branch runs and this stays false.
        privateFolderListView = !makePrivate && !moveBackToCloud && !deletePrivateFolderContent && !cloudRegistration
        when {
            makePrivate -> {
                initializePrivateFolderForSpecificAction(savedInstanceState)
                // The cancel listener must exist before showConfirmationDialog receives it, so
                // creation comes first in each action branch.
                createDialogCancelListeners()
                privateFolderAnalytics.tagScreen(R.string.screen_private_folder_move_to_private_folder_dialog)
                createMakePrivateListeners()
                showConfirmationDialog(
                        getString(R.string.move_to_private_folder_items_title),
                        placeholderHelper.formatResource(R.string.move_to_private_folder_items_message),
                        getString(R.string.make_private),
                        makePrivateListener,
                        getString(R.string.cancel),
                        cancelListener
                )
            }
            moveBackToCloud -> {
                initializePrivateFolderForSpecificAction(savedInstanceState)
                createDialogCancelListeners()
                privateFolderAnalytics.tagScreen(R.string.screen_private_folder_move_back_dialog)
                createMoveBackListeners()
                // Button slots differ from make private: Cancel is negative and the move-back
                // action is positive.
                showConfirmationDialog(
                        getString(R.string.private_folder_move_back_dialog_title),
                        placeholderHelper.formatResource(R.string.private_folder_move_back_dialog_message),
                        getString(R.string.cancel),
                        cancelListener,
                        getString(R.string.private_folder_move_back_dialog_title),
                        moveBackListener
                )
            }
            deletePrivateFolderContent -> {
                initializePrivateFolderForSpecificAction(savedInstanceState)
                createDialogCancelListeners()
                privateFolderAnalytics.tagScreen(R.string.screen_private_folder_permanent_delete_dialog)
                createDeleteListeners()
                // The feature flag swaps the dialog texts; getDeleteToastMessage reads the same
                // flag, so the dialog and the success toast stay consistent.
                if (isNewPrivateFolderEnabled()) {
                    showConfirmationDialog(
                            getString(R.string.move_to_delete_alert_dialog),
                            placeholderHelper.formatResource(R.string.move_to_delete_alert_dialog_desc),
                            getString(R.string.move_to_delete_confirm_click),
                            deleteListener,
                            getString(R.string.move_to_delete_cancel_click),
                            cancelListener
                    )
                } else {
                    showConfirmationDialog(
                            getString(R.string.private_folder_permanently_delete_title),
                            placeholderHelper.formatResource(R.string.private_folder_permanently_delete_message),
                            getString(R.string.private_folder_permanently_delete_btn),
                            deleteListener,
                            getString(R.string.cancel),
                            cancelListener
                    )

                }
            }
            // Registration mode shows no dialog: it opens the authentication screen with the
            // extras' attribute map and finishes at once.
            cloudRegistration -> {
                initializePrivateFolderForSpecificAction(savedInstanceState)
                cloudForLifeRouter
                openAuthenticationScreen()
                finishSmoothly()
            }
            else -> {
                initializePrivateFolderListActivity(savedInstanceState)
            }
        }
    }


    /**
     * Reloads the list fragment's data; in action modes there is no fragment and this does
     * nothing.
     */
    override fun onDataContentChanged(showAllFilter: Boolean) {
        log.debug(LOG_TAG, "onDataContentChanged")
        if (::fragment.isInitialized) {
            log.debug(LOG_TAG, "fragment is initialized")
            fragment.reloadData()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        log.debug(LOG_TAG, "onDestroy")
        if (privateFolderListView && !privateFolderAuthSession.isAuthNeeded()) {
            privateFolderAuthSession.setAuthNeeded(true)
            privateFolderAuthSession.startAuthSession()
        }
        privateFolderPresenter.onDetach()
        superOnDestroy()
    }

    /**
     * Event 0 means the data set is empty and 1 means it has items; any other value leaves the
     * views unchanged.
     */
    override fun onFragmentDataSetChanged(tag: String?, event: Int) {
        when (event) {
            0 -> {
                showEmptyView()
            }
            1 -> {
                hideEmptyView()
            }
        }

    }

    /**
     * Auth is marked not needed before any picker or the camera opens; an unknown item id returns
     * false so the menu does not treat it as handled.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        privateFolderAuthSession.setAuthNeeded(false)
        val itemId = item.itemId
        when (itemId) {
            R.id.bottom_photo -> {
                privateFolderAnalytics.tagEventWithValue(
                        R.string.event_private_folder_add_content_from_action_bar,
                        "Content Type",
                        "Photos-Videos"
                )
                PickerGridActivity.showGalleryPickerForPrivateFolder(
                        intentFactory,
                        this,
                        getString(R.string.screen_title_gallery)
                )
                return true
            }
            R.id.bottom_music -> {
                privateFolderAnalytics.tagEventWithValue(
                        R.string.event_private_folder_add_content_from_action_bar,
                        "Content Type",
                        "Music"
                )
                PickerSongsActivity.showSongsPickerForPrivateFolder(
                        intentFactory,
                        this,
                        getString(R.string.commonux_files_audio)
                )
                return true
            }
            R.id.bottom_documents -> {
                privateFolderAnalytics.tagEventWithValue(
                        R.string.event_private_folder_add_content_from_action_bar,
                        "Content Type",
                        "Document"
                )
                // The document picker is started by intent here, unlike the gallery and song
                // pickers, with request code 10 so onActivityResult sends its result to the list
                // fragment.
                val title = getString(R.string.screen_title_documents)
                val intent = Intent(this, PickerDocumentActivity::class.java)
                intent.putExtra("is_picker", true)
                intent.putExtra("is_picker_for_sharing", false)
                intent.putExtra("is_from_private_folder", true)
                intent.putExtra("name", title)
                intent.putExtra("adapter_type", "DOCUMENT")
                intent.putExtra("adapter_view_mode", 0.toByte())
                intent.putExtra("collection_name", "")
                intent.putExtra("show_header_view", false)
                startActivityForResult(intent, 10)
                return true
            }
            R.id.bottom_camera -> {
                privateFolderAnalytics.tagEventWithValue(
                        R.string.event_private_folder_add_content_from_action_bar,
                        "Content Type",
                        "Camera"
                )
                launchCamera()
                return true
            }
        }
        return false
    }

    /**
     * The storage tag "StorageUsageFragment" must match the lookup in switchFragments; every item,
     * handled here or not, is also passed to the base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (R.id.view_storage == item.itemId) {
            tagStorageAnalytics()
            setActionBarCustomViewTitle(R.string.private_folder_storage)
            emptyStateContainer.visibility = View.GONE
            fragmentContainer.visibility = View.VISIBLE
            bottomSimpleMenuView.visibility = View.GONE
            val fragTransaction = supportFragmentManager.beginTransaction()
            fragTransaction.replace(R.id.fragment_container, storageFragmentInstance(), "StorageUsageFragment")
            fragTransaction.commit()
        } else if (R.id.settings == item.itemId) {
            launchPrivateFolderSettings()
        }
        return callOnOptionItemSelected(item)
    }

    override fun getExtras(): Bundle {
        return super.getExtras()
    }

    /**
     * The cast is unchecked, so the map's key and value types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAttributeMap(): HashMap<String, String> {
        return extras.getSerializableCompat("extra_bundle_attributes_map", HashMap::class.java)
                as HashMap<String, String>
    }

    override fun getActivity(): Activity = this

    /**
     * The isInitialized check must come before isShowing because errorAlertDialog is lateinit; the
     * dialog replaces any open progress dialog.
     */
    override fun showErrorDialog() {
        if (::errorAlertDialog.isInitialized) if (errorAlertDialog.isShowing) return
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            dismissProgressDialog()
            val dialogMessage = getString(R.string.private_folder_error_dialog_message)
            errorAlertDialog = createErrorDialog(dialogMessage)
            errorAlertDialog.show()
            privateFolderAnalytics.tagAppError(
                    getString(R.string.private_folder_error_dialog_title),
                    getString(R.string.private_folder_error_dialog_message)
            )
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRestart() {
        super.onRestart()
        if (::fragment.isInitialized) {
            fragment.refreshData(AbstractDataFragment.FragmentRefreshRequest.FORCE_REFRESH)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        superOnStart()
        privateFolderManager.setActivity(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onStop() {
        superOnStop()
        // Resetting here lets the next start tag its screen again.
        screenTag = true
        privateFolderManager.setActivity(null)
    }


    /**
     * Puts a single true boolean extra keyed by reason; a later call replaces the earlier result.
     * For example, handleDismissal(true) sets RESULT_OK with isPrivateActionCancel.
     */
    internal fun updateResult(reason: String, resultCode: Int) {
        val intent = Intent()
        intent.putExtra(reason, true)
        setResult(resultCode, intent)
    }

    /**
     * The string is read on the calling thread and only the toast is posted to the UI thread.
     */
    override fun showSuccessToastMessage() {
        val successMessage = resources.getString(R.string.content_upload_success)
        runOnUiThread { toastFactory.makeToastFromText(Toast.LENGTH_LONG, successMessage).show() }
    }

    /**
     * This activity supplies no content type, collection name or query, and
     * isPagingActivityForeground below reports true whatever the lifecycle state.
     */
    override fun getContentType(): String? {
        return null
    }

    override fun getCollectionName(): String? {
        return null
    }

    override fun getQueryDto(collectionName: String?): CloudAppQueryDto? {
        return null
    }

    fun getFileActionListener(): ActionListener? {
        return null
    }

    override fun isPagingActivityForeground(): Boolean {
        return true
    }

    fun freezeActivity() {
        // intentionally empty
    }

    override fun unfreezeActivity() {
        // intentionally empty
    }

    override fun setUpViews(stage: AuthResponseStage?, showViews: Boolean) {
        // intentionally empty
    }

    /**
     * Clearing the task makes the home screen the only activity in a fresh task.
     */
    override fun launchHomeScreen() {
        val intent = appFeature.createIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Closes the progressDialog opened by showProgressDialog(message), not the progressBar spinner
     * handled by the next method.
     */
    override fun dismissProgressDialog() {
        log.debug(LOG_TAG, "dismissProgressDialogForPrivateFolder")
        dialogFactory.dismissOnUiThread(this, progressDialog)
    }

    /**
     * Skips the spinner when it was never created, as in action modes, or when it is hidden or the
     * activity is finishing.
     */
    override fun dismissProgressDialogForPrivateFolder() {
        log.debug(LOG_TAG, "dismissProgressDialogForPrivateFolder")
        if (::progressBar.isInitialized) {
            if (progressBar.isShowing && !isFinishing) {
                log.debug(LOG_TAG, "dismissProgressDialogForPrivateFolder dismissing")
                progressBar.dismiss()
            }
        }
    }

    /**
     * These wrappers let the overrides marked MissingSuperCall still reach the base lifecycle
     * methods.
     */
    fun superOnCreatePrivateFolderActivity(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    internal fun superOnDestroy() {
        super.onDestroy()
    }

    internal fun superOnStop() {
        super.onStop()
    }

    internal fun superOnStart() {
        super.onStart()
    }

    fun superOnNewIntentPrivateFolder(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Action modes hide the action bar and use a transparent theme before the base onCreate and
     * set no layout, so the views and list fragment stay uninitialized there.
     */
    internal fun initializePrivateFolderForSpecificAction(savedInstanceState: Bundle?) {
        supportActionBar?.hide()
        setTheme(R.style.TransparentActivity)
        superOnCreatePrivateFolderActivity(savedInstanceState)
    }

    /**
     * Passing 0, 0 turns off the exit animation.
     */
    fun finishSmoothly() {
        finish()
        overridePendingTransition(0, 0)
    }

    fun openAuthenticationScreen() {
        val attributeMap: HashMap<String, String> = getAttributeMap()
        privateFolderManager.openWithParams(this, attributeMap)
    }

    /**
     * Always cancels the pending request; only a user cancel sets a result here, so a success
     * result set earlier by updateView is kept when cancelled is false.
     */
    internal fun handleDismissal(cancelled: Boolean) {
        privateFolderPresenter.cancelRequest()
        if (cancelled) {
            updateResult("isPrivateActionCancel", Activity.RESULT_OK)
        }
        finishSmoothly()
    }

    /**
     * The error still finishes with RESULT_OK; callers tell it apart by the isPrivateActionError
     * extra.
     */
    internal fun handleError() {
        privateFolderPresenter.cancelRequest()
        updateResult("isPrivateActionError", Activity.RESULT_OK)
        finishSmoothly()
    }

    /**
     * The outcome arrives later through updateView on success or showMakePrivateErrorDialog on
     * failure.
     */
    internal fun handleMakePrivateDialogClick() {
        handleTagEvent()
        dialog.dismiss()
        showProgressDialog(getString(R.string.private_folder_moving_content_message))
        privateFolderPresenter.loadContent()

    }



    /**
     * Unlike showErrorDialog, the strings are read before posting and the dialog is made
     * non-cancelable, so its OK button, and through it handleError in this mode, is the only way
     * out.
     */
    override fun showMakePrivateErrorDialog() {
        if (::errorAlertDialog.isInitialized) if (errorAlertDialog.isShowing) return
        if (!(isFinishing || isDestroyed)) {
            val makePrivateErrorDialogMessage = getString(R.string.private_folder_make_private_error_dialog_message)
            val makePrivateErrorDialogTitle = getString(R.string.private_folder_error_dialog_title)
            runOnUiThread {
                dismissProgressDialog()
                errorAlertDialog = createErrorDialog(makePrivateErrorDialogMessage)
                errorAlertDialog.show()
                errorAlertDialog.setCancelable(false)
                privateFolderAnalytics.tagAppError(makePrivateErrorDialogTitle, makePrivateErrorDialogMessage)
            }
        }
    }

    /**
     * Every error dialog uses errorDialogButtonListener, so its behaviour depends on the current
     * mode flags.
     */
    fun createErrorDialog(message: String): AlertDialog {
        return DialogFactory.createAlertDialog(
                this,
                getString(R.string.private_folder_error_dialog_title),
                message,
                getString(
                        R.string.ok
                ),
                errorDialogButtonListener()
        )
    }

    /**
     * A cancel logs the make-private cancel if needed, then cancels the request and finishes with
     * the cancel result.
     */
    fun createDialogCancelListeners() {
        cancelListener = DialogInterface.OnClickListener { _, _ ->
            tagCancelListeners()
            handleDismissal(true)
        }
    }

    fun createMakePrivateListeners() {
        makePrivateListener = DialogInterface.OnClickListener { _, _ -> handleMakePrivateDialogClick() }
    }

    /**
     * The analytics value comes from an intent extra and is empty when absent; the result arrives
     * through updateView or the error callbacks.
     */
    fun createMoveBackListeners() {
        moveBackListener = DialogInterface.OnClickListener { _, _ ->
            privateFolderAnalytics.tagEventWithValue(
                    R.string.event_private_folder_move_out,
                    "Items Moved",
                    getPrivateItemTypeForTagging()
            )
            dialog.dismiss()
            showProgressDialog(getString(R.string.private_folder_move_back_progress_dialog_message))
            privateFolderPresenter.restoreContent()
        }
    }

    /**
     * Confirmed deletes go through the presenter's syncContent; updateView then shows the
     * flag-dependent delete toast.
     */
    fun createDeleteListeners() {
        deleteListener = DialogInterface.OnClickListener { _, _ ->
            privateFolderAnalytics.tagEventWithValue(
                    R.string.event_private_folder_permanent_delete,
                    "Items Deleted",
                    getPrivateItemTypeForTagging()
            )
            dialog.dismiss()
            showProgressDialog(getString(R.string.file_action_deleting))
            privateFolderPresenter.syncContent()
        }
    }

    fun createCompleteProfileListeners() {
        completeProfileListener = DialogInterface.OnClickListener { _, _ ->
            dialog.dismiss()
            launchCloudRegistration()
        }
    }

    fun createCloseListeners() {
        closeListener = DialogInterface.OnClickListener { _, _ ->
            dialog.dismiss()
            finishSmoothly()
        }
    }

    fun launchCloudRegistration() {
        cloudForLifeRouter
        throw NullPointerException()
    }

    /**
     * Called from the camera menu item, the permission grant and the retake button; the new
     * spinner replaces progressBar but is not shown here.
     */
    fun launchCamera() {
        progressBar = createProgressSpinner(
                resources.getString(R.string.uploading_dialog_message)
        )
        imageContainer = cameraHelper.takePhoto(this)
        isFromCamera = cameraHelper.isCameraLaunchRequested()
    }

    fun isCameraLaunchedFromPrivateFolder(): Boolean {
        return isFromCamera
    }

    /**
     * Arguments read by the list fragment: all content, loaded on create, no header, refreshed on
     * delete and upload changes, and flagged as private folder content.
     */
    internal fun getViewDisplayParams(): Bundle {
        val displayParams = Bundle()
        displayParams.putString("adapter_type", "ALL")
        displayParams.putBoolean("auto_init_data_on_create", true)
        displayParams.putByte("adapter_view_mode", 0.toByte())
        displayParams.putBoolean("show_header_view", false)
        displayParams.putStringArray(
                "data_change_type_key",
                kotlin.arrayOf(
                        "data_change_type_delete_timestamp",
                        "data_change_type_upload_timestamp"
                )
        )
        displayParams.putBoolean("private_folder", true)
        return displayParams
    }

    fun callOnOptionItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    fun settingsFragmentInstance(): BiometricSettingsFragment = BiometricSettingsFragment()

    /**
     * Does nothing without an action bar; otherwise it installs the custom title layout that
     * setActionBarCustomViewTitle later looks into.
     */
    internal fun initializeActionBar() {
        supportActionBar?.let { actionBar ->
            actionBar.show()
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setupActionBar()
            setActionBarTitleCenter(R.layout.private_folder_action_bar, actionBar)
        }
    }

    fun isNewPrivateFolderEnabled(): Boolean {
        return featureManagerProvider.get().isFeatureEnabled("newPrivateFolderEnabled")
    }

    fun storageFragmentInstance(): StorageUsageFragment = StorageUsageFragment()

    /**
     * Silently does nothing when there is no action bar, custom view or title view, as in action
     * modes where the bar is hidden.
     */
    fun setActionBarCustomViewTitle(title: Int) {
        val titleView: TextView? = supportActionBar?.customView?.findViewById(R.id.action_bar_title)
        titleView?.text = getString(title)
    }

    /**
     * Picks the old permanent-delete text when the feature is off and the move-to-delete text when
     * it is on.
     */
    fun getDeleteToastMessage(): Int {
        return if (!isNewPrivateFolderEnabled())
            R.string.file_action_permanently_deleted
        else
            R.string.move_to_delete_toast_message
    }

    /**
     * With neither storage nor settings on screen back leaves the activity; otherwise it restores
     * the title and menu and commits a brand-new list fragment whose data events then set the
     * empty view.
     */
    fun switchFragments() {
        val storageFragment = supportFragmentManager.findFragmentByTag("StorageUsageFragment")
        val settingsFragment = supportFragmentManager.findFragmentByTag("privateFolderSettingsFragment")
        if (storageFragment == null && settingsFragment == null) {
            superOnBackPressedPrivateFolderActivity()
        } else {
            // This refresh reaches the list fragment currently held in the field, before it is
            // replaced just below.
            refreshViewAfterSync()
            setActionBarCustomViewTitle(R.string.home_btn_private_folder)
            bottomSimpleMenuView.visibility = View.VISIBLE
            bottomSimpleMenuView.setCallback(this)
            fragment = buildFragment()
            val fragTransaction = supportFragmentManager.beginTransaction()
            fragTransaction.replace(R.id.fragment_container, fragment, null)
            fragTransaction.commit()
        }
    }

    /**
     * The reFetch argument does not change what happens: the fragment is always force-refreshed
     * when it exists.
     */
    override fun refreshViews(reFetch: Boolean) {
        log.debug(LOG_TAG, "refreshViews ")
        if (::fragment.isInitialized) {
            log.debug(LOG_TAG, "refreshViews fragment is initialized")
            fragment.refreshData(AbstractDataFragment.FragmentRefreshRequest.FORCE_REFRESH)
        }
    }

    /**
     * Returns an empty string when the extra is missing, so the analytics calls always get a
     * non-null value.
     */
    fun getPrivateItemTypeForTagging(): String {
        return intent.getStringExtra("type_of_item_for_analytics_tag") ?: ""
    }

}
