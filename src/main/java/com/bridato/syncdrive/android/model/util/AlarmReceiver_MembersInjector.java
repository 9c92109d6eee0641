/*
 * Dagger members injector for AlarmReceiver: injectMembers fetches a StartupController and a
 * Logger2 from the two providers on each call and writes them into the receiver through the static
 * setters, which other generated code can also call directly.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.android.util.Logger2;

public final class AlarmReceiver_MembersInjector implements dagger.MembersInjector<AlarmReceiver> {
    private final dagger.internal.Provider<StartupController> syncConfigurationProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;

    public AlarmReceiver_MembersInjector(dagger.internal.Provider<StartupController> syncConfigurationProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        this.syncConfigurationProvider = syncConfigurationProvider;
        this.loggerProvider = loggerProvider;
    }

    public static dagger.MembersInjector<AlarmReceiver> create(dagger.internal.Provider<StartupController> syncConfigurationProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        return new AlarmReceiver_MembersInjector(syncConfigurationProvider, loggerProvider);
    }

    @Override
    public void injectMembers(AlarmReceiver instance) {
        injectSyncConfiguration(instance, syncConfigurationProvider.get());
        injectLogger(instance, loggerProvider.get());
    }

    /**
     * The StartupController is stored in the receiver's alarmHandler field, even though this
     * method and its provider are named after sync configuration.
     */
    public static void injectSyncConfiguration(AlarmReceiver alarmReceiver, StartupController alarmHandler) {
        alarmReceiver.alarmHandler = alarmHandler;
    }

    public static void injectLogger(AlarmReceiver alarmReceiver, Logger2 logger) {
        alarmReceiver.logger = logger;
    }
}
