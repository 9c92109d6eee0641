/*
 * Routes a dialog button press to one of several screens, chosen by the actionType given at
 * construction. Each branch casts owner to the class that branch expects, so a mismatched owner
 * and actionType throws ClassCastException when the button is pressed. Values 0 to 6 have their
 * own branches. Any other value finishes a DeviceSecureWarningActivity.
 */
package com.minonia.android.features.account.delete.survey

import android.content.DialogInterface
import com.minonia.android.managestorage.plans.dialogs.RetryModeDialog
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowActivity
import com.minonia.android.messaging.ui.RestoreSetDefaultSmsAppQuestionActivity
import com.minonia.android.myaccount.view.MyAccountActivity
import com.minonia.android.passcodeprompt.SecurityPasscodePromptDialogActivity
import com.minonia.android.search.ui.dialogs.MergePeopleDialog
import com.minonia.android.trash.ui.presenter.TrashCanPresenter
import com.minonia.android.trash.ui.view.TrashCanFragment
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.privatefolder.settings.presenter.PrivateFolderSettingsPresenter
import com.minonia.mobilecomponents.android.privatefolder.settings.view.BiometricSettingsFragment
import com.minonia.mobilecomponents.android.privatefolder.view.DeviceSecureWarningActivity

class DeleteAccountDialogClickListener(
    val owner: Any,
    val actionType: Int
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            // Value 0 logs goBack and sends the activity home; the fragment must be attached to a
            // MyAccountActivity.
            DeleteAccountDialogFragment.DIALOG_ID -> {
                val fragment = owner as DeleteAccountDialogFragment
                fragment.mLog.b("c", "goBack()")
                (fragment.activity as MyAccountActivity).goToHomeScreen()
            }

            1 -> {
                val fragment = owner as RetryModeDialog
                dialog.dismiss()
                (fragment.activity as StorageSelectionFlowActivity).skipFlow()
            }

            2 -> RestoreSetDefaultSmsAppQuestionActivity.onSkipClicked(
                owner as RestoreSetDefaultSmsAppQuestionActivity,
                dialog,
                which
            )

            3 -> (owner as SecurityPasscodePromptDialogActivity).okOnClickListener.onClick(
                dialog,
                which
            )

            4 -> {
                // Dismisses the dialog before calling the merge dialog's cancel listener.
                val mergeDialog = owner as MergePeopleDialog
                dialog.dismiss()
                mergeDialog.cancelListener.invoke()
            }

            // Records the interaction and shows progress, then purges every item the trash adapter
            // currently lists. The presenter must be a TrashCanPresenter.
            5 -> {
                val fragment = owner as TrashCanFragment
                fragment.trackTrashInteraction("Empty Trash", "Yes")
                fragment.showProgressDialog()
                val files: List<FileNode> = fragment.trashCanAdapter.items
                (fragment.trashCanPresentable as TrashCanPresenter).purgeItems(files)
            }

            6 -> {
                // Dismisses the fragment's own dialog, not the one passed in, then has the
                // presenter refresh the settings view.
                val fragment = owner as BiometricSettingsFragment
                fragment.log.b("a", "CancelClickListener")
                fragment.dialog.dismiss()
                (fragment.settingsPresentable as PrivateFolderSettingsPresenter).refreshView()
            }

            else -> (owner as DeviceSecureWarningActivity).finish()
        }
    }
}
