package com.bridato.syncdrive.android.model.analytics;

import java.util.Map;

import javax.inject.Provider;

/**
 * Provides the request headers that the remote notification calls send; the graph hands it to
 * RemoteNotificationConfiguration and to the message minder manager.
 */
public interface AnalyticsProvider extends Provider<Map<String, String>> {
}
