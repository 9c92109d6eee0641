/*
 * Handles removing one item from the shared folder. removeItemFromFamilyShare stores the activity
 * and asks for confirmation, and the Remove button's listener is built with this handler and the
 * item. removeItemAndShowProgress cancels the confirmation dialog, shows a progress dialog and
 * passes this handler to the delete manager as its result callback. onDeleteSuccess starts a sync
 * service, shows a toast and finishes the activity. onDeleteError checks reachability off the UI
 * context, then shows a generic or network error dialog.
 */
package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DismissClickListener
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.features.familyshare.FamilyShareDeleteManager
import com.minonia.android.features.familyshare.FamilyShareDeleteResult
import com.minonia.android.features.familyshare.service.FamilyShareSyncAdapterIntentService
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.widget.ToastFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FamilyShareDeleteHandler(
    private val familyShareDeleteManager: FamilyShareDeleteManager,
    private val alertDialogBuilderFactory: AlertDialogBuilderFactory,
    private val toastFactory: ToastFactory,
    private val log: Logger,
    private val intentFactory: IntentFactory,
    private val familyShareErrorDialogUtil: FamilyShareErrorDialogUtil,
    private val reachability: ReachabilityChecker,
    private val dialogFactory: DialogFactory,
    private val contextPool: CoroutineContextPool,
) : FamilyShareRemoveListener, FamilyShareDeleteResult {

    /**
     * Set by removeItemFromFamilyShare; syncUp, onDeleteSuccess and onDeleteError all read it, so
     * it must be set before any of them runs.
     */
    lateinit var activity: Activity
    /**
     * Assigned only in removeItemAndShowProgress, so both result callbacks check isInitialized
     * before dismissing it.
     */
    lateinit var createStandardProgressDialog: Dialog

    override fun onDeleteError() {
        log.d(LOG_TAG, "onDeleteError")
        GlobalScope.launch(contextPool.backgroundContext()) {
            // The reachability check runs on the background context. Its result picks the dialog:
            // a generic error when reachable, a network error otherwise.
            val reachable = reachability.isReachable("Any")
            val ctx = contextPool.uiContext()
            // The progress dialog is dismissed on the UI context. It may never have been created,
            // hence the isInitialized guard.
            GlobalScope.launch(ctx) {
                if (::createStandardProgressDialog.isInitialized) {
                    createStandardProgressDialog.dismiss()
                }
                if (reachable) {
                    // This dialog call runs on the UI context.
                    familyShareErrorDialogUtil.showGenericErrorDialog(
                        activity,
                        null,
                    )
                } else {
                    familyShareErrorDialogUtil.showNetworkErrorDialog(activity, null)
                }
            }
        }
    }

    override fun onDeleteSuccess() {
        // The sync starts before the toast. If the service fails to start, syncUp logs the failure
        // and the toast and finish still happen.
        syncUp()
        toastFactory.makeText(R.string.file_removed_from_share_folder, Toast.LENGTH_LONG).show()
        val ctx = contextPool.uiContext()
        GlobalScope.launch(ctx) {
            if (::createStandardProgressDialog.isInitialized) {
                createStandardProgressDialog.dismiss()
            }
        }
        // Finishing the activity does not wait for the progress-dialog dismiss launched above.
        activity.finish()
    }

    override fun removeItemFromFamilyShare(activity: Activity, descriptionItem: DescriptionItem) {
        this.activity = activity
        showConfirmationDialog(activity, descriptionItem)
    }

    /**
     * Outside taps do not close this dialog; only the Remove or Cancel button does.
     */
    internal fun showConfirmationDialog(activity: Activity, item: DescriptionItem) {
        val remove: AlertDialog = alertDialogBuilderFactory.createDefaultStyleAlertDialog(activity)
        val title = activity.getString(R.string.family_share_remove_confirmation_dialog_title)
        val message = activity.getString(R.string.family_share_remove_confirmation_dialog_message)
        remove.setCanceledOnTouchOutside(false)
        remove.setTitle(title)
        remove.setMessage(message)
        remove.setButton(
            DialogInterface.BUTTON_POSITIVE,
            activity.getString(R.string.family_share_remove_confirmation_dialog_remove_button),
            getDialogOnClickRemoveListener(remove, item),
        )
        remove.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            activity.getString(R.string.family_share_remove_confirmation_dialog_cancel_button),
            getDialogOnClickDismissListener(remove),
        )
        remove.show()
    }

    internal fun getDialogOnClickDismissListener(
        alertDialog: AlertDialog,
    ): DialogInterface.OnClickListener {
        return DismissClickListener()
    }

    /**
     * The remove listener receives the dialog, this handler and the item, the same three values
     * that removeItemAndShowProgress takes.
     */
    internal fun getDialogOnClickRemoveListener(
        alertDialog: AlertDialog,
        item: DescriptionItem,
    ): DialogInterface.OnClickListener {
        return FamilyShareRemoveClickListener(alertDialog, this, item)
    }

    internal fun syncUp() {
        // Any exception from building the intent or starting the service is caught and logged
        // here, so callers never see it.
        try {
            intentFactory.createIntent(
                activity,
                FamilyShareSyncAdapterIntentService::class.java,
            ).also {
                activity.startService(it)
            }
        } catch (e: Exception) {
            log.e(LOG_TAG, "Exception at startService(FamilyShareSyncAdapterIntentService.class)", e)
        }
    }

    companion object {
        const val LOG_TAG = "FamilyShareDeleteHandler"

        /**
         * Cancels the confirmation dialog, then shows a progress dialog that onDeleteSuccess or
         * onDeleteError later dismisses. The handler is passed as the result callback for the delete.
         */
        fun removeItemAndShowProgress(
            alertDialog: AlertDialog,
            view: FamilyShareDeleteHandler,
            descriptionItem: DescriptionItem,
        ) {
            alertDialog.cancel()
            val activity = view.activity
            // The progress dialog is stored on the handler before the delete starts, so a result
            // callback that arrives later can dismiss it.
            view.createStandardProgressDialog = DialogFactory.createProgressDialog(activity, true, null, null)
            view.createStandardProgressDialog.show()
            view.familyShareDeleteManager.removeFromFamilyShare(descriptionItem, view)
        }
    }
}
