/*
 * Dagger factory that builds a new RestoreScanner on every get call, reading each of its nine
 * dependencies from a provider at that moment. Three providers are untyped, so their values are
 * cast: the ApplicationInstanceProvider to RestoreScanTask.RestoreScanTaskFactory, which matches
 * what RestoreScanTaskFactoryImpl.provide wraps, the config provider to SncConfigManager and the
 * message minder provider to MessageMinder.
 */
package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.dependencyimpl.messageminder.MessageMinder;

public final class RestoreScannerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<PreferenceManager> preferenceManagerProvider;
    private final javax.inject.Provider<RestoreMessageMinderFactory> messageMinderFactoryProvider;
    private final dagger.internal.Provider messageMinderProvider;
    private final javax.inject.Provider<PreferencesApi> preferencesApiProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider configProvider;
    /**
     * Expected to hold a RestoreScanTaskFactory; anything else makes get throw ClassCastException.
     */
    private final ApplicationInstanceProvider factoryProvider;
    private final javax.inject.Provider<NotificationManager> notificationManagerProvider;
    private final javax.inject.Provider<VaultSyncManager> syncManagerProvider;

    /**
     * Parameters follow the order of RestoreScanner's constructor rather than the field order
     * above.
     */
    public RestoreScannerFactory(final ApplicationInstanceProvider factoryProvider,
                                 final javax.inject.Provider<PreferencesApi> preferencesApiProvider,
                                 final javax.inject.Provider<NotificationManager> notificationManagerProvider,
                                 final dagger.internal.Provider configProvider,
                                 final javax.inject.Provider<Logger2> loggerProvider,
                                 final javax.inject.Provider<VaultSyncManager> syncManagerProvider,
                                 final javax.inject.Provider<PreferenceManager> preferenceManagerProvider,
                                 final javax.inject.Provider<RestoreMessageMinderFactory> messageMinderFactoryProvider,
                                 final dagger.internal.Provider messageMinderProvider) {
        super();
        this.factoryProvider = factoryProvider;
        this.preferencesApiProvider = preferencesApiProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
        this.syncManagerProvider = syncManagerProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.messageMinderFactoryProvider = messageMinderFactoryProvider;
        this.messageMinderProvider = messageMinderProvider;
    }

    @Override
    public final Object get() {
        // No instance is cached here, so each get call yields a separate scanner; whether its
        // dependencies are shared depends on what the providers return. Arguments go in
        // constructor order: task factory, preferences API, notification manager, config, logger,
        // vault sync manager, preference manager, message minder factory, message minder.
        return new RestoreScanner(
                (RestoreScanTask.RestoreScanTaskFactory) factoryProvider.get(),
                preferencesApiProvider.get(),
                notificationManagerProvider.get(),
                (SncConfigManager) configProvider.get(),
                loggerProvider.get(),
                syncManagerProvider.get(),
                preferenceManagerProvider.get(),
                messageMinderFactoryProvider.get(),
                (MessageMinder) messageMinderProvider.get()
        );
    }
}
