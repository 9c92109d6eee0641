/*
 * Action callbacks for Message Center notifications; the class only passes its Context to the
 * parent NotificationActionService constructor.
 */
package com.minonia.android.notification.MessageCenter;

import android.content.Context;

import com.minonia.android.notification.NotificationActionService;

/**
 * <p>Notification action callbacks for Message Center notifications.</p>
 */
public final class MessageCenterNotification extends NotificationActionService {

    public MessageCenterNotification(Context context) {

        super(context);
    }
}
