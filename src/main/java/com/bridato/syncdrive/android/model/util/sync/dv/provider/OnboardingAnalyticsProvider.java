package com.bridato.syncdrive.android.model.util.sync.dv.provider;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics;
import com.minonia.android.util.Logger2;

/**
 * Provides the onboarding analytics for the what-to-back-up screen; each get() builds a new
 * OnboardingAnalytics from the current analytics service and logger.
 */
public final class OnboardingAnalyticsProvider implements javax.inject.Provider<OnboardingAnalytics> {
    private final javax.inject.Provider<AnalyticsService> analyticsServiceProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;

    public OnboardingAnalyticsProvider(javax.inject.Provider<AnalyticsService> analyticsServiceProvider,
                                       javax.inject.Provider<Logger2> loggerProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final OnboardingAnalytics get() {
        return new OnboardingAnalytics(analyticsServiceProvider.get(), loggerProvider.get());
    }
}
