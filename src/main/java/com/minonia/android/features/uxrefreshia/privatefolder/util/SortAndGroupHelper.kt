package com.minonia.android.features.uxrefreshia.privatefolder.util

import android.app.Activity
import android.app.AlertDialog
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory

/**
 * Sort options of the private folder home screen: shows the choice of file sort orders and closes it
 * again when the screen's view model is cleared.
 */
class SortAndGroupHelper {

    private var sortDialog: AlertDialog? = null

    /**
     * Shows the file sort orders; the picked position and its text go to the listener.
     */
    fun showSortOptions(activity: Activity, listener: DialogFactory.OnOptionSelectedListener) {
        val options = activity.resources.getStringArray(R.array.file_sort_by_list)
        sortDialog = AlertDialog.Builder(activity)
            .setTitle(R.string.sort_by)
            .setItems(options) { dialog, which ->
                dialog.dismiss()
                listener.onOptionSelected(which, options[which])
            }
            .show()
    }

    /**
     * Closes a sort dialog that is still showing.
     */
    fun clear() {
        sortDialog?.dismiss()
        sortDialog = null
    }
}
