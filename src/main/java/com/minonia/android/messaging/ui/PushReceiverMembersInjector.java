/*
 * Dagger members injector for PushReceiver. create wraps two providers, and injectMembers asks
 * each provider for a value on every call and writes it into the receiver through the static
 * setters, coroutines first and then the PowerManager. The static setters can also be called alone
 * to set a single field.
 */
package com.minonia.android.messaging.ui;

import android.os.PowerManager;

import com.bridato.syncdrive.android.ui.messaging.PushReceiver;
import com.minonia.android.coroutines.DispatcherProvider;

import dagger.MembersInjector;

public final class PushReceiverMembersInjector implements MembersInjector<PushReceiver> {
    private final dagger.internal.Provider<DispatcherProvider> coroutinesProvider;
    private final dagger.internal.Provider<PowerManager> powerManagerProvider;

    public PushReceiverMembersInjector(dagger.internal.Provider<DispatcherProvider> coroutinesProvider, dagger.internal.Provider<PowerManager> powerManagerProvider) {
        this.coroutinesProvider = coroutinesProvider;
        this.powerManagerProvider = powerManagerProvider;
    }

    public static MembersInjector<PushReceiver> create(dagger.internal.Provider<DispatcherProvider> coroutinesProvider, dagger.internal.Provider<PowerManager> powerManagerProvider) {
        return new PushReceiverMembersInjector(coroutinesProvider, powerManagerProvider);
    }

    /**
     * Values are fetched from the providers on each call, so whether receivers share instances
     * depends on how those providers are scoped.
     */
    @Override
    public void injectMembers(PushReceiver instance) {
        injectCoroutines(instance, coroutinesProvider.get());
        injectPowerManager(instance, powerManagerProvider.get());
    }

    public static void injectCoroutines(PushReceiver instance, DispatcherProvider coroutines) {
        instance.dispatcherProvider = coroutines;
    }

    public static void injectPowerManager(PushReceiver instance, PowerManager powerManager) {
        instance.powerManager = powerManager;
    }
}
