/*
 * Injection factory that builds a new NavMenuTracker on each get() call, using the analytics
 * service from its provider.
 */
package com.bridato.syncdrive.android.ui.analytics;

import com.minonia.android.analytics.api.AnalyticsService;

public final class NavMenuTrackerFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider analyticsProvider;

    public NavMenuTrackerFactory(dagger.internal.Provider analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * The provider is untyped, so its result is cast to the analytics service.
     */
    @Override
    public final Object get() {
        return new NavMenuTracker((AnalyticsService) this.analyticsProvider.get());
    }
}
