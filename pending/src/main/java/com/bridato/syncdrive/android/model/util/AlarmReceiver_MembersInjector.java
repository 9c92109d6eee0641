package com.bridato.syncdrive.android.model.util;

import com.minonia.android.util.Logger2;

/**
 * Sets the logger and alarm handler fields on an AlarmReceiver directly.
 */
public final class AlarmReceiver_MembersInjector implements dagger.MembersInjector<AlarmReceiver> {
    public static void injectSyncConfiguration(AlarmReceiver alarmReceiver, StartupController alarmHandler) {
        alarmReceiver.alarmHandler = alarmHandler;
    }

    public static void injectLogger(AlarmReceiver alarmReceiver, Logger2 logger) {
        alarmReceiver.logger = logger;
    }
}
