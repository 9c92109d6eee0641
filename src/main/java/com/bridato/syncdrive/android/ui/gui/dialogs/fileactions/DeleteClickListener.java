/*
 * Confirm listener for a delete dialog: it calls restartDeleteWithoutFlag, marks the arguments for
 * a move to trash, runs cleanUpAutoTrash and passes the arguments with the action's item type to
 * the trash can feature.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.DialogInterface;
import android.os.Bundle;

final class DeleteClickListener implements DialogInterface.OnClickListener
{
	final DeleteFileAction fileActions;
	final Bundle arguments;

	DeleteClickListener(DeleteFileAction fileActions, Bundle arguments)
	{
		this.fileActions = fileActions;
		this.arguments = arguments;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		DeleteFileAction deleteAction = this.fileActions;
		DeleteFileAction.restartDeleteWithoutFlag(deleteAction);
		Bundle args = arguments;
		// These keys go into the Bundle given at construction, so the caller's arguments are
		// changed in place.
		args.putBoolean("dialogShown", false);
		args.putBoolean("moveToTrash", true);
		args.putBoolean("trashDeleteCancel", false);
		args.putBoolean("isFavorite", DeleteFileAction.isFavorite(deleteAction));
		args.putString("detail_View_item_type", DeleteFileAction.getDetailViewItemType(deleteAction));
		deleteAction.cleanUpAutoTrash();
		DeleteFileAction.getTrashCanFeature(deleteAction).onActionResult(args, DeleteFileAction.getItemType(deleteAction));
	}
}
