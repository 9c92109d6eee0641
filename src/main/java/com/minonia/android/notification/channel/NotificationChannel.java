package com.minonia.android.notification.channel;

/**
 * A notification channel as the settings screen lists it: its name and description, whether the
 * user switched it off, and the topic whose notifications it carries.
 */
public interface NotificationChannel {

    CharSequence getName();

    String getDescription();

    boolean isDisabled();

    int getTopic();
}
