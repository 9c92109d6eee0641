package com.minonia.android.notification.channel;

/**
 * A notification channel as the settings screen lists it: its name and description, whether the
 * user switched it off, the topic whose notifications it carries, and its platform channel id.
 */
public interface NotificationChannel {

    CharSequence getName();

    String getDescription();

    boolean isDisabled();

    int getTopic();

    /**
     * The id the platform knows the channel by.
     */
    String getId();
}
