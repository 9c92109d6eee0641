package com.minonia.android.analytics.api;

/**
 * This interface 'encapsulates' all methods that analytics backends use
 * to interplay with the app.
 */
public interface AnalyticsProvider {

    /**
     * @return the appKey.
     */
    String getAppKey();

    /**
     * Retrieves the status for a given feature flag.
     * @param featureName the feature whose status is requested.
     * @return String the status of the feature flag.
     */
    String getFeatureValue(String featureName);

    /**
     * @return true if analytics is enabled.
     */
    boolean isEnabled();

    /**
     * @return the userToken.
     */
    String getUserToken();

    /**
     * @return the id that is used to track the device.
     */
    String getDeviceId();

    /**
     * @param stringId the resource string id
     * @return the string.
     */
    String getResourceString(int stringId);

    /**
     * @return the current session id
     */
    String getSessionId();
}
