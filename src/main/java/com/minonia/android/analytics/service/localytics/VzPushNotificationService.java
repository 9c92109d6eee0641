/*
 * Receives Firebase push messages, copies their data payload into Intent extras, and acts only on
 * payloads that contain the "ll" key. For those, it marks the bundle with trackedFromPush set to
 * "pushReceived", then, unless push tracking is disabled in the analytics configuration, passes it
 * to the campaign service and to push tracking. Dependencies are injected on every message, and
 * the service stops itself when injection is not possible.
 */
package com.minonia.android.analytics.service.localytics;

import android.content.Intent;
import android.os.Bundle;

import shared.analytics.provider.android.service.config.impl.AnalyticsConfigurationsImpl;
import shared.analytics.provider.android.service.push.AnalyticsHandlerImpl;
import com.minonia.mockable.android.content.IntentFactory;
import shared.mobile.core.analytics.api.AnalyticsConfigurations;
import shared.mobile.core.analytics.api.AnalyticsHandler;
import com.minonia.android.analytics.api.CampaignService;
import com.minonia.android.util.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class VzPushNotificationService extends FirebaseMessagingService {

    private static final String TAG = VzPushNotificationService.class.getName();

    CampaignService pushHandler;

    AnalyticsHandler analyticsHandler;

    IntentFactory intentFactory;

    Logger logger;

    AnalyticsConfigurations pushSettings;

    void superOnMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The superclass handler runs first, before injection, so it runs even when the service is
        // about to stop.
        superOnMessageReceived(remoteMessage);

        injectAppOrStop();
        // Only intentFactory is checked, because a successful injection is expected to fill all of
        // the fields together.
        if (intentFactory == null) {
            return;
        }

        Intent intent = intentFactory.new_intent();

        // Every data entry becomes a String extra under the same key, so a payload with no entries
        // leaves getExtras() returning null.
        Map<String, String> dataMap = remoteMessage.getData();
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("ll")) {
            bundle.putString("trackedFromPush", "pushReceived");
            logger.d(TAG, "onMessageReceived");
            // This relies on the injected configuration and analytics handler being the concrete
            // Impl classes.
            if (!((AnalyticsConfigurationsImpl) pushSettings).isTrackingDisabled()) {
                handlePushBundle(bundle);
                ((AnalyticsHandlerImpl) analyticsHandler).trackPush(bundle);
            }

        }
    }

    void handlePushBundle(Bundle extras) {
        // The comparison ignores case. When called from onMessageReceived, the marker has just
        // been set to "pushReceived", so the campaign service always receives the extras on that
        // path.
        if ("pushReceived".equalsIgnoreCase(extras.getString("trackedFromPush"))) {
            ((LocalyticsCampaignService) pushHandler).handleExtras(extras);
        }
    }

    // Injects the dependencies, or stops the service when that is not possible
    void injectAppOrStop() {
        // The injection works the same way as in the token service: on any failure or an
        // unsupported context, the service stops and the fields stay null.
        if (getApplicationContext() instanceof dagger.android.HasAndroidInjector) {
            try {
                ServiceInjector.inject(this);
                return;
            } catch (Exception e) {
                android.util.Log.e(TAG, "Exception in injectApp", e);
            }
        }
        stopForeground(true);
        stopSelf();
    }
}
