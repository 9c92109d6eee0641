/*
 * Button listener that dismisses the clicked dialog, then passes the spinner's selected position,
 * which is -1 when nothing is selected, to the fragment's onNameSelected callback if one is set.
 */
package com.minonia.android.search.ui.dialogs

import android.content.DialogInterface
import android.widget.Spinner

class MergeClickListener(val dialog: MergePeopleDialogFragment,
                         val spinner: Spinner) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        this.dialog.onNameSelected?.invoke(spinner.selectedItemPosition)
    }
}
