package com.minonia.android.features.familyshare.ui

import android.app.Activity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory

/**
 * Asks the user to confirm copying family share items to their own cloud.
 */
class CopyToCloudConfirmationDialogHelper(
    private val alertDialogBuilderFactory: AlertDialogBuilderFactory
) {

    /**
     * Shows the confirmation; on OK the picker's onCopyToCloudConfirmed starts the copy of the
     * selected items, on cancel nothing is copied.
     */
    fun showDialog(
        activity: Activity,
        actions: FamilySharePickerActions,
        descriptionItems: ArrayList<DescriptionItem>,
        repoPaths: List<String>
    ) {
        alertDialogBuilderFactory.newBuilder(activity, R.style.commonux_app_compat_alert_dialog_style)
            .setTitle(R.string.family_share_copy_to_cloud_dialog_title)
            .setMessage(R.string.family_share_copy_to_cloud_dialog_message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                actions.onCopyToCloudConfirmed(descriptionItems, activity)
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
