package com.minonia.android.notification.MessageCenter;

import android.content.Context;

import com.minonia.android.notification.BaseNotificationActionService;

/**
 * <p>Notification action callbacks for Message Center notifications.</p>
 */
public final class MessageCenterNotification extends BaseNotificationActionService {

    /**
     * Passes the context to the shared base so Message Center callbacks reuse its action handling.
     */
    public MessageCenterNotification(Context context) {

        super(context);
    }
}
