package com.minonia.android.extensions

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import kotlin.jvm.internal.Ref

/**
 * The button of a dialog that is built after its listener: the dialog is read from dialogRef when
 * the button is pressed and dismissed through the dialog factory.
 */
class ShowDialogClickListener(
    private val dialogFactory: DialogFactory,
    private val activity: Activity,
    private val dialogRef: Ref.ObjectRef<out Dialog?>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialogFactory.dismissDialog(activity, dialogRef.element)
    }
}
