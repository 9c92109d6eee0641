/*
 * Static setters that write SmsReceiverService's non-private fields directly, one per dependency.
 * None of them checks for null, and a later call replaces the earlier value.
 */
package com.minonia.android.messaging.services;

import com.minonia.android.messaging.ui.MessageNotifier;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Field setters for SmsReceiverService's logger, notification helper and intent factory.
 */
public final class SmsReceiverServiceInjector {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private SmsReceiverServiceInjector() {
    }

    public static void injectLog(SmsReceiverService instance, Logger2 logger) {
        instance.logger = logger;
    }

    public static void injectMessageNotifier(SmsReceiverService instance, MessageNotifier notificationHelper) {
        instance.notificationHelper = notificationHelper;
    }

    public static void injectIntentFactory(SmsReceiverService instance, IntentFactory intentFactory) {
        instance.intentFactory = intentFactory;
    }
}
