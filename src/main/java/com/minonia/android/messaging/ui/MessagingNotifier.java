package com.minonia.android.messaging.ui;

import android.content.Context;

import com.minonia.android.messaging.MessagingManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

/**
 * Notifications of the messaging feature, built with the context, logger, notification manager
 * and messaging manager they work with.
 */
public class MessagingNotifier {

    private final Context context;
    private final Logger2 log;
    private final NotificationManager notificationManager;
    private final MessagingManager messagingManager;

    public MessagingNotifier(Context context, Logger2 log, NotificationManager notificationManager,
            MessagingManager messagingManager) {
        this.context = context;
        this.log = log;
        this.notificationManager = notificationManager;
        this.messagingManager = messagingManager;
    }
}
