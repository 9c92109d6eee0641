package com.minonia.android.analytics.service.localytics;

import dagger.MembersInjector;

/**
 * Sets the analytics service field on the inbox detail activity.
 */
public final class LocalyticsInboxDetailMembersInjector implements MembersInjector<LocalyticsInboxDetailActivity> {

    public static void injectAnalyticsService(LocalyticsInboxDetailActivity instance, LocalyticsService localyticsService) {
        instance.analyticsService = localyticsService;
    }

}
