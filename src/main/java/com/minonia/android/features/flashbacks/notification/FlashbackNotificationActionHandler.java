/*
 * Reacts to flashback notification actions by logging an analytics event; only one request code is
 * handled and all others are ignored.
 */
package com.minonia.android.features.flashbacks.notification;

import android.content.Context;
import android.content.Intent;

import com.att.personalcloud.R;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.notification.NotificationActionService;

import java.util.HashMap;

public final class FlashbackNotificationActionHandler extends NotificationActionService {
    private final AnalyticsService analytics;

    public FlashbackNotificationActionHandler(Context context, AnalyticsService analyticsService) {
        super(context);
        this.analytics = analyticsService;
    }

    @Override
    public final void onAction(int intentRequestCode, Intent intent) {
        // 6628866 is the request code FlashbackNotificationBuilder gives its delete intent, so
        // this logs a 'Dismissed' button attribute under the flashback interactions event.
        if (intentRequestCode == 6628866) {
            final HashMap hashMap = new HashMap();
            hashMap.put("Button Pressed", "Dismissed");
            analytics.logEventWithAttributes(R.string.event_flashback_notification_interactions, hashMap);
        }
    }
}
