/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
