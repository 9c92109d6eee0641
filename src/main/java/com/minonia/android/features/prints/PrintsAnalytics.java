package com.minonia.android.features.prints;

/**
 * Analytics component of the prints feature, built by PrintsAnalyticsFactory.
 */
public final class PrintsAnalytics {
}
