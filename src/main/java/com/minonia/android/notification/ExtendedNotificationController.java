package com.minonia.android.notification;

/**
 * Adds notification display and dismissal calls on top of the NotificationController events.
 */
public interface ExtendedNotificationController extends NotificationController
{

	/**
	 * Show a notification with the text from the {@code textId}.
	 *
	 * @param textId the id of the string for the text.
	 */
	void showNotification(int textId);

	/**
	 * Dismiss the notification.
	 *
	 * @param progressId the id of progress notification.
	 */
	void dismissNotification(int progressId);
}
