package com.minonia.mobilecomponents.android.backup;

import com.minonia.android.util.Logger2;

public final class BackupServiceMembersInjector implements dagger.MembersInjector<BackupService>
{
    /**
     * Sets the factory that onCreate needs. It must run before onCreate, or the service creates no
     * adapter.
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
