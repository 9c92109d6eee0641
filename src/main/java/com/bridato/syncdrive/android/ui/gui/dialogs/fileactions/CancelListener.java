/*
 * Forwards a cancel of the progress dialog to its ItemDetailsAction, which cancels the pending
 * details request.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final ItemDetailsAction owner;

	CancelListener(ItemDetailsAction owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancel();
	}
}
