package com.minonia.android.notification;

/**
 * Listener for the notifications of the contacts sync, handed to the sync manager and registered
 * with its service framework.
 */
public interface ContactsNotificationListener {
}
