/*
 * Produces platform Notification.Builder instances bound to one stored Context, and each call
 * returns a new builder.
 */
package com.minonia.android.notification.utils;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderFactory {

    private final Context context;

    public NotificationBuilderFactory(final Context context) {
        this.context = context;
    }

    public final Notification.Builder newNotificationBuilder() {
        return new Notification.Builder(context);
    }
}
