/*
 * A static-only helper, never instantiated, that sets the activity's analytics field directly.
 */
package com.minonia.android.notification.settings;

import com.minonia.android.notification.NotificationAnalytics;

/**
 * Sets the member NotificationSettingsActivity declares itself, for the application's injector.
 */
public final class NotificationSettingsActivityMembersInjector {

    private NotificationSettingsActivityMembersInjector() {
    }

    public static void injectNotificationAnalytics(NotificationSettingsActivity instance, NotificationAnalytics notificationAnalytics) {
        // The activity's field must be visible in this package for this assignment to compile.
        instance.notificationAnalytics = notificationAnalytics;
    }
}
