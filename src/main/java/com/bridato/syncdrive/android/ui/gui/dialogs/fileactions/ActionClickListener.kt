/*
 * Routes a dialog button click to one of several screens or presenters, chosen by the integer
 * actionType given at construction. The target is stored as Any and cast in each branch to the
 * type that code expects, so the pair must match or the cast throws ClassCastException. Codes 0 to
 * 7 each have their own branch, and any other value is handled as the storage screen.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions

import android.content.DialogInterface

import androidx.activity.ComponentActivity

import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity
import com.minonia.android.features.albumhandler.view.AlbumHandlerClickListener
import com.minonia.android.messaging.ui.RestoreSetDefaultSmsAppQuestionActivity
import com.minonia.android.passcodeprompt.SecurityPasscodePromptDialogActivity
import com.minonia.android.privatefolder.PrivateFolderPresenter
import com.minonia.android.search.ui.dialogs.MergePeopleDialog
import com.minonia.android.trash.ui.presenter.TrashCanPresenter
import com.minonia.android.trash.ui.view.TrashCanFragment
import com.minonia.mobilecomponents.android.privatefolder.settings.presenter.PrivateFolderSettingsPresenter
import com.minonia.mobilecomponents.android.privatefolder.settings.view.BiometricSettingsFragment
import com.minonia.mobilecomponents.android.privatefolder.storage.view.StorageUsageFragment as StorageFragment

class ActionClickListener(
    val target: Any,
    val actionType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            0 -> DeleteFileAction.restartDeleteWithFlag(target as DeleteFileAction)
            1 -> AlbumHandlerActivity.onDialogClick(target as AlbumHandlerClickListener, dialog, which)
            2 -> RestoreSetDefaultSmsAppQuestionActivity.onRestoreClicked(target as RestoreSetDefaultSmsAppQuestionActivity, dialog, which)
            3 -> (target as SecurityPasscodePromptDialogActivity).closeOnClickListener.onClick(dialog, which)
            4 -> PrivateFolderPresenter.handleDialogDismiss(target as PrivateFolderPresenter, dialog)
            5 -> (target as MergePeopleDialog).run {
                dialog.dismiss()
                positiveListener.invoke()
            }
            // Records the recover choice, shows progress, then passes the adapter's currently
            // selected items to the presenter to restore.
            6 -> (target as TrashCanFragment).run {
                trackTrashInteraction("Recover Item(s)", "Yes")
                showProgressDialog()
                val items = trashCanAdapter.getSelectedItems()
                (trashCanPresentable as TrashCanPresenter).restoreItems(items)
            }
            7 -> (target as BiometricSettingsFragment).run {
                log.debug("a", "OkClickListener")
                // Inside run, a bare dialog name would resolve to the onClick parameter, so this.
                // is needed to dismiss the fragment's own dialog.
                this.dialog.dismiss()
                // The settings presenter starts only while the fragment still has a context.
                context?.let { (settingsPresentable as PrivateFolderSettingsPresenter).start(it) }
            }
            else -> (target as StorageFragment).run {
                dialog.dismiss()
                (activity as? ComponentActivity)?.onBackPressed()
            }
        }
    }
}
