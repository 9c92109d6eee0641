package com.minonia.android.features.move.activity

import android.content.DialogInterface

/**
 * Button listener of a dialog; type 1 is the cancel button, which dismisses the dialog.
 */
class DialogClickListener(val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
