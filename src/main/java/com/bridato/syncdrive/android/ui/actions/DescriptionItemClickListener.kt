/*
 * Routes a dialog button click by dialogType. Type 0 cancels a duplicate upload through
 * UiUploadFileAction, using the payload as the DescriptionItem. Every other type treats owner as a
 * SpaceSaverFragment, deletes the SpaceSaverItem payload through its view model, and then
 * refreshes the view. The pressed button index is ignored.
 */
package com.bridato.syncdrive.android.ui.actions

import android.content.DialogInterface
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.spacesaver.model.SpaceSaverItem
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment

class DescriptionItemClickListener(
    @JvmField val dialogType: Int,
    @JvmField val owner: Any,
    @JvmField val payload: Any
) : DialogInterface.OnClickListener {

    private companion object {
        const val DIALOG_CANCEL_DUPLICATE_UPLOAD = 0
        const val DIALOG_DELETE_SELECTED = 1
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (dialogType) {
            DIALOG_CANCEL_DUPLICATE_UPLOAD -> {
                UiUploadFileAction.cancelDuplicateUpload(owner as UiUploadFileAction, payload as DescriptionItem)
            }
            else -> {
                // owner and payload must match these casts, or a ClassCastException is thrown.
                val spaceSaverFragment = owner as SpaceSaverFragment
                spaceSaverFragment.getViewModel().deleteSelectedItemsFromShrinkedVideo(payload as SpaceSaverItem)
                spaceSaverFragment.refreshView()
            }
        }
    }
}
