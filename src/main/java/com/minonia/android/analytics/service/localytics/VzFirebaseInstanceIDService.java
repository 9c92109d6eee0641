/*
 * Handles Firebase token refreshes by first injecting the service's dependencies and stopping the
 * service if that cannot be done. When injection succeeds and Google Play Services reports
 * success, it reads the current instance-ID token and passes it to the campaign service's
 * handleUrl. The fields stay null until injection succeeds, and onTokenRefresh checks them before
 * using them.
 */
package com.minonia.android.analytics.service.localytics;

import com.minonia.android.util.Logger;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class VzFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = VzFirebaseInstanceIDService.class.getSimpleName();

    LocalyticsCampaignService tokenListener;

    Logger logger;

    public boolean isPlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = getApiAvailability();

        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

        // Any non-success code returns false. The "not supported" message is logged only when the
        // error cannot be resolved by the user.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!googleApiAvailability.isUserResolvableError(resultCode)) {
                logger.i(TAG, "This device is not supported.");
            }
            return false;
        }

        return true;
    }

    String getFirebaseToken() {
        // Both helper methods wrap the static Firebase and Play Services singletons behind
        // package-private methods that can be overridden.
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        return firebaseInstanceId.getToken();
    }

    GoogleApiAvailability getApiAvailability() {
        return GoogleApiAvailability.getInstance();
    }

    // Injects the dependencies, or stops the service when that is not possible
    void injectAppOrStop() {
        // Injection is tried only when the application context implements HasAndroidInjector. If
        // it does not, or if injection throws, the service stops itself and the injected fields
        // remain null.
        if (getApplicationContext() instanceof dagger.android.HasAndroidInjector) {
            try {
                ServiceInjector.inject(this);
                return;
            } catch (Exception e) {
                Log.e(TAG, "Exception in injectApp");
            }
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onTokenRefresh() {
        injectAppOrStop();
        // A null field here means injection failed and the service has already been asked to stop,
        // so the token is not handled.
        if (logger == null || tokenListener == null) {
            return;
        }

        if (isPlayServicesAvailable()) {
            String refreshedToken = getFirebaseToken();
            logger.d(TAG, "Refreshed token");
            tokenListener.handleUrl(refreshedToken);
        }
    }
}
