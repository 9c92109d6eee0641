/*
 * Builds and shows a two-button alert about deleting the account as soon as the fragment is
 * created, with the message resolved through placeholderHelper. The first listener,
 * DeleteAccountDialogClickListener with DIALOG_ID, sends the MyAccountActivity home. The second
 * listener is DialogClickHandler with code 2.
 */
package com.minonia.android.features.account.delete.survey

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.actions.DialogClickHandler
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

class DeleteAccountDialogFragment: BaseInjectableFragment() {

    lateinit var dialogFactory: DialogFactory

    @SuppressLint("MissingSuperCall") 
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wrapping the text in SpannableString and calling toString gives a plain String with no
        // spans.
        val message = SpannableString(placeholderHelper.resolveString(R.string.delete_my_account_by_web_message)).toString()
        val dialog = DialogFactory.createAlertDialogWithTwoButtons(
            context,
            getString(R.string.delete_my_account_title),
            message,
            getString(R.string.my_account_go_back),
            getString(R.string.delete_my_account_btn_txt),
            DeleteAccountDialogClickListener(this, DIALOG_ID),
            DialogClickHandler(this, 2)
        )
        val activity: FragmentActivity? = activity
        // ownerActivity is set only when attached; the dialog is shown right after.
        if (activity != null) {
            dialog.ownerActivity = activity
        }
        dialog.show()

    }

    companion object {
        /**
         * Must equal the value of the DeleteAccountDialogClickListener branch that casts owner to
         * this fragment.
         */
        const val DIALOG_ID: Int = 0
    }
}
