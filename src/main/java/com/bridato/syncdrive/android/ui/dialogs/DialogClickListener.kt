/*
 * Routes a dialog button click to one of several screens chosen by an integer code, so one
 * listener class serves many dialogs. actionType decides both the cast applied to target and the
 * handler that is called. Codes 0 to 7 each have a case, and any other value goes to
 * OptInChoiceDialog. A target whose type does not fit its code fails with ClassCastException only
 * when the button is clicked.
 */
package com.bridato.syncdrive.android.ui.dialogs

import android.content.DialogInterface

import com.bridato.syncdrive.android.ui.nab.NabBaseActivity
import com.bridato.syncdrive.android.ui.nab.util.ErrorDialogActivity
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity
import com.minonia.android.contentcleanup.ui.dialogs.CleanUpConfirmDialog
import com.minonia.android.features.deeplinks.ui.DeepLinkingActivity
import com.minonia.android.managestorage.plans.dialogs.ManageStorageMessageDialog
import com.minonia.android.tagging.spm.dialogs.OptInChoiceDialog
import com.minonia.auth.wl.activities.AuthWebUiActivity

class DialogClickListener constructor(val target: Any, val actionType: Int): DialogInterface.OnClickListener {
    /**
     * The lambda form fixes code 6, which calls the lambda with true whichever button was pressed.
     */
    constructor(listener: (Boolean) -> Unit) : this(listener, 6 )
    override fun onClick(di: DialogInterface, which: Int) {
        when(actionType) {
            0 -> (target as AuthWebUiActivity).finish()
            1 -> NabBaseActivity.onSncConfigFailureClick(target as NabBaseActivity, di, which)
            2 -> ErrorDialogActivity.onOkClick(target as ErrorDialogActivity, di, which)
            3 -> PermissionDialogActivity.onCloseClick(target as PermissionDialogActivity, di, which)
            4 -> CleanUpConfirmDialog.onCancelClicked(target as CleanUpConfirmDialog, di)
            5 -> DeepLinkingActivity.onGenericWarningConfirmed(target as DeepLinkingActivity, di, which)
            6 -> (target as (Boolean) -> Unit)(true)
            7-> (target as ManageStorageMessageDialog).dialog?.dismiss()
            else -> OptInChoiceDialog.onNoClicked(target as OptInChoiceDialog, di)
        }
    }
}
