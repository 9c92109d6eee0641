package com.minonia.android.notification.actionservice;

import android.content.Intent;

/**
 * <p>This interface specifies a callback for notification actions.</p>
 */
public interface NotificationActionService {

    /**
     * <p>Called with the result of a notification action.</p>
     *
     * @param notificationId the notification ID
     * @param actionResultIntent the action result intent
     */
    void onAction(int notificationId, Intent actionResultIntent);
}
