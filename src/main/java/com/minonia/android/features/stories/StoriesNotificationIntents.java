/*
 * Supplies the plain intent and the open, dismiss and snooze pending intents for a stories
 * notification.
 */
package com.minonia.android.features.stories;

import android.app.PendingIntent;
import android.content.Intent;

public interface StoriesNotificationIntents {
    PendingIntent getDismissPendingIntent();

    PendingIntent getOpenPendingIntent();

    Intent getIntent();

    PendingIntent getSnoozePendingIntent();
}
