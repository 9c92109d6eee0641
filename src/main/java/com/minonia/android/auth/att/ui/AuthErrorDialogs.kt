/*
 * Turns an authentication, web UI or provisioning result code into a blocking error dialog whose
 * OK button finishes the activity. processErrors picks the title and message from the code, starts
 * a logout for code 1023 and hands the strings to showDialog. showDialog wraps any caller listener
 * in a FinishingClickListener, so the listener runs before the activity finishes, and then passes
 * the non-cancelable dialog to dialogFactory. onProvisioningError skips processErrors and always
 * shows the retry title with the fail-head text.
 */
package com.minonia.android.auth.att.ui

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.j0
import com.att.personalcloud.R
import com.minonia.android.authentication.att.ui.AttUiNavigator
import com.minonia.android.authentication.att.ui.view.AuthenticationActivity
import com.minonia.android.authentication.att.ui.view.ProvisioningActivity
import com.minonia.android.features.logout.LogoutTask
import com.minonia.android.util.Logger2
import com.minonia.auth.wl.activities.AuthWebUiActivity
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter

/**
 * Shows an error dialog for a failed authentication or provisioning result; the dialog's
 * OK button finishes the activity.
 */
class AuthErrorDialogs(
    private val log: Logger2,
    private val dialogFactory: DialogFactory,
    private val logOutTaskFactory: LogoutTask.LogoutTaskFactory,
    private val placeholderHelper: ResourceFormatter
)
    : AttUiNavigator {


    /**
     * Title and message use the same test on resultCode. For example, 1026 gives the not-eligible
     * title and text, while 1023 or 500 gives the retry title and the unable-to-connect line plus
     * the fail-head line.
     */
    private fun processErrors(activity: AppCompatActivity,
                              resultCode: Int,
                              listener: DialogInterface.OnClickListener?) {

        // codes 1025 and 1026 mean "not eligible"
        val title: String = if (resultCode == 1025
            || resultCode == 1026
        ) {
            activity.getString(R.string.auth_att_error_not_eligible_title)
        } else {
            //for all other cases the retry title is shown
            activity.getString(R.string.atp_auth_retry_dialog_title)
        }
        log.debug("b", "processErrors(%s, %d)", activity, resultCode)

        // code 1023 logs the user out
        if (resultCode == 1023) {
            // For 1023 the logout task is created and executed before the dialog is built, and the
            // retry dialog is still shown afterwards.
            logOutTaskFactory.create(j0(activity, log), false, null, true).execute()
        }


        val message: String = if (resultCode == 1025 || resultCode == 1026) {
            activity.getString(R.string.auth_att_error_not_eligible_text)
        } else {
            activity.getString(R.string.warning_unable_to_connect) + "\n" + activity.getString(R.string.warning_list_fail_head)
        }

        // The message goes through replacePlaceholders, and the `+ ""` turns its result into the
        // String that showDialog needs.
        showDialog(
            activity,
            title,
            placeholderHelper.replacePlaceholders(message) + "",
            listener
        )
    }

    /**
     * listener defaults to null for callers such as onProvisioningError, and the OK button then
     * only finishes the activity.
     */
    private fun showDialog(
        activity: AppCompatActivity,
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener? = null
    ) {
        val buttonText = activity.getString(R.string.ok)
        // keepOpen is false, so every OK click finishes the activity after the optional listener
        // has run.
        val okClickListener: DialogInterface.OnClickListener =
            FinishingClickListener(listener, false, activity)


        val dialog = DialogFactory.createAlertDialog(
            activity,
            title,
            message,
            buttonText,
            okClickListener
        )

        dialog.ownerActivity = activity
        // The back key and touches outside cannot close the dialog, so OK is the only way out and
        // the activity is always finished through it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialogFactory.postDismissOnUiThread(activity, dialog)
    }

    override fun onProvisioningResult(
        activity: ProvisioningActivity, resultCode: Int,
        listener: ProvisioningActivity
    ) {
        processErrors(activity, resultCode, listener)
    }

    /**
     * statusCode is not used. Unlike processErrors, the message has only the fail-head text and no
     * listener is passed.
     */
    override fun onProvisioningError(activity: ProvisioningActivity, statusCode: String) {
        val title: String = activity.getString(R.string.atp_auth_retry_dialog_title)
        val failHead: String = activity.getString(R.string.warning_list_fail_head)
        val message = StringBuilder().append(placeholderHelper.replacePlaceholders(failHead)).toString()
        showDialog(
            activity,
            title,
            message
        )
    }

    override fun onWebUiResult(activity: AuthWebUiActivity, resultCode: Int) {
        // No listener is passed, so OK only finishes the web UI activity.
        processErrors(activity, resultCode, null)
    }

    override fun onAuthenticationResult(
        activity: AuthenticationActivity,
        statusCode: Int,
        errorCode: Int,
        listener: AuthenticationActivity
    ) {
        // Only errorCode decides the dialog; statusCode is not used.
        this.processErrors(activity, errorCode, listener)
    }

}
