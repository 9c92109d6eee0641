/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.minonia.android.analytics.api;

public interface AnalyticsMarker {}
