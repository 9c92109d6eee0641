/*
 * Asks whether to back up over mobile data, using a dialog-styled activity drawn with Compose.
 * onCreate reads the caller flag and builds the view model from the injected factory. It then
 * chooses by the "mobileDataAlertPromptEnabled" feature flag between a prompt driven by the view
 * model's visibility flow and a plain yes/no alert. Each answer starts the backup through the view
 * model, records a choice, or returns a result code to the caller, and the activity finishes in
 * most paths.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.minonia.android.compose.views.custom.alertlayout.AlertDialogLayout
import com.minonia.android.compose.views.dialog.AlertDialogComposable
import com.minonia.android.compose.views.dialog.AlertDialogData
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.view.showUseMobileDataNetworkConfirmDialog
import com.minonia.android.features.uxrefreshia.cellular.viewmodel.CellularBackUpViewModel

class BackupOnMobileQuestionActivity : BaseDialogActivity()
{
    @javax.inject.Inject
    lateinit var backupOnMobileQuestionViewModelFactory: ViewModelProvider.Factory

    internal var backupOnMobileQuestionViewModel: CellularBackUpViewModel? = null

    @javax.inject.Inject
    lateinit var featureManagerProvider: javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig>

    /**
     * Set from the launching intent. When true, the mobile-data prompt returns RESULT_OK to the
     * caller instead of starting the backup itself. Stays false when the intent has no extras.
     */
    private var shouldUploadByCaller: Boolean = false

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {

        // If exited is true after this call, no content is set and the intent is never read.
        superOnCreateBackupOnMobileQuestionActivity(savedInstanceState)
        if(!exited){
            val bundle = intent.extras
            if (bundle != null) {
                shouldUploadByCaller = bundle.getBoolean(SHOULD_UPLOAD_BY_CALLER_KEY)
            }
            // Created before either dialog is shown, because both dialogs reach the view model
            // through their button callbacks.
            backupOnMobileQuestionViewModel = createCellularBackupDialogViewModel()
            if (featureManagerProvider.get()
                    .isFeatureEnabled("mobileDataAlertPromptEnabled")
            ) {
                showBackupOnMobileDataConfirmDialog()
            } else {
                val mainMessage = getString(com.att.personalcloud.R.string.wifi_dialog_title)
                val autoSyncSwitchToWifiMessage1 =
                    getString(com.att.personalcloud.R.string.autosync_switching_message1)
                val autoSyncSwitchToWifiMessage2 =
                    getString(com.att.personalcloud.R.string.autosync_switching_message2)
                setContent(
                    mainMessage,
                    autoSyncSwitchToWifiMessage1,
                    autoSyncSwitchToWifiMessage2
                )
            }
        }
    }

    fun setContent(
        title: kotlin.String,
        message1: kotlin.String,
        message2: kotlin.String
    ) {
        setContent {
            ShowBackupOnMobileDialog(
                title,
                message1,
                message2
            )
        }
    }

    /**
     * The injected factory must be set before this call, since ViewModelProvider uses it to build
     * the activity-scoped instance.
     */
    fun createCellularBackupDialogViewModel(): CellularBackUpViewModel {
        return ViewModelProvider(
            this,
            backupOnMobileQuestionViewModelFactory
        )[CellularBackUpViewModel::class]
    }

    @Composable
    fun ShowBackupOnMobileDialog(
        title: kotlin.String,
        message1: kotlin.String,
        message2: kotlin.String
    ) {
        val messageText =
            "$message1\n\n$message2"
        // Both buttons finish without calling setResult, so the caller receives the default
        // RESULT_CANCELED whichever button is pressed.
        val alertDialogData =
            AlertDialogData(
                title = title,
                message = messageText,
                negativeButtonTitle = stringResource(com.att.personalcloud.R.string.no),
                negativeAction = {
                    backupOnMobileQuestionViewModel?.declineBackupOnMobile()
                    finish()
                },
                positiveButtonTitle = stringResource(com.att.personalcloud.R.string.yes),
                positiveAction = {
                    backupOnMobileQuestionViewModel?.startBackUp(this)
                    finish()
                },
            )
        val alertDialogLayout = AlertDialogLayout(alertDialogData)
        AlertDialogComposable(alertDialogLayout).Content()
    }

    fun showBackupOnMobileDataConfirmDialog() {
        setContent {
            // Nothing is drawn while the view model is null. The prompt appears only while
            // promptVisibleFlow holds true, and recomposition follows its changes.
            backupOnMobileQuestionViewModel?.let { cellularBackUpViewModel ->
                val requestBackupOnMobileData by cellularBackUpViewModel.promptVisibleFlow.collectAsState()
                if (requestBackupOnMobileData) {
                    // Each mobile-network choice either returns RESULT_OK to the caller or starts
                    // the backup here, depending on shouldUploadByCaller. The "always" choice
                    // first calls setWifiAndMobileBackUp, and cancel returns RESULT_CANCELED.
                    showUseMobileDataNetworkConfirmDialog(
                        onUseMobileNetwork = {
                            if (shouldUploadByCaller) {
                                processButtonClick(
                                    Activity.RESULT_OK
                                )
                            } else {
                                cellularBackUpViewModel.startBackUp(this)
                            }
                        },
                        onAlwaysUseMobileNetwork = {
                            cellularBackUpViewModel.setWifiAndMobileBackUp()
                            if (shouldUploadByCaller) {
                                processButtonClick(
                                    Activity.RESULT_OK
                                )
                            } else {
                                cellularBackUpViewModel.startBackUp(this)
                            }
                        },
                        onCancel = {
                            processButtonClick(
                                Activity.RESULT_CANCELED
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Sets the result before finishing so that the launching activity receives resultCode.
     */
    fun processButtonClick(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    // Delegates to the superclass onCreate.
    fun superOnCreateBackupOnMobileQuestionActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    companion object {
        /**
         * Intent extra key read in onCreate. If the key is missing or false, this activity starts
         * the backup itself.
         */
        const val SHOULD_UPLOAD_BY_CALLER_KEY = "shouldUploadByCaller"
    }
}
