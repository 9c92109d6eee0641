/*
 * Writes the dependencies of a SplashConnectingActivity through static setters, each assigning one
 * argument to its own field with no checks. Null is therefore stored as given, and order does not
 * matter.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CancelableEndpoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.features.FeatureGate;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

public final class SplashConnectingActivityMembersInjector {
    public static void setAuthenticationStorage(SplashConnectingActivity splashConnectingActivity, AuthTokenStorage authTokenStorage) {
        splashConnectingActivity.mAuthenticationStorage = authTokenStorage;
    }

    /**
     * mIntentActivityManager holds a NativeIntegration.
     */
    public static void setIntentActivityManager(SplashConnectingActivity splashConnectingActivity, NativeIntegration nativeIntegration) {
        splashConnectingActivity.mIntentActivityManager = nativeIntegration;
    }

    /**
     * mResources keeps the caller's Resources instance, and nothing here reads it from the
     * activity.
     */
    public static void setResources(SplashConnectingActivity splashConnectingActivity, Resources resources) {
        splashConnectingActivity.mResources = resources;
    }

    /**
     * mStorage holds a StorageManager2.
     */
    public static void setStorage(SplashConnectingActivity splashConnectingActivity, StorageManager2 storageManager2) {
        splashConnectingActivity.mStorage = storageManager2;
    }

    /**
     * mUserEndPoint holds a CancelableEndpoint.
     */
    public static void setUserEndPoint(SplashConnectingActivity splashConnectingActivity, CancelableEndpoint cancelableEndpoint) {
        splashConnectingActivity.mUserEndPoint = cancelableEndpoint;
    }

    /**
     * mainMenuAppFeature holds a FeatureGate object, not a flag value.
     */
    public static void setMainMenuAppFeature(SplashConnectingActivity splashConnectingActivity, FeatureGate featureGate) {
        splashConnectingActivity.mainMenuAppFeature = featureGate;
    }
}
