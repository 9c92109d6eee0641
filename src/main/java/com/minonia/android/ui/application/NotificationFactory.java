package com.minonia.android.ui.application;

import com.minonia.android.notification.NotificationRegistrar;
import com.minonia.android.notification.NotificationServiceFactory;

/**
 * Supplies the NotificationRegistrar by delegating to the notification service factory on each
 * get().
 */
public final class NotificationFactory implements dagger.internal.Factory {
    private final NotificationServiceFactory provider;

    public NotificationFactory(AppModule appModule, NotificationServiceFactory notificationServiceFactory) {
        this.provider = notificationServiceFactory;
    }

    @Override
    public final Object get() {
        // Fails with ClassCastException if the service factory returns anything other than a
        // NotificationRegistrar.
        return (NotificationRegistrar) this.provider.get();
    }
}
