/*
 * Sets the sync adapter factory and logger on a BackupService. BackupService.onCreate returns
 * early when the factory is null, so injection has to happen before onCreate or the service builds
 * no adapter and binds nothing.
 */
package com.minonia.mobilecomponents.android.backup;

import com.minonia.android.util.Logger2;

public final class BackupServiceMembersInjector implements dagger.MembersInjector<BackupService>
{
    private final dagger.internal.Provider<BackupSyncAdapterFactory> syncAdapterProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;

    public BackupServiceMembersInjector(dagger.internal.Provider<BackupSyncAdapterFactory> syncAdapterProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        this.syncAdapterProvider = syncAdapterProvider;
        this.loggerProvider = loggerProvider;
    }

    public static dagger.MembersInjector<BackupService> create(dagger.internal.Provider<BackupSyncAdapterFactory> syncAdapterProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        return new BackupServiceMembersInjector(syncAdapterProvider, loggerProvider);
    }

    @Override
    public void injectMembers(BackupService instance) {
        // Both fields are read in onCreate: with a factory set but no logger, its debug call would
        // throw a NullPointerException.
        injectSyncAdapter(instance, syncAdapterProvider.get());
        injectLogger(instance, loggerProvider.get());
    }

    /**
     * Named for the adapter but stores the factory; the adapter itself is built later by onCreate.
     */
    public static void injectSyncAdapter(final BackupService instance, final BackupSyncAdapterFactory syncAdapterFactory)
    {
        instance.syncAdapterFactory = syncAdapterFactory;
    }

    public static void injectLogger(final BackupService instance, final Logger2 logger)
    {
        instance.logger = logger;
    }
}
