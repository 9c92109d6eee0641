package com.minonia.android.features.printfolder

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

/**
 * Adds items to the print folder: it asks through the dialogs which items go in and hands them to
 * the callback, which runs the print folder action; the selection count is kept for that action.
 */
interface PrintFolderHelper {
    fun addToPrintFolder(
        activity: Activity,
        items: List<DescriptionItem>,
        dialogFactory: DialogFactory,
        callback: (MutableList<DescriptionItem>) -> Unit,
    )

    fun setSelectionCount(count: Int, printFolderMode: Boolean)
}
