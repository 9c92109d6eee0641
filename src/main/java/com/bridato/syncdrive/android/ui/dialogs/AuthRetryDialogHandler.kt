/*
 * Shows the retry dialog for the web sign-in screen. The dialog is a non-cancelable alert whose
 * one button, through DialogClickListener action 0, finishes the activity. Title and button text
 * come from the activity's strings and the message from the ResourceFormatter. The finished dialog
 * is handed to the injected dialogFactory's postDismissOnUiThread.
 */
package com.bridato.syncdrive.android.ui.dialogs

import com.att.personalcloud.R
import com.minonia.auth.api.dialogs.DialogFactory as SpcDialogFactory
import com.minonia.auth.wl.activities.AuthWebUiActivity
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.content.IntentFactory

class AuthRetryDialogHandler constructor(private val dialogFactory: DialogFactory,
                                                 intentFactory: IntentFactory,
                                                 private val placeholderHelper: ResourceFormatter) : SpcDialogFactory {

        override fun showDialog(activity: AuthWebUiActivity) {
            val title = activity.getString(R.string.atp_auth_retry_dialog_title)
            val message = placeholderHelper.formatResource(R.string.warning_list_fail_head)
            val retryBtnText = activity.getString(R.string.ok)
            val dialogClickListener = DialogClickListener(activity, 0)

            // The dialog is built with the class's static createAlertDialog, not the injected
            // instance. Turning off both cancel paths leaves the button as the only way for the
            // user to close it.
            DialogFactory.createAlertDialog(activity, title, message, retryBtnText, dialogClickListener).apply {
                ownerActivity = activity
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                dialogFactory.postDismissOnUiThread(activity, this)
            }

        }
    }
