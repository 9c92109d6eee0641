package com.minonia.android.notification.buildservice;

import com.minonia.android.notification.channel.NotificationChannelImpl;

/**
 * <p>Used to build a notification</p>
 */
public interface NotificationBuildService {

    /**
     * @param notificationBuilder The notification builder object.
     * @param notificationId      the notification Id
     * @param customParams        The optional parameters provided by the caller.
     *                            The service must know what do to with these parameters.
     * @return the updated builder object
     */
    NotificationBuilder buildNotification(NotificationBuilder notificationBuilder,
                                          int notificationId, Object... customParams);

    /**
     * Each service supplies its own channel settings through the given builder.
     */
    NotificationChannelImpl buildChannel(NotificationChannelBuilder notificationChannelBuilder);

}
