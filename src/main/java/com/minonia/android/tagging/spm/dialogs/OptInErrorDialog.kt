/*
 * Shows a one-button opt-in error alert; OK dismisses it and then runs the optional callback from
 * setDismissCallback, or nothing when none is set.
 */
package com.minonia.android.tagging.spm.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R

class OptInErrorDialog : TaggingBaseDialog() {

    /**
     * Held per instance and replaced on each setDismissCallback call.
     */
    private var dismissCallback: (() -> Unit?)? = null
    fun setDismissCallback(callback: (() -> Unit?)?) {
        dismissCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity()).apply {
        setTitle(R.string.tagging_spm_tagging_opt_in_error_dialog_title)
        setMessage(R.string.tagging_spm_tagging_opt_in_error_dialog_message)
        setPositiveButton(
            R.string.tagging_spm_tagging_opt_in_ok_button,
            { dialog, _ ->
                handleDismiss(this@OptInErrorDialog, dialog)
            }
        )
    }.create()

    companion object {
        // @JvmStatic exposes handleDismiss as a static method on OptInErrorDialog for Java
        // callers, besides the Companion access Kotlin uses.
        @JvmStatic
        fun handleDismiss(
            dispatcher: OptInErrorDialog,
            dialog: DialogInterface
        ) {
            dialog.dismiss()
            dispatcher.dismissCallback?.invoke()
        }
    }
}
