/*
 * Builds a non-cancelable confirmation dialog about deleting a given number of videos. It has a
 * title, a pluralized message that names the app, and keep and delete button labels, and it
 * receives the two click listeners from the caller.
 */
package com.minonia.android.spacesaver.ui.fragments

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

class SpaceSaverDeleteDialogHelper(private val dialogFactory: DialogFactory) {

    fun showDeleteConfirmation(activity: FragmentActivity, numberOfVideos: Int,
                               listener : DialogInterface.OnClickListener, buttonListener : DialogInterface.OnClickListener) {
        val title = activity.getString(R.string.space_saver_title)
        // numberOfVideos both selects the plural form and fills the first placeholder, and the app
        // label fills the second; a count of 1 uses the singular form.
        val message = activity.resources.getQuantityString(R.plurals.space_saver_delete_notification,
            numberOfVideos, numberOfVideos, activity.getString(R.string.application_label))
        val btnKeep = activity.getString(R.string.space_saver_deny_button)
        val btnDelete = activity.getString(R.string.space_saver_allow_button)
        DialogFactory.createAlertDialogWithTheme(activity, title, message, btnKeep,
                                                 btnDelete, R.style.commonux_app_compat_alert_dialog_style_custom_title,
                                                 buttonListener, listener).apply {
            // Back presses and outside taps do not close the dialog, so the outcome comes only
            // from its buttons.
            setCancelable(false)
            ownerActivity = activity
            dialogFactory.postDismissOnUiThread(activity, this)
        }
    }
}
