package com.minonia.mobilecomponents.android.storage;

import com.minonia.android.util.Logger2;

/**
 * Field setter for the microSD card broadcast receiver of HandsetStorageOther.
 */
public final class MicroSDCardBroadcastReceiverMembersInjector {

    public static void injectLog(HandsetStorageOther.MicroSDCardBroadcastReceiver instance, Logger2 log) {
        instance.logger = log;
    }
}
