package com.bridato.syncdrive.android.ui.messaging;

import android.os.PowerManager;

/**
 * Sets the package-private field of SmsReceiver for the application's injector.
 */
public final class SmsReceiverMembersInjector {

    private SmsReceiverMembersInjector() {
    }

    public static void injectPowerManager(SmsReceiver instance, PowerManager powerManager) {
        instance.powerManager = powerManager;
    }
}
