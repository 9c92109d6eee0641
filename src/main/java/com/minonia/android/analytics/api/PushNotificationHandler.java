package com.minonia.android.analytics.api;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * Backend-specific handling of push messages, covering receipt, opening, actions and message
 * fields.
 */
public interface PushNotificationHandler {
    /**
     * Used to notify it when a message is received.
     * @param bundle The messages' (title, message, etc.) bundle.
     */
    void onMessageReceived(Bundle bundle);

    /**
     * Whether this should be processed.
     */
    boolean shouldHandle(@Nullable Bundle bundle);

    /**
     * Logs a notification opened.
     * @param data data
     */
    void onNotificationOpened(@Nullable Intent data);

    /**
     * Handles an action selection.
     * @param hash hash
     * @param data data
     * @return retval
     */
    int onActionSelected(int hash, @Nullable Bundle data);

    /**
     * gets the extras attached to the notifications
     * @return the extras
     */
    Bundle getExtras();

    /**
     * gets the registration signal for push notifications
     * @return whether or not it is registered.
     */
    boolean isRegistered();

    /**
     * Gets the priority of the analytics message.
     * @return true or false depending on the message priority.
     */
    boolean isPriority();

    /**
     * @return the campaign ID
     */
    String getCampaignId();

    /**
     * Whether the message is read only
     * @return true or false
     */
    boolean isReadOnly();
    /**
     * gets the channel id from an analytics message
     * @return the channel Id.
     */
    String getChannelId();

    /**
     * Pass through the silence signal.
     * @return true or false depending on analytics definition.
     */
    boolean isSilent();

    /**
     * Gets the message body.
     * @return the message (body).
     */
    String getMessageBody();

    /**
     * Gets the message title.
     * @return the title.
     */
    String getMessageTitle();

    /**
     * Raw map, so the key and value types are not checked by the compiler.
     */
    HashMap getActionMap();
}
