/*
 * Subclasses NotificationActionService without adding behaviour; constructing it only hands the
 * Context to the parent constructor.
 */
package com.minonia.android.notification.systemalert;

import android.content.Context;

import com.minonia.android.notification.NotificationActionService;

public final class SystemAlertNotification2 extends NotificationActionService {

    public SystemAlertNotification2(final Context context) {
        super(context);
    }
}
