/*
 * Supplies action-service registries through one shared factory. create returns the Holder
 * singleton, while each get call builds a fresh, empty NotificationActionServices map.
 */
package com.minonia.android.notification.actionservice;

import dagger.internal.Factory;

/**
 * Factory providing a new {@link NotificationActionServices} instance.
 */
public final class NotificationActionServicesFactory implements Factory {

    @Override
    public final Object get() {
        // Returns a new map on every call, so services registered in one map are not visible
        // through another.
        return new NotificationActionServices();
    }

    public static NotificationActionServicesFactory create() {
        return Holder.getInstance();
    }

    private static final class Holder {
        private static final NotificationActionServicesFactory instance =
                new NotificationActionServicesFactory();

        static NotificationActionServicesFactory getInstance() {
            return instance;
        }
    }
}
