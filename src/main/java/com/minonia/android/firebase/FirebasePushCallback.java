/*
 * Handles push events. On a new token, it checks Google Play services and, only when they are
 * available, hands the token to the deep-link handler. On an incoming message, it claims only
 * intents carrying the "ll" extra and tags their extras as received from push. While analytics
 * reporting is off, it passes those extras to the deep-link handler and the activity-state
 * listener.
 */
package com.minonia.android.firebase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailability;
import com.minonia.android.analytics.api.ActivityStateListener;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.push.messaging.PushMessageHandler;
import com.minonia.android.util.Logger2;

public final class FirebasePushCallback implements PushMessageHandler {
    private final AnalyticsProvider analyticsReporter;
    private final Context context;
    private final Logger2 logger;
    private final ActivityStateListener pushTracker;
    private final DeepLinkHandler pushPreferences;

    public FirebasePushCallback(Context context, Logger2 logger, AnalyticsProvider analyticsProvider, ActivityStateListener activityStateListener, DeepLinkHandler deepLinkHandler) {
        this.context = context;
        this.logger = logger;
        this.analyticsReporter = analyticsProvider;
        this.pushTracker = activityStateListener;
        this.pushPreferences = deepLinkHandler;
    }

    @Override
    public final void onPushToken(String str) {
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int isGooglePlayServicesAvailable = instance.isGooglePlayServicesAvailable(this.context);
        Logger2 logger2 = this.logger;
        // 0 is ConnectionResult.SUCCESS. On a user-resolvable error, nothing is logged or
        // forwarded and the token is dropped.
        if (isGooglePlayServicesAvailable == 0) {
            logger2.debug("LocalyticsFirebaseMessagingCallback", "Refreshed token: %s", str);
            this.pushPreferences.handleUrl(str);
        } else if (!instance.isUserResolvableError(isGooglePlayServicesAvailable)) {
            logger2.debug("LocalyticsFirebaseMessagingCallback", "This device is not supported.");
        }
    }

    @Override
    public final boolean handleMessage(Intent intent) {
        // Returning false reports the intent as not handled here.
        if (!intent.hasExtra("ll")) {
            return false;
        }
        // hasExtra passing means the intent carries an extras bundle, so this is not null.
        Bundle extras = intent.getExtras();
        extras.putString("trackedFromPush", "pushReceived");
        this.logger.debug("LocalyticsFirebaseMessagingCallback", "onMessageReceived", new Object[0]);
        // Forwarding happens only when isEnabled() is false; with analytics enabled, the message
        // is still claimed (true is returned) but nothing is passed on.
        if (!this.analyticsReporter.isEnabled()) {
            if ("pushReceived".equalsIgnoreCase(extras.getString("trackedFromPush"))) {
                this.pushPreferences.handleExtras(extras);
            }
            this.pushTracker.onRestoreState(extras);
        }
        return true;
    }
}
