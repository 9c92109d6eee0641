package com.minonia.android.messaging;

/**
 * The app's messaging feature, as handed to its notifier.
 */
public class MessagingManager {
}
