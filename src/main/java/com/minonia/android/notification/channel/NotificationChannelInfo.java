package com.minonia.android.notification.channel;

import android.app.NotificationChannel;

/**
 * Provides access to internal notification channel
 */
public interface NotificationChannelInfo {

    boolean isBlocked();

    /**
     * Implementations derive this value from the channel ID.
     */
    int getNotificationId();

    NotificationChannel getChannel();

    String getId();

}
