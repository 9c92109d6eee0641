package com.minonia.android.notification.actionservice;

import java.util.LinkedHashMap;

/**
 * <p>This is collection of services that provide callback methods for
 * notification actions, keyed by notification ID.</p>
 */
public class NotificationActionServices extends LinkedHashMap<Integer,
        NotificationActionService> {

    /**
     * Returns null when no service is registered for the ID.
     */
    public NotificationActionService getService(int notificationId) {
        return get(notificationId);
    }

    /**
     * Registering an ID that is already present replaces the earlier service and keeps its
     * insertion position.
     */
    public void register(int notificationId,
            NotificationActionService service) {
        put(notificationId, service);
    }

    public void unRegister(int notificationId) {
        remove(notificationId);
    }

    public void unRegisterAll() {
        clear();
    }

}
