package com.torsavio.android.sync.receivers;

import com.torsavio.android.sync.rpc.ISyncManager;

/**
 * Sets the package-private field of AlarmBroadcastReceiver for the application's injector.
 */
public final class AlarmBroadcastReceiverMembersInjector {

    private AlarmBroadcastReceiverMembersInjector() {
    }

    public static void injectSyncManager(AlarmBroadcastReceiver instance, ISyncManager syncManager) {
        instance.syncManager = syncManager;
    }
}
