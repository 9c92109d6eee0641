/*
 * Builds a TosHeaderTracker. The untyped second argument is cast, so it must be a TosHeaderStore
 * or the cast throws ClassCastException.
 */
package com.bridato.syncdrive.android.model.analytics.termsandconditions.header;

import com.minonia.android.analytics.api.AnalyticsService;

public final class TosHeaderTrackerFactory {
    public static TosHeaderTracker create(AnalyticsService analyticsService, Object o) {
        return new TosHeaderTracker(analyticsService, (TosHeaderStore) o);
    }
}
