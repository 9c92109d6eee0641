package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.DialogInterface

/**
 * Cancel button of the local-content warning: closes the dialog and logs the cancel, as the
 * continue path logs "Continue".
 */
internal class DismissClickListener(private val fragment: DataViewFragment, which: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.logLocalContentAction("Cancel")
    }
}
