/*
 * Static setters that write a logger, an AnalyticsEventMapper and an AnalyticsService straight
 * into a PrintServiceAnalyticsReceiver's fields; each call sets a different field and overwrites
 * any earlier value, so the three can be called in any order.
 */
package com.minonia.print.service.fuji;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger;

/**
 * Sets the protected fields of PrintServiceAnalyticsReceiver for the application's injector.
 */
public final class PrintServiceAnalyticsReceiverMembersInjector {

    /**
     * Never instantiated; only the static methods are used.
     */
    private PrintServiceAnalyticsReceiverMembersInjector() {
    }

    public static void injectLogger(PrintServiceAnalyticsReceiver instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectEventMapper(PrintServiceAnalyticsReceiver instance, AnalyticsEventMapper eventMapper) {
        instance.eventMapper = eventMapper;
    }

    public static void injectAnalytics(PrintServiceAnalyticsReceiver instance, AnalyticsService analytics) {
        instance.analytics = analytics;
    }
}
