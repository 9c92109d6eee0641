package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.content.SharedPreferences
import android.widget.CheckBox
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory
import com.minonia.android.familyshare.sdk.SelectionSource

/**
 * The notify dialog shown before items are added to the family share folder. Once the user ticks
 * "do not show again" it is skipped, and the copy goes straight on.
 */
class FamilySharePickerConfirmationDialogHelper(
    private val alertDialogBuilderFactory: AlertDialogBuilderFactory,
    private val preferences: SharedPreferences
) {

    /**
     * Shows the notify dialog unless disabled; confirming it, or the dialog being disabled,
     * continues with copyWithFileSizeLimit. The message mentions renaming when renamingInvolved.
     */
    fun showDialogIfNeeded(
        activity: Activity,
        descriptionItems: ArrayList<DescriptionItem>,
        renamingInvolved: Boolean,
        actions: FamilySharePickerActions,
        selectionSource: SelectionSource
    ) {
        if (preferences.getBoolean(KEY_NOTIFY_DIALOG_DISABLED, false)) {
            actions.copyWithFileSizeLimit(activity, descriptionItems, selectionSource)
            return
        }
        val doNotShowAgain = CheckBox(activity)
        doNotShowAgain.setText(R.string.do_not_show_again)
        val message = if (renamingInvolved) {
            R.string.family_share_notify_dialog_renaming_message
        } else {
            R.string.family_share_notify_dialog_message
        }
        alertDialogBuilderFactory.newBuilder(activity, R.style.commonux_app_compat_alert_dialog_style)
            .setTitle(R.string.family_share_notify_dialog_title)
            .setMessage(message)
            .setView(doNotShowAgain)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if (doNotShowAgain.isChecked) {
                    preferences.edit().putBoolean(KEY_NOTIFY_DIALOG_DISABLED, true).apply()
                }
                actions.copyWithFileSizeLimit(activity, descriptionItems, selectionSource)
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        const val KEY_NOTIFY_DIALOG_DISABLED = "family_share_notify_dialog_disabled"
    }
}
