package com.minonia.android.notification.appawareness;

import android.content.Context;

import com.minonia.android.notification.BaseNotificationActionService;

/**
 * <p>Notification action callbacks for app awareness notifications.</p>
 */
public final class AppAwarenessNotification extends BaseNotificationActionService {

    /**
     * Passes the context to the shared base so app awareness callbacks reuse its action handling.
     */
    public AppAwarenessNotification(Context context) {

        super(context);
    }
}
