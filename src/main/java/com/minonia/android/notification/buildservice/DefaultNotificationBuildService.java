/*
 * Minimal build service that produces an ongoing, minimum-priority notification with only the
 * app's small icon set. It builds a channel whose importance is IMPORTANCE_NONE, with its name and
 * description taken from string resources.
 */
package com.minonia.android.notification.buildservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.att.personalcloud.R;
import com.minonia.android.notification.channel.NotificationChannelImpl;

/**
 * Notification builder default implementation
 *
 *
 */
public final class DefaultNotificationBuildService implements NotificationBuildService {

    private final Context context;

    public DefaultNotificationBuildService(Context context) {
        this.context = context;
    }

    /**
     * Ignores notificationId and customParams, and sets no title, text or content intent.
     */
    @Override
    public NotificationBuilder buildNotification(final NotificationBuilder builder, int
            notificationId, Object... customParams) {

        builder.setSmallIcon(R.drawable.ic_android_notification_icon);

        // Ongoing notification with the lowest priority
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MIN);

        return builder;
    }

    /**
     * Importance NONE means NotificationChannelImpl.isBlocked reports this channel as blocked.
     */
    @Override
    public NotificationChannelImpl buildChannel(NotificationChannelBuilder notificationChannelBuilder) {
        notificationChannelBuilder.setChannelName(context.getResources().getString(R.string.notification_default_channel_name));
        notificationChannelBuilder.setImportance(NotificationManager.IMPORTANCE_NONE);
        notificationChannelBuilder.setDescription(context.getResources().getString(R.string.notification_default_desc));
        return notificationChannelBuilder.build();
    }
}
