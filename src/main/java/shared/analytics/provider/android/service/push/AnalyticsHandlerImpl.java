package shared.analytics.provider.android.service.push;

import android.os.Bundle;

import com.localytics.androidx.Localytics;

import shared.mobile.core.analytics.api.AnalyticsHandler;

/**
 * Hands received pushes to Localytics.
 */
public class AnalyticsHandlerImpl implements AnalyticsHandler {

    /** Records the push whose data is {@code extras} as received. */
    public void trackPush(Bundle extras) {
        Localytics.tagPushReceivedEvent(extras);
    }
}
