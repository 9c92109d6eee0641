/*
 * Adapts a SyncActionFactory to the ScreenshotsFileAction.Factory interface, so each create call
 * goes straight to createScreenshotsFileAction. The static create wraps a new instance in an
 * ApplicationInstanceProvider.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.util.sync.SyncActionFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.List;

/**
 * Factory that delegates the creation of file actions to the {@link SyncActionFactory}.
 */
public final class FileActionsDialogFactory implements ScreenshotsFileAction.Factory {

	private final SyncActionFactory syncActionFactory;

	FileActionsDialogFactory(SyncActionFactory syncActionFactory) {
		this.syncActionFactory = syncActionFactory;
	}

	public static ApplicationInstanceProvider create(SyncActionFactory syncActionFactory) {
		return ApplicationInstanceProvider.ofInstance(new FileActionsDialogFactory(syncActionFactory));
	}

	@Override
	public ScreenshotsFileAction create(Activity context, int actionType, List<?> items) {
		// The unchecked cast hands on the same list, not a copy, so the callee sees the caller's
		// list.
		return syncActionFactory.createScreenshotsFileAction(context, actionType, (List<Object>) items);
	}
}
