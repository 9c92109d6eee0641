package com.bridato.syncdrive.android.model.analytics;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.analytics.api.AnalyticsService;

import java.util.HashMap;

/**
 * The UsageEventSender that AnalyticsModuleFactory builds. The analytics service comes through a
 * lazy provider and is resolved only when usage is tracked.
 */
public final class UsageEventSenderImpl implements UsageEventSender {
    private final dagger.internal.Provider analyticsServiceProvider;
    private final PreferencesApi preferences;

    public UsageEventSenderImpl(dagger.internal.Provider analyticsServiceProvider, PreferencesApi preferences) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.preferences = preferences;
    }

    @Override
    public void trackUsage(Object usage) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("Usage", String.valueOf(usage));
        ((AnalyticsService) analyticsServiceProvider.get()).tagEvent("Storage Usage", attributes);
    }
}
