package com.bridato.syncdrive.android.model.configuration.storage;

import com.minonia.android.util.Logger2;

/**
 * Field injection for SdCardBroadcastReceiver, which sets the logger and the SdCardStateReceiver
 * it delegates to.
 */
@SuppressWarnings("checkstyle:javadocmethod")
public final class SdCardReceiverMembersInjector implements dagger.MembersInjector<SdCardBroadcastReceiver>
{

    public static void injectLogger(SdCardBroadcastReceiver instance, Logger2 logger2) {
        instance.logger = logger2;
    }

    public static void injectSdCardStateReceiver(SdCardBroadcastReceiver instance, SdCardStateReceiver sdCardStateReceiver) {
        instance.sdCardStateReceiver = sdCardStateReceiver;
    }
}
