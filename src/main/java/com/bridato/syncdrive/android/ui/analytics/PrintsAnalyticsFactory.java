/*
 * A stateless Dagger factory with no dependencies, so any caller can ask it for a PrintsAnalytics
 * without setup.
 */
package com.bridato.syncdrive.android.ui.analytics;

import com.minonia.android.features.prints.PrintsAnalytics;

import dagger.internal.Factory;

/**
 * Every get() builds a fresh PrintsAnalytics.
 */
public final class PrintsAnalyticsFactory implements Factory<PrintsAnalytics> {
    @Override
    public PrintsAnalytics get() {
        return new PrintsAnalytics();
    }
}
