/*
 * Assigns a receiver's two dependencies for Dagger member injection. Each injectMembers call takes
 * one value from each stored provider and writes it into the receiver's log and contextHelper
 * fields through the two static helpers. Those helpers can also be called directly with ready
 * values.
 */
package com.bridato.syncdrive.android.model.permission;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

public final class PermissionNotificationCancelledReceiverInjector implements dagger.MembersInjector<PermissionNotificationCancelledReceiver> {
    private final dagger.internal.Provider<Logger2> utilProvider;
    private final dagger.internal.Provider<IntentFactory> contextProvider;

    public PermissionNotificationCancelledReceiverInjector(dagger.internal.Provider<Logger2> utilProvider, dagger.internal.Provider<IntentFactory> contextProvider) {
        this.utilProvider = utilProvider;
        this.contextProvider = contextProvider;
    }

    public static dagger.MembersInjector<PermissionNotificationCancelledReceiver> create(dagger.internal.Provider<Logger2> utilProvider, dagger.internal.Provider<IntentFactory> contextProvider) {
        return new PermissionNotificationCancelledReceiverInjector(utilProvider, contextProvider);
    }

    @Override
    public void injectMembers(PermissionNotificationCancelledReceiver instance) {
        // Providers are queried on every call, so each injected receiver gets whatever they return
        // at that moment; the logger is set before the intent factory.
        injectUtil(instance, utilProvider.get());
        injectContext(instance, contextProvider.get());
    }

    public static void injectUtil(PermissionNotificationCancelledReceiver receiver, Logger2 logger) {
        receiver.log = logger;
    }

    public static void injectContext(PermissionNotificationCancelledReceiver receiver, IntentFactory contextHelper) {
        receiver.contextHelper = contextHelper;
    }
}
