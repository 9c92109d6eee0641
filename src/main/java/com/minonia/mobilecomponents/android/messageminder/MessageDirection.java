package com.minonia.mobilecomponents.android.messageminder;

/**
 * Whether a message was received or sent; backed up messages carry it as text.
 */
public enum MessageDirection {
    IN,
    OUT
}
