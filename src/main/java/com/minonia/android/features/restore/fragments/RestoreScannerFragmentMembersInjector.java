/*
 * Injects the single dependency of RestoreScannerFragment, its RestoreAnalytics, from the provider
 * given at construction. injectMembers calls get() on every injection and writes the result
 * through injectAnalytics, which can also be called on its own. The field must be set before the
 * fragment's onCreateView uses it.
 */
package com.minonia.android.features.restore.fragments;

import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;

import dagger.MembersInjector;

public final class RestoreScannerFragmentMembersInjector implements MembersInjector<RestoreScannerFragment> {
    private final dagger.internal.Provider<RestoreAnalytics> analyticsProvider;

    public RestoreScannerFragmentMembersInjector(dagger.internal.Provider<RestoreAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<RestoreScannerFragment> create(dagger.internal.Provider<RestoreAnalytics> analyticsProvider) {
        return new RestoreScannerFragmentMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(RestoreScannerFragment instance) {
        injectAnalytics(instance, analyticsProvider.get());
    }

    public static void injectAnalytics(RestoreScannerFragment restoreScannerFragment, RestoreAnalytics analytics) {
        restoreScannerFragment.analytics = analytics;
    }
}
