package com.att.halox.common.core;

/**
 * Registered by a client app for the HaloX push notifications.
 */
public interface FireBaseNotificationListener {

}
