package com.att.halox.common.core;

import java.util.Map;

/**
 * Registered by a client app for the HaloX push notifications.
 */
public interface FireBaseNotificationListener {

    /** The push token FCM issued to this device. */
    void onTokenRefreshed(String token);

    /** The data of a push message. */
    void onDataReceived(Map<String, String> data);
}
