/*
 * Reports notification settings to the analytics service. Per-channel switches are sent as custom
 * dimensions keyed by a resource string, and changes to the all-notifications and stories toggles
 * are logged as events carrying a single "Setting value" attribute. Each boolean goes through c.t
 * before it is sent.
 */
package com.minonia.android.notification;

import android.content.Context;

import com.att.personalcloud.R;
import com.minonia.android.analytics.api.AnalyticsService;

import java.util.HashMap;

public final class NotificationAnalytics {
    Context context;
    private final AnalyticsService analytics;

    public NotificationAnalytics(Context syncApplicationContext, AnalyticsService analytics) {
        context = syncApplicationContext;
        this.analytics = analytics;
    }

    public final void trackDefaultChannelSetting(boolean enabled) {
        // The dimension key is looked up through the context on each call, so it is resolved for
        // the current configuration.
        String customDimensionKey = context.getString(R.string.channel_all_analytics_desc_default);
        analytics.setCustomDimension(customDimensionKey, com.google.common.base.c.t(enabled));
    }

    public final void trackChannelSetting(int channelId, boolean enabled) {
        int channelAnalytics;
        // An unknown channel id falls through to the default key. Ids 103 and 113 both map to the
        // stories key, so their settings are reported under the same dimension.
        switch (channelId){
            case 104: channelAnalytics = R.string.channel_analytics_desc_message_center; break;
            case 103: channelAnalytics = R.string.channel_analytics_desc_stories; break;
            case 101: channelAnalytics = R.string.channel_analytics_desc_flashbacks; break;
            case 102: channelAnalytics = R.string.channel_analytics_desc_prints; break;
            case 112: channelAnalytics = R.string.channel_analytics_desc_storage; break;
            case 113: channelAnalytics = R.string.channel_analytics_desc_stories; break;
            default: channelAnalytics = R.string.channel_analytics_desc_default; break;
        }
        final String customDimensionKey = context.getString(channelAnalytics);
        analytics.setCustomDimension(customDimensionKey, com.google.common.base.c.t(enabled));
    }

    public final void trackAllSettingChanged(boolean allNotificationsEnabled) {
        // A fresh attribute map is built for each call, so no attributes carry over from one event
        // to the next.
        HashMap<String, String> customAttributes = new HashMap<>();
        customAttributes.put("Setting value", com.google.common.base.c.t(allNotificationsEnabled));
        analytics.logEventWithAttributes(R.string.event_notification_all_settings, customAttributes);
    }

    public final void trackStoriesSettingChanged(boolean storiesNotificationsEnabled) {
        HashMap<String, String> customAttributes = new HashMap<>();
        customAttributes.put("Setting value", com.google.common.base.c.t(storiesNotificationsEnabled));
        analytics.logEventWithAttributes(R.string.event_notification_stories_settings, customAttributes);
    }
}
