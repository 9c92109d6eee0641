package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Button handler of the family share error dialogs: closing the dialog leaves the screen, to the
 * app's start screen when the family share screen is the task root.
 */
class DialogHandler(
    private val dialog: AlertDialog?,
    private val activity: Activity,
    private val presenter: FamilySharePresenter,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val alertDialog = dialog ?: dialogInterface as AlertDialog
        FamilySharePresenter.restartOrFinish(alertDialog, activity, presenter)
    }
}
