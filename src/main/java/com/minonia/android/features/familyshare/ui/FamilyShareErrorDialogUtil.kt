package com.minonia.android.features.familyshare.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory
import javax.inject.Inject

/**
 * Shows the family share error dialogs. With a presenter, the dialog's button leaves the screen
 * through the presenter's dialog handler; without one it only closes the dialog.
 */
class FamilyShareErrorDialogUtil @Inject constructor(
    private val alertDialogBuilderFactory: AlertDialogBuilderFactory,
) {

    fun showErrorDialog(activity: Activity, presenter: FamilySharePresenterContract?) {
        showDialog(activity, presenter, R.string.family_share_generic_error_dialog_message)
    }

    fun showGenericErrorDialog(activity: Activity, presenter: FamilySharePresenterContract?) {
        showDialog(activity, presenter, R.string.family_share_generic_error_dialog_message)
    }

    fun showNetworkErrorDialog(activity: Activity, presenter: FamilySharePresenterContract?) {
        showDialog(activity, presenter, R.string.offline_banner_no_internet_message)
    }

    private fun showDialog(activity: Activity, presenter: FamilySharePresenterContract?, messageId: Int) {
        // Callers may report from a background coroutine, so the dialog is built on the UI thread.
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) {
                return@runOnUiThread
            }
            val dialog = alertDialogBuilderFactory.createDefaultStyleAlertDialog(activity)
            dialog.setTitle(activity.getString(R.string.family_share_generic_error_dialog_title))
            dialog.setMessage(activity.getString(messageId))
            dialog.setCancelable(false)
            val handler = presenter?.createDialogHandler(activity, dialog)
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.family_share_copy_error_dialog_ok)) { d, which ->
                if (handler != null) handler.onClick(d, which) else d.dismiss()
            }
            dialog.show()
        }
    }
}
