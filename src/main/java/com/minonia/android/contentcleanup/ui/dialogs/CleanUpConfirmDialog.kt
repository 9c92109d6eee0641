/*
 * Shows a two-button alert that asks the user to confirm a clean-up and reports the answer through
 * an optional callback: true for the positive button and false for the negative one. The callback
 * can only be set through the secondary constructor. Each button handler first dismisses the
 * dialog and then invokes the callback, if there is one.
 */
package com.minonia.android.contentcleanup.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.att.personalcloud.R

class CleanUpConfirmDialog() : DialogFragment() {

    /**
     * Null when the fragment is built through the no-argument constructor, and then both buttons
     * only dismiss the dialog.
     */
    private var completion: ((Boolean) -> Unit)? = null

    constructor(completion: (Boolean) -> Unit) : this() {
        this.completion = completion
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.ContentCleanupAlertDialogStyle)
        builder.setTitle(R.string.content_cleanup_dialog_title)
        builder.setMessage(R.string.content_cleanup_dialog_message)
        // Both handlers pass this fragment to the companion functions so they can reach its
        // private callback.
        builder.setPositiveButton(R.string.content_cleanup_dialog_clean_up_button) { dialogInterface, _ ->
            onConfirmClicked(this, dialogInterface)
        }
        builder.setNegativeButton(R.string.content_cleanup_dialog_cancel_button) { dialogInterface, _ ->
            onCancelClicked(this, dialogInterface)
        }
        return builder.create()
    }

    companion object {
        @JvmStatic
        fun onConfirmClicked(dialog: CleanUpConfirmDialog, di: DialogInterface) {
            di.dismiss()
            dialog.completion?.invoke(true)
        }
        @JvmStatic
        fun onCancelClicked(dialog: CleanUpConfirmDialog, di: DialogInterface) {
            di.dismiss()
            dialog.completion?.invoke(false)
        }
        const val DEFAULT_VALUE = 0
    }
}
