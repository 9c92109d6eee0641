/*
 * Field injector that assigns a DataChangeTimestampUpdater directly to the timestampUpdater field
 * of a TimeChangeReceiver.
 */
package com.bridato.syncdrive.android.model.application;

public final class TimeChangeReceiverMembersInjector {
    public static void injectDataChangeTimestampUpdater(TimeChangeReceiver timeChangeReceiver, DataChangeTimestampUpdater dataChangeTimestampUpdater) {
        timeChangeReceiver.timestampUpdater = dataChangeTimestampUpdater;
    }
}
