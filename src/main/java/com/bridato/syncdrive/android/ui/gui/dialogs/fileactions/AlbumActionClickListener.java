/*
 * Dialog listener that starts the held action's path update through runAction, passing "remove"
 * when that action is in remove mode and "add" otherwise.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.DialogInterface;

final class AlbumActionClickListener implements DialogInterface.OnClickListener
{
	final UpdatePlaylistsAlbumsAction action;

	AlbumActionClickListener(UpdatePlaylistsAlbumsAction action)
	{
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		UpdatePlaylistsAlbumsAction updateAction = this.action;
		UpdatePlaylistsAlbumsAction.runAction(updateAction, UpdatePlaylistsAlbumsAction.isRemoveMode(updateAction) ? "remove" : "add");
	}
}
