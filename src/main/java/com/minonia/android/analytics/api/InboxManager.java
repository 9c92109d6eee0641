package com.minonia.android.analytics.api;

import com.minonia.android.analytics.service.localytics.AnalyticsInboxFragment;
import com.minonia.android.analytics.service.localytics.appInbox.CustomLocalyticsInboxFragment;

/**
 * Inbox campaign access: feature checks, inbox fragments, unread count reporting and refresh.
 */
public interface InboxManager {
    /**
     * Checks whether a feature has been enabled through an inbox campaign.
     *
     * @param featureTitle the name of the feature to be verified
     * @return  Whether the feature has been enabled as a custom inbox campaign.
     */
    boolean isFeatureEnabled(String featureTitle);

    /**
     * @return An Analytics Inbox Fragment.
     */
    AnalyticsInboxFragment getAnalyticsInboxFragment();

    /**
     * Sets a listener for unread counts.
     */
    void setUnreadCountListener(UnreadCountListener listener);

    /**
     * Refreshes the inbox.
     */
    void refreshInbox();

    /**
     * Returns a new custom inbox fragment on each call in the Localytics implementation.
     */
    CustomLocalyticsInboxFragment getCustomInboxFragment();
}
