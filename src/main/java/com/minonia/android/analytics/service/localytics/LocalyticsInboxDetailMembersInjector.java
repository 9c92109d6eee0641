/*
 * Dagger members injector that fills the analyticsService field of LocalyticsInboxDetailActivity.
 * On each call, injectMembers asks the provider for a LocalyticsService and passes it to the
 * static injectAnalyticsService, which can also be called directly to set a given instance.
 */
package com.minonia.android.analytics.service.localytics;

import dagger.MembersInjector;

public final class LocalyticsInboxDetailMembersInjector implements MembersInjector<LocalyticsInboxDetailActivity> {
    private final dagger.internal.Provider<LocalyticsService> analyticsServiceProvider;

    public LocalyticsInboxDetailMembersInjector(dagger.internal.Provider<LocalyticsService> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    /**
     * Static factory that is equivalent to calling the constructor.
     */
    public static MembersInjector<LocalyticsInboxDetailActivity> create(dagger.internal.Provider<LocalyticsService> analyticsServiceProvider) {
        return new LocalyticsInboxDetailMembersInjector(analyticsServiceProvider);
    }

    @Override
    public void injectMembers(LocalyticsInboxDetailActivity instance) {
        injectAnalyticsService(instance, analyticsServiceProvider.get());
    }

    public static void injectAnalyticsService(LocalyticsInboxDetailActivity instance, LocalyticsService localyticsService) {
        // Writes the field directly, so the field must be visible from this package.
        instance.analyticsService = localyticsService;
    }

}
