package com.minonia.android.features.familyshare.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * The remove button of the confirmation dialog: removes the item and shows the progress dialog.
 */
class FamilyShareRemoveClickListener(
    private val alertDialog: AlertDialog,
    private val handler: FamilyShareDeleteHandler,
    private val item: DescriptionItem,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        FamilyShareDeleteHandler.removeItemAndShowProgress(alertDialog, handler, item)
    }
}
