package shared.analytics.provider.android.service.config.impl;

import shared.mobile.core.analytics.api.AnalyticsConfigurations;

/**
 * The analytics settings, fixed when created.
 */
public class AnalyticsConfigurationsImpl implements AnalyticsConfigurations {

    private final boolean trackingDisabled;

    public AnalyticsConfigurationsImpl(boolean trackingDisabled) {
        this.trackingDisabled = trackingDisabled;
    }

    /** Whether the user turned analytics tracking off, so nothing is to be tracked. */
    public boolean isTrackingDisabled() {
        return trackingDisabled;
    }
}
