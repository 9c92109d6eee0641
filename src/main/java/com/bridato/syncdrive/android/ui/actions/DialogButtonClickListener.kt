/*
 * Routes a dialog button press to one of several handlers, chosen by the integer index fixed at
 * construction rather than by the pressed button. The untyped target is cast to the class that
 * index expects, so an index paired with the wrong kind of target throws a ClassCastException only
 * when the button is clicked. Most branches hand off to a handler on the target's class. The rest
 * do the work inline: dismissing, skipping the storage flow, opening the delete-account web page,
 * reporting a permission failure, or purging trash items.
 */
package com.bridato.syncdrive.android.ui.actions

import android.content.DialogInterface
import android.os.Bundle

import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentReplacer
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity
import com.minonia.android.features.albumhandler.view.AlbumHandlerClickListener
import com.minonia.android.managestorage.plans.dialogs.UpgradeFailedDialog
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowActivity
import com.minonia.android.messaging.ui.RestoreCompletedActivity
import com.minonia.android.myaccount.view.DeleteMyAccountDialogFragment
import com.minonia.android.nabsyncvox.ui.fragments.AccountSelectionDialogFragment
import com.minonia.android.privatefolder.PrivateFolderPresenter
import com.minonia.android.search.ui.dialogs.RemoveDialogFragment
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment
import com.minonia.android.spacesaver.ui.presenters.SpaceSaverErrorType
import com.minonia.android.trash.ui.presenter.TrashCanPresenter
import com.minonia.android.trash.ui.view.TrashCanFragment
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs

/**
 * Dialog click listener that performs the action selected by [index] on [target].
 */
class DialogButtonClickListener(val target: Any,
                                val index: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The which argument is used only by the branches that forward it. Any index outside 0 to
        // 11, negative ones included, falls through to the trash purge branch.
        when (index) {
            0 -> UiUploadFileAction.confirmDuplicateUpload(target as UiUploadFileAction)
            1 -> LocalContentWarningDialogs.onOkClicked(target as LocalContentWarningDialogs, dialog)
            2 -> LogoutSettingsModel.onDoNotLogoutDismissed(target as LogoutSettingsModel, dialog, which)
            3 -> AlbumHandlerActivity.onDialogClick((target as AlbumHandlerClickListener), dialog, which)
            4 -> {
                // This branch dismisses first and then skips the flow. The dialog must belong to a
                // StorageSelectionFlowActivity, or the activity cast throws.
                dialog.dismiss()
                ((target as UpgradeFailedDialog)
                    .activity as StorageSelectionFlowActivity).skipFlow()
            }
            5 -> RestoreCompletedActivity.onRestoreCompletedOk(target as RestoreCompletedActivity, dialog, which)
            6 -> {
                val fragment = target as DeleteMyAccountDialogFragment
                fragment.mLog.d("a", "deleteMyAccount()")
                // The !! throws if the config manager has no delete URL. An empty URL falls back
                // to the string resource instead.
                var url = fragment.mApiConfigManager.deleteAccountUrl!!
                if (url.isEmpty()) {
                    url = fragment.getString(R.string.my_account_delete_my_account_action)
                }
                val name = fragment.getString(R.string.settings_my_account)
                fragment.mLog.d("a", "AboutFragment name ::%s & url :: %s", name, url)
                val bundle = Bundle()
                bundle.putString("web_view_url", url)
                bundle.putString("name", name)
                // If the hosting activity does not implement FragmentReplacer, the as? cast yields
                // null and no fragment is replaced.
                bundle.putInt("index", 401)
                (fragment.activity as? FragmentReplacer)?.replaceFragment(bundle)
            }
            7 -> AccountSelectionDialogFragment.submitSelectedAccounts(target as AccountSelectionDialogFragment)
            8 -> PrivateFolderPresenter.handleBiometricDialogDismiss(target as PrivateFolderPresenter, dialog)
            9 -> {
                (target as RemoveDialogFragment).let {
                    // The dialog is closed before the removal callback runs.
                    dialog.dismiss()
                    it.onRemoveAccepted.invoke()
                }
            }
            10 -> (target as SpaceSaverFragment).showFailure(SpaceSaverErrorType.PERMISSION)
            // Index 11 only closes the dialog.
            11 -> dialog.dismiss()
            else -> {
                // This branch logs the interaction and shows progress before purging. The purge
                // takes the adapter's current selection and requires the presenter to be a
                // TrashCanPresenter.
                val fragment = target as TrashCanFragment
                fragment.trackTrashInteraction(
                    "Permanently Delete",
                    "Yes"
                )
                fragment.showProgressDialog()
                fragment.run {
                    val items = trashCanAdapter.getSelectedItems()
                    (trashCanPresentable as TrashCanPresenter).purgeItems(items)
                }
            }
        }
    }

}
