/*
 * Shows a one-button error alert whose OK press goes through handleDismiss, which dismisses the
 * dialog and then runs the optional callback set by setDismissCallback.
 */
package com.minonia.android.tagging.spm.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R

open class InformationErrorDialog : TaggingBaseDialog() {

    /**
     * Kept only in this instance field; when it is null, pressing OK just dismisses.
     */
    private var dismissCallback: (() -> Unit?)? = null
    fun setDismissCallback(callback: (() -> Unit?)?) {
        dismissCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity()).apply {
        setTitle(R.string.tagging_spm_tagging_information_error_dialog_title)
        setMessage(R.string.tagging_spm_tagging_information_error_dialog_message)
        setPositiveButton(
            R.string.tagging_spm_tagging_opt_in_ok_button,
            { dialog, _ ->
                handleDismiss(this@InformationErrorDialog, dialog)
            }
        )
    }.create()

    companion object {
        fun handleDismiss(
            dispatcher: InformationErrorDialog,
            dialog: DialogInterface
        ) {
            // Dismissal happens before the callback, so the callback runs with the dialog already
            // closing.
            dialog.dismiss()
            dispatcher.dismissCallback?.invoke()
        }
    }
}
