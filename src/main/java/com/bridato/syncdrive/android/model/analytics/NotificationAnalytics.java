/*
 * Bundles the inbox manager, the preferences, the notification manager and the logger passed in at
 * construction. Each is kept in a final field, so the references cannot be replaced afterwards.
 */
package com.bridato.syncdrive.android.model.analytics;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

/**
 * Notification analytics as AnalyticsServiceFactory builds them, from the inbox manager, the
 * preferences, the notification manager and the logger.
 */
public final class NotificationAnalytics {
    private final InboxManager inboxManager;
    private final PreferencesApi preferences;
    private final NotificationManager notificationManager;
    private final Logger2 logger;

    /**
     * The arguments are stored as given, without a null check.
     */
    public NotificationAnalytics(InboxManager inboxManager, PreferencesApi preferences,
            NotificationManager notificationManager, Logger2 logger) {
        this.inboxManager = inboxManager;
        this.preferences = preferences;
        this.notificationManager = notificationManager;
        this.logger = logger;
    }
}
