/*
 * Dispatches dialog clicks for many screens through one listener. target holds the screen, model
 * or callback, and dialogType picks which cast and action run. Most branches forward to a static
 * helper or to a listener obtained from the target, passing on the dialog and button index. Any
 * type without its own branch falls through to the SPM opt-in confirmation. The cast in each
 * branch must match the target supplied with that type, or a ClassCastException is thrown.
 */
package com.bridato.syncdrive.android.ui.actions

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer
import com.minonia.android.features.genius.GeniusActivity
import com.minonia.android.features.storage.view.StorageManagementActivity
import com.minonia.android.managestorage.plans.dialogs.ErrorDialog as SkipFlowDialogFragment
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowActivity
import com.minonia.android.myaccount.view.MyAccountActivity
import com.minonia.android.myaccount.view.MyAccountFragment
import com.minonia.android.privatefolder.view.PrivateFolderActivity
import com.minonia.android.search.ui.dialogs.EditNameDialog as SearchCancelDialog
import com.minonia.android.search.ui.dialogs.RemoveDialogFragment as SearchRemoveDialog
import com.minonia.android.tagging.spm.dialogs.OptInChoiceDialog as SpmConfirmDialog

class DialogActionHandler(
    @JvmField val target: Any,
    @JvmField val dialogType: Int
): DialogInterface.OnClickListener {
    private companion object {
        const val DIALOG_OK_CLICK = 0
        const val DIALOG_LOGOUT_DECLINED = 1
        const val DIALOG_ERROR_DIALOG_CLICK = 2
        const val DIALOG_EXCEPTION_DISMISS = 3
        const val DIALOG_CLOSE_CLICK = 4
        const val DIALOG_ASK_TO_REFETCH_LISTENER = 5
        const val DIALOG_SKIP = 6
        const val DIALOG_GO_BACK = 7
        const val DIALOG_ON_ENABLE_BIOMETRICS_CLICKED = 8
        const val DIALOG_ON_CANCEL_CLICKED = 9
        const val DIALOG_ON_REMOVE_ACCEPTED = 10
    }

    /**
     * Stores the refetch callback as the target, so a click invokes it with false whichever button
     * was pressed.
     */
    constructor(onRefetch: (Boolean) -> Unit) : this(onRefetch, DIALOG_ASK_TO_REFETCH_LISTENER)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(dialogType) {
            DIALOG_OK_CLICK -> {
                UiDownloadFileAction.onOkClicked(target as UiDownloadFileAction)
            }
            DIALOG_LOGOUT_DECLINED -> {
                LogoutSettingsModel.onLogoutWarningConfirmed(target as LogoutSettingsModel, dialog, which)
            }
            DIALOG_ERROR_DIALOG_CLICK -> {
                ErrorDisplayer.onShowErrorDialogClick(target as ErrorDisplayer, dialog, which)
            }
            DIALOG_EXCEPTION_DISMISS -> {
                // The safe call skips cancelling when dialog is null, but the activity is finished
                // either way.
                dialog?.cancel()
                (target as FragmentActivity).finish()
            }
            DIALOG_CLOSE_CLICK -> {
                (target as StorageManagementActivity).createOnDialogCloseListener().onClick(dialog, which)
            }
            DIALOG_ASK_TO_REFETCH_LISTENER -> {
                (target as (Boolean) -> Unit)(false)
            }
            DIALOG_SKIP -> {
                val skipFlowDialog = target as SkipFlowDialogFragment
                // dialog must be non-null here. It is dismissed before the fragment's activity,
                // which must be a StorageSelectionFlowActivity, skips the flow.
                dialog!!.dismiss()
                (skipFlowDialog.activity as StorageSelectionFlowActivity).skipFlow()
            }
            DIALOG_GO_BACK -> {
                val myAccountFragment = target as MyAccountFragment
                // goToHomeScreen requires the fragment's activity to be a MyAccountActivity.
                myAccountFragment.mLog.debug("a", "goBack()")
                (myAccountFragment.activity as MyAccountActivity).goToHomeScreen()
            }

            DIALOG_ON_ENABLE_BIOMETRICS_CLICKED -> {
                (target as PrivateFolderActivity).getOkClickListenerForEnableBiometrics().onClick(dialog, which)
            }

            DIALOG_ON_CANCEL_CLICKED -> {
                (target as SearchCancelDialog).onCancelClicked()
            }

            DIALOG_ON_REMOVE_ACCEPTED -> {
                val searchRemoveDialog = target as SearchRemoveDialog
                // The dialog must be non-null; it is dismissed first, and then the callback that
                // the dialog holds runs.
                dialog!!.dismiss()
                searchRemoveDialog.onRemoveCancelled.invoke()
            }

            else -> {
                // Reached for any dialogType outside 0 to 10, and dialog must be non-null.
                SpmConfirmDialog.onYesClicked(target as SpmConfirmDialog, dialog!!)
            }
        }
    }
}
