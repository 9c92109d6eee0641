/*
 * Registry of build services keyed by notification id, backed by LinkedHashMap so iteration
 * follows registration order. Registering an existing id replaces its service, and getService
 * returns null for unknown ids.
 */
package com.minonia.android.notification.buildservice;

import java.util.LinkedHashMap;

/**
 * Map containing services that provide notifications.
 *
 */
public class NotificationBuildServices extends LinkedHashMap<Integer,
        NotificationBuildService> {

    public NotificationBuildService getService(final int notificationId) {

        return get(notificationId);
    }

    public void register(final int notificationId,
            final NotificationBuildService service) {

        put(notificationId, service);
    }

    public void unRegister(final int notificationId) {

        remove(notificationId);
    }

    public void unRegisterAll() {

        clear();
    }

}
