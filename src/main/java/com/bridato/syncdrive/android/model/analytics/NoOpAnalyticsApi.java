/*
 * Empty implementation of AnalyticsMarker that adds no members or behaviour.
 */
package com.bridato.syncdrive.android.model.analytics;

import com.minonia.android.analytics.api.AnalyticsMarker;

public final class NoOpAnalyticsApi implements AnalyticsMarker {
}
