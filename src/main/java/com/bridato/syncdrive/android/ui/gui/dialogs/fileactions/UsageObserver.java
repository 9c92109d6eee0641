/*
 * One-shot usage observer for a delete: on an update it passes the usage to onUsageChanged of the
 * action's utilities, then unregisters itself from that usage.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import androidx.annotation.NonNull;

import com.minonia.android.model.observers.UsageObserver;
import com.minonia.android.model.usage.Usage;

final class DeleteUsageObserver implements UsageObserver
{
	final DeleteFileAction fileActions;

	DeleteUsageObserver(DeleteFileAction fileActions)
	{
		this.fileActions = fileActions;
	}

	@Override
	public final void onUsageUpdated(@NonNull Usage usage, long nonce)
	{
		DeleteFileAction.getUtils(fileActions).onUsageChanged(usage);
		usage.unregister(this);
	}
}
