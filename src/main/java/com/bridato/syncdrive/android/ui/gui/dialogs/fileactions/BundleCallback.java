/*
 * Routes a delete request's outcome back to its DeleteFileAction: errors go to handleDeleteError
 * and return false, and a success result is cast to a Bundle and passed to onDeleteComplete.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallbackBase;

final class BundleCallback extends GuiCallbackBase
{
	final DeleteFileAction fileActions;

	BundleCallback(DeleteFileAction fileActions)
	{
		this.fileActions = fileActions;
	}

	@Override
	public final boolean handleError(Exception e)
	{
		DeleteFileAction.handleDeleteError(fileActions, e);
		return false;
	}

	@Override
	public final void onSuccess(Object result)
	{
		Bundle bundle = (Bundle) result;
		fileActions.onDeleteComplete(bundle);
	}
}
