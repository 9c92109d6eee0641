package com.minonia.android.analytics.capabilities;

/**
 * Analytics reports that screens send through the capability the app registers for them.
 */
public interface AnalyticsCapabilities {

    /**
     * Reports that the user viewed the albums list.
     */
    void reportAlbumsView();
}
