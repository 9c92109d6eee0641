package com.minonia.android.messaging.ui;

import android.os.PowerManager;

import com.minonia.android.coroutines.DispatcherProvider;

import dagger.MembersInjector;

/**
 * Field setters for PushReceiver's dispatcher provider and power manager.
 */
public final class PushReceiverMembersInjector implements MembersInjector<PushReceiver> {

    public static void injectCoroutines(PushReceiver instance, DispatcherProvider coroutines) {
        instance.dispatcherProvider = coroutines;
    }

    public static void injectPowerManager(PushReceiver instance, PowerManager powerManager) {
        instance.powerManager = powerManager;
    }
}
