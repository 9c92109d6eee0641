/*
 * Injects three dependencies into a BackupCompletionParcelable after it exists, which is how
 * instances rebuilt from a Parcel get their sync state controller, parcel wrapper and logger.
 * create or the constructor captures the providers; injectMembers fetches one value from each and
 * hands it to the matching static setter, which writes the package-private field directly, so this
 * class must stay in the target's package.
 */
package com.minonia.mobilecomponents.android.backup;

import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.ParcelWrapper;

public final class BackupCompletionMembersInjector implements dagger.MembersInjector<BackupCompletionParcelable> {
    private final dagger.internal.Provider<SyncStateController> syncSettingsProvider;
    private final dagger.internal.Provider<ParcelWrapper> looperWrapperProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;

    public BackupCompletionMembersInjector(dagger.internal.Provider<SyncStateController> syncSettingsProvider, dagger.internal.Provider<ParcelWrapper> looperWrapperProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        this.syncSettingsProvider = syncSettingsProvider;
        this.looperWrapperProvider = looperWrapperProvider;
        this.loggerProvider = loggerProvider;
    }

    public static dagger.MembersInjector<BackupCompletionParcelable> create(dagger.internal.Provider<SyncStateController> syncSettingsProvider, dagger.internal.Provider<ParcelWrapper> looperWrapperProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        return new BackupCompletionMembersInjector(syncSettingsProvider, looperWrapperProvider, loggerProvider);
    }

    @Override
    public void injectMembers(BackupCompletionParcelable instance) {
        // Each call fetches values from the providers again; nothing is cached here, so whether
        // instances are shared depends on how each provider was bound.
        injectSyncSettings(instance, syncSettingsProvider.get());
        injectLooperWrapper(instance, looperWrapperProvider.get());
        injectLogger(instance, loggerProvider.get());
    }

    /**
     * The static setters can be called alone to set one field without any provider; they accept
     * null, which the completion callbacks treat as having no sync controller.
     */
    public static void injectSyncSettings(final BackupCompletionParcelable instance, final SyncStateController syncSettings) {
        instance.syncSettings = syncSettings;
    }

    public static void injectLooperWrapper(final BackupCompletionParcelable instance, final ParcelWrapper looperWrapper) {
        instance.looperWrapper = looperWrapper;
    }

    public static void injectLogger(final BackupCompletionParcelable instance, final Logger2 logger) {
        instance.logger = logger;
    }
}
