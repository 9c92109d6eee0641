package com.minonia.android.features.restore.fragments;

import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;

import dagger.MembersInjector;

/**
 * Dagger injector that writes the package-visible analytics field.
 */
public final class RestoreScannerFragmentMembersInjector implements MembersInjector<RestoreScannerFragment> {
    public static void injectAnalytics(RestoreScannerFragment restoreScannerFragment, RestoreAnalytics analytics) {
        restoreScannerFragment.analytics = analytics;
    }
}
