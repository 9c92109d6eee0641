/*
 * Base for notification action callbacks that keeps the Context given at construction for
 * subclasses. It ignores every action unless a subclass overrides onAction.
 */
package com.minonia.android.notification.actionservice;

import android.content.Context;
import android.content.Intent;

/**
 * Base implementation for the {@link NotificationActionService} interface.
 *
 */
public abstract class AbstractNotificationActionService implements
        NotificationActionService {

    protected final Context context;

    public AbstractNotificationActionService(Context context) {
        this.context = context;
    }

    @Override
    public void onAction(final int actionId, final Intent actionResultIntent) {
    }
}
