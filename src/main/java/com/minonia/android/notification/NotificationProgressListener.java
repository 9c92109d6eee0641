package com.minonia.android.notification;

/**
 * Progress listener for notifications.
 */
public interface NotificationProgressListener extends TransferProgressListener
{
}
