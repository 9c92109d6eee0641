/*
 * Supplies build-service registries through one shared factory. create returns the Holder
 * singleton, while each get call builds a fresh, empty NotificationBuildServices map.
 */
package com.minonia.android.notification.buildservice;

import dagger.internal.Factory;

/**
 * Factory providing a new {@link NotificationBuildServices} instance.
 *
 */
public final class NotificationBuildServicesFactory
        implements Factory {

    @Override
    public final Object get() {
        // Returns a new map on every call, so registrations are not shared between instances.
        return new NotificationBuildServices();
    }

    public static NotificationBuildServicesFactory create() {
        return Holder.getInstance();
    }

    private static final class Holder {
        private static final NotificationBuildServicesFactory instance =
                new NotificationBuildServicesFactory();

        static NotificationBuildServicesFactory getInstance() {
            return instance;
        }
    }
}
