/*
 * Declares spotlight carousel analytics callbacks: one takes the whole view model, three take the
 * carousel id for shown, tapped and dismissed.
 */
package com.minonia.android.analytics.service.localytics;

import com.minonia.android.features.spotlight.SpotlightCarouselViewModel;

public interface SpotlightCarouselTracker {
    public void trackCarouselView(SpotlightCarouselViewModel model);
    public void trackCarouselShown(long carouselId);
    public void trackSpotlightTapped(long carouselId);
    public void trackSpotlightDismissed(long carouselId);
}
