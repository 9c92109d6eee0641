package com.minonia.mobilecomponents.android.messageminder;

import com.bridato.syncdrive.android.model.analytics.AnalyticsProvider;
import com.minonia.android.di.FeatureProvider;
import com.minonia.mobilecomponents.android.messageminder.call.CallHandler;

/**
 * The message minder manager that the clientsync ServiceFactory builds (type 2). The call handler
 * and the store are resolved values; the analytics and feature providers are kept as providers.
 */
public final class MessageMinderManager {
    private final CallHandler callHandler;
    private final MessageMinderStore store;
    private final AnalyticsProvider analyticsProvider;
    private final FeatureProvider featureProvider;

    public MessageMinderManager(CallHandler callHandler, MessageMinderStore store, AnalyticsProvider analyticsProvider,
            FeatureProvider featureProvider) {
        this.callHandler = callHandler;
        this.store = store;
        this.analyticsProvider = analyticsProvider;
        this.featureProvider = featureProvider;
    }
}
