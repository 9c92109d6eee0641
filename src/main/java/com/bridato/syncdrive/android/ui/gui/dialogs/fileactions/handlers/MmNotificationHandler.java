/*
 * Mirrors restore progress in a notification and in the transfer-status screen. updateProgress4
 * records the last percentage and shows it with a title. refresh repeats that percentage with a
 * new title. onFinished4 replaces the progress notification with a finished one and shows the
 * final message on screen.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.content.Context;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractTransferStatus;
import com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

public final class MmNotificationHandler {
	private final Logger2 logger;
	private final PausedTransferMessageProvider activity;
	private final Context context;
	private final NotificationManager notificationManager;
	/**
	 * Last value passed to updateProgress4, kept even when out of range; refresh reuses it.
	 */
	private int progress;

	public MmNotificationHandler(PausedTransferMessageProvider activity, Logger2 logger, Context context, NotificationManager notificationManager) {
		this.logger = logger;
		logger.debug("a", "MmNotificationHandler()", new Object[0]);
		this.context = context;
		this.activity = activity;
		this.notificationManager = notificationManager;
	}

	public void cancelNotification() {
		notificationManager.cancelNotification(6559568);
	}

	public void onFinished4(boolean success) {
		cancelNotification();
		logger.debug("a", "onFinished()", new Object[0]);
		int textId = success ? R.string.notification_restore_complete: R.string.notification_restore_failed;
		String message = context.getString(textId);
		int iconId = success ? 6559570 : 6559571;
		notificationManager.showNotification(iconId, new Object[0]);
		// The provider given to the constructor must be an AbstractTransferStatus, or this cast
		// throws ClassCastException.
		final AbstractTransferStatus activity = (AbstractTransferStatus) this.activity;
		activity.updateMmRestoreProgress2(100, message);
		activity.showOperationFinishedLayout(message, "");
	}

	public void refresh(String pTitle) {
		updateProgress4(progress, pTitle);
	}

	public void updateProgress4(int percentage, String pTitle) {
		progress = percentage;
		// Out-of-range values are stored but not shown, so a later refresh is skipped as well.
		if (percentage < 0 || 100 < percentage) {
			return;
		}
		logger.debug("a", "updateProgress(percentage=%d, description=%s", new Object[]{percentage, pTitle});
		// Progress shows at most 99 while running, so 100 becomes 99; only onFinished4 reports
		// 100.
		if (percentage == 100) {
			percentage = 99;
		}
		Object[] args = {null, percentage, pTitle};
		notificationManager.showNotification(6559569, args);
		activity.updateMmRestoreProgress2(percentage, pTitle);
	}
}
