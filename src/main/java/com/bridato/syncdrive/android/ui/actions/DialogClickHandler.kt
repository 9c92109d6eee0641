/*
 * Dispatches dialog clicks with its own dialogType numbering, so the same integer selects
 * different actions here and in DialogActionHandler; for example, 0 cancels a download here but
 * confirms one there. Each branch casts target to the type that goes with its constant and
 * forwards to a static helper, a listener from the target, or a direct action. Any type outside 0
 * to 7 falls to the last branch, which dismisses the private folder settings dialog and opens the
 * system security settings.
 */
package com.bridato.syncdrive.android.ui.actions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentReplacer
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel
import com.minonia.android.features.account.delete.survey.DeleteAccountDialogFragment as DeleteMyRemoteAccount
import com.minonia.android.features.hibernation.HibernationDialogActivity
import com.minonia.android.privatefolder.view.PrivateFolderActivity
import com.minonia.android.tagging.spm.dialogs.OptInErrorDialog as SpmDismissDialog
import com.minonia.android.trash.ui.view.TrashCanFragment
import com.minonia.mobilecomponents.android.privatefolder.settings.view.BiometricSettingsFragment as PrivateFolderSettingsFragment

class DialogClickHandler(
    @JvmField val target: Any,
    @JvmField val dialogType: Int
): DialogInterface.OnClickListener {

    private companion object {
        const val DIALOG_CANCEL = 0
        const val DIALOG_LOGOUT_ACCEPTED = 1
        const val DIALOG_DELETE_MY_ACCOUNT_ACCEPTED = 2
        const val DIALOG_HIBERNATION_CLOSE = 3
        const val DIALOG_FINISH = 4

        const val DIALOG_ENABLE_BIOMETRIC_CANCEL = 5
        const val DIALOG_DELETE_FOREVER_OR_MOVE_TO_TRASH_CANCEL = 6
        const val DIALOG_BUILD_FAILURE_DIALOG_DISMISS = 7
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(dialogType) {
            DIALOG_CANCEL -> {
                UiDownloadFileAction.onCancelClicked(target as UiDownloadFileAction)
            }
            DIALOG_LOGOUT_ACCEPTED -> {
                LogoutSettingsModel.onDoNotLogoutDismissed(target as LogoutSettingsModel, dialog, which)
            }
            DIALOG_DELETE_MY_ACCOUNT_ACCEPTED -> {
                val deleteMyRemoteAccount = target as DeleteMyRemoteAccount
                deleteMyRemoteAccount.mLog.debug("c", "deleteMyAccount()")
                // deleteAccountUrl must be set; otherwise the !! throws before any bundle is
                // built.
                val url = deleteMyRemoteAccount.mApiConfigManager.deleteAccountUrl!!
                val name = deleteMyRemoteAccount.getString(R.string.settings_my_account)
                deleteMyRemoteAccount.mLog.debug("c", "AboutFragment name ::%s & url :: %s", name, url)
                // The bundle is used only when the hosting activity implements FragmentReplacer.
                // Otherwise the click ends after logging.
                val bundle = Bundle()
                bundle.putString("web_view_url", url)
                bundle.putString("name", name)
                bundle.putInt("index", 401)
                (deleteMyRemoteAccount.activity as? FragmentReplacer)?.replaceFragment(bundle)
            }
            DIALOG_HIBERNATION_CLOSE -> {
                // dialog must be non-null for this helper and for the SPM dismiss helper below.
                HibernationDialogActivity.onCloseClick(target as HibernationDialogActivity, dialog!!, which)
            }
            DIALOG_FINISH -> {
                (target as Activity).finish()
            }

            DIALOG_ENABLE_BIOMETRIC_CANCEL -> {
                (target as PrivateFolderActivity).getCancelClickListener().onClick(dialog, which)
            }

            DIALOG_DELETE_FOREVER_OR_MOVE_TO_TRASH_CANCEL -> {
                SpmDismissDialog.handleDismiss(target as SpmDismissDialog, dialog!!)
            }

            DIALOG_BUILD_FAILURE_DIALOG_DISMISS -> {
                TrashCanFragment.dismissTrashDialog(target as TrashCanFragment)
            }
            else -> {
                // Any dialogType outside 0 to 7 lands here, so target must be the settings
                // fragment.
                val settingsFragment = target as PrivateFolderSettingsFragment
                settingsFragment.log.debug("a", "OkClickListenerForEnableBiometrics")
                settingsFragment.dialog.dismiss()
                // The dialog is dismissed either way, but settings open only while the fragment
                // still has an activity.
                if (settingsFragment.activity != null) {
                    // Opens the system security settings screen through its standard action
                    // string.
                    settingsFragment.startActivity(Intent("android.settings.SECURITY_SETTINGS"))
                }
            }
        }
    }
}
