/*
 * Shows a non-cancelable two-button alert dialog as soon as the fragment is created, built by
 * DialogFactory from string resources, tied to the host activity when one is attached, then passed
 * with that activity to the injected factory's postDismissOnUiThread.
 */
package com.minonia.android.myaccount.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.actions.DialogActionHandler
import com.bridato.syncdrive.android.ui.actions.DialogButtonClickListener
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import javax.inject.Inject

/**
 * A fragment showing a dialog that tells the user how to delete the account on the web.
 */
class DeleteMyAccountDialogFragment : BaseInjectableFragment() {
    /**
     * Kotlin lateinit: reading it before injection throws UninitializedPropertyAccessException,
     * and onCreate uses it only on its last step.
     */
    @Inject
    lateinit var dialogFactory: DialogFactory

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replacing message placeholder with corresponding value from fragment instance
        val desc = SpannableString(
                placeholderHelper.getString(R.string.my_account_delete_my_account_by_web_message)).toString()

        // Getting action Strings
        val action_Cancel = getString(R.string.my_account_go_back)
        val action_Logout = getString(R.string.my_account_delete_my_account)
        // Getting title
        val title = getString(R.string.my_account_delete_my_account)
        val muteItemRenderingDialog = DialogFactory.createAlertDialogWithTwoButtons(
                context,
                title,
                desc,
                action_Cancel, action_Logout, DialogActionHandler(this, 7),
                DialogButtonClickListener(this, 6))
        // Back press and outside touches do not cancel the dialog.
        muteItemRenderingDialog.setCancelable(false)
        // Read once into a local so the null check smart-casts it and later uses see the same
        // value; it is null while the fragment is detached.
        val activity = activity

        if (activity != null) {
            muteItemRenderingDialog.ownerActivity = activity
        }
        dialogFactory.postDismissOnUiThread(activity, muteItemRenderingDialog)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
