/*
 * Passes the given Context to AbstractNotificationActionService and adds no behaviour of its own.
 */
package com.minonia.android.notification;

import android.content.Context;

import com.minonia.android.notification.actionservice.AbstractNotificationActionService;

/**
 * Handles actions for notifications
 */
public class NotificationActionService
	extends AbstractNotificationActionService
{

	public NotificationActionService(Context context)
	{
		super(context);
	}

}
