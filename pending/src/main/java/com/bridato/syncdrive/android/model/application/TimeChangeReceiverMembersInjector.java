package com.bridato.syncdrive.android.model.application;

public final class TimeChangeReceiverMembersInjector implements dagger.MembersInjector<TimeChangeReceiver> {
    /**
     * Field injection: this sets the updater directly, so it must run before the receiver uses
     * timestampUpdater.
     */
    public static void injectMembers(TimeChangeReceiver timeChangeReceiver, DataChangeTimestampUpdater dataChangeTimestampUpdater) {
        timeChangeReceiver.timestampUpdater = dataChangeTimestampUpdater;
    }
}
