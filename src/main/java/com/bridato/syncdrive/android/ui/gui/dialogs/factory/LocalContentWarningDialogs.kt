/*
 * Shows a warning alert with a single OK button, built from string resources, and records an
 * analytics event when OK is pressed. showLocalContentWarning wires the button to onOkClicked,
 * which dismisses the dialog and then logs. The created dialog is given its owner activity and is
 * then passed to the injected DialogFactory's postDismissOnUiThread.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory

import android.content.DialogInterface
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

class LocalContentWarningDialogs(private val dialogFactory: DialogFactory, private val analyticsService: AnalyticsService) {

    /**
     * It dismisses first and logs second, and the event carries one attribute, "Attribute", with
     * the value "OK".
     */
    private fun onOkClicked(dialog: DialogInterface) {
        dialog.dismiss()
        analyticsService.logEventWithAttributes(
            R.string.event_local_content_view_action, ArrayMap<String, String>().apply {
                put("Attribute", "OK")
            })
    }

    fun showLocalContentWarning(activity: FragmentActivity) {
        val dialogDetails = DialogDetails(
            activity, DialogDetails.MessageType.WARNING,
            activity.getString(R.string.warning_local_content_title),
            activity.getString(R.string.warning_local_content_selected_all_local_assets_message),
            activity.getString(R.string.ok),
            DialogInterface.OnClickListener { dialog, _ ->
                onOkClicked(dialog)
            }
        )
        // The dialog is built through the static DialogFactory helper, while the injected instance
        // is used only for the hand-off inside apply, after ownerActivity is set.
        DialogFactory.createAlertDialogFromDetails(dialogDetails).apply {
            ownerActivity = activity
            dialogFactory.postDismissOnUiThread(activity, this)
        }
    }

    companion object {
        /** The warning's OK button, for click listeners that hold the dialogs. */
        @JvmStatic
        fun onOkClicked(dialogs: LocalContentWarningDialogs, dialog: DialogInterface) {
            // Delegates to the private instance method, so code outside the class can run the OK
            // behaviour without that method being made public.
            dialogs.onOkClicked(dialog)
        }
    }
}
