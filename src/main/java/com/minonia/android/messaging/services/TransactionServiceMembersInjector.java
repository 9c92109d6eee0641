/*
 * Static setters that write TransactionService's package-private fields directly, one per
 * dependency. None of them checks for null or call order, and a later call replaces the earlier
 * value.
 */
package com.minonia.android.messaging.services;

import com.minonia.android.messaging.ui.MessageNotifier;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

/**
 * Field setters for TransactionService's logger, message notifier and broadcast wrapper.
 */
public final class TransactionServiceMembersInjector {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private TransactionServiceMembersInjector() {
    }

    public static void injectLogger(TransactionService instance, Logger2 logger) {
        instance.logger = logger;
    }

    public static void injectMessageNotifier(TransactionService instance, MessageNotifier messageNotifier) {
        instance.messageNotifier = messageNotifier;
    }

    public static void injectLocalBroadcastWrapper(TransactionService instance, LocalBroadcastWrapper localBroadcastWrapper) {
        instance.localBroadcastWrapper = localBroadcastWrapper;
    }
}
