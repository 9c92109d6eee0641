/*
 * Handles a click on the delete confirmation dialog by recording a cancelled trash delete in the
 * arguments bundle, then handing that bundle and the action's item type to the trash-can feature's
 * onActionResult. The listener writes into the same Bundle object it was constructed with, so the
 * caller's arguments are changed in place.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.DialogInterface;
import android.os.Bundle;

final class FileActionDialogClickListener implements DialogInterface.OnClickListener {
    final DeleteFileAction deleteFileAction;
    final Bundle arguments;

    FileActionDialogClickListener(DeleteFileAction deleteFileAction, Bundle arguments) {
        this.deleteFileAction = deleteFileAction;
        this.arguments = arguments;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        Bundle arguments = this.arguments;
        arguments.putBoolean("dialogShown", false);
        arguments.putBoolean("moveToTrash", false);
        arguments.putBoolean("trashDeleteCancel", true);
        DeleteFileAction deleteFileAction = this.deleteFileAction;
        arguments.putBoolean("isFavorite", DeleteFileAction.isFavorite(deleteFileAction));
        arguments.putString("detail_View_item_type", DeleteFileAction.getDetailViewItemType(deleteFileAction));
        // All flags are put into the bundle before this call, so the result handler receives them
        // together with the favourite state and the detail-view item type.
        DeleteFileAction.getTrashCanFeature(deleteFileAction).onActionResult(arguments, DeleteFileAction.getItemType(deleteFileAction));
    }
}
