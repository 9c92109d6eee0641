/*
 * Action callbacks for app awareness notifications; the class only passes its Context to the
 * parent NotificationActionService constructor.
 */
package com.minonia.android.notification.appawareness;

import android.content.Context;

import com.minonia.android.notification.NotificationActionService;

/**
 * <p>Notification action callbacks for app awareness notifications.</p>
 */
public final class AppAwarenessNotification extends NotificationActionService {

    public AppAwarenessNotification(Context context) {

        super(context);
    }
}
