/*
 * Asks the user a yes/no opt-in question and reports the answer through a single result callback:
 * the yes handler passes true and the no handler passes false, each after dismissing the dialog.
 */
package com.minonia.android.tagging.spm.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R

class OptInChoiceDialog : TaggingBaseDialog() {

    private var resultCallback: ((Boolean) -> Unit?)? = null

    init {
        // Set non-cancelable so the dialog closes through one of its two buttons, each of which
        // reports a result.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity()).apply {
            setTitle(R.string.tagging_spm_tagging_information_dialog_title)
            setMessage(R.string.tagging_spm_tagging_information_dialog_message)
            // The positive slot is wired to onNoClicked (result false) and the negative slot to
            // onYesClicked (result true).
            setPositiveButton(
                R.string.tagging_spm_tagging_opt_in_no_button,
                { dialog, _ ->
                    onNoClicked(this@OptInChoiceDialog, dialog)
                }
            )
            setNegativeButton(
                R.string.tagging_spm_tagging_opt_in_yes_button,
                { dialog, _ ->
                    onYesClicked(this@OptInChoiceDialog, dialog)
                }
            )
        }.create()

    fun setResultCallback(resultCallback: ((isUserEnrolled: Boolean) -> Unit?)?) {
        this.resultCallback = resultCallback
    }

    companion object {
        fun onYesClicked(dispatcher: OptInChoiceDialog, dialog: DialogInterface) {
            dialog.dismiss()
            dispatcher.resultCallback?.invoke(true)
        }

        fun onNoClicked(dispatcher: OptInChoiceDialog, dialog: DialogInterface) {
            dialog.dismiss()
            dispatcher.resultCallback?.invoke(false)
        }
    }
}
