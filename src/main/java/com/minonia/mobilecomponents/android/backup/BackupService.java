package com.minonia.mobilecomponents.android.backup;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.util.Logger2;

/**
 * used by the system to bind to the syncAdapter
 *
 */
public class BackupService extends InjectedService
{

    /**
     * Filled in by the members injector and not by a constructor, so it may be null if injection
     * is skipped.
     */
    Logger2 logger;

    BackupSyncAdapterFactory syncAdapterFactory;

    BackupSyncAdapter syncAdapter;

    /**
     * Returns the binder of the sync adapter, or null if no sync adapter was created.
     *
     * @param intent intent used to bind service
     * @return the binder of the syncAdapter
     */
    @Nullable
    @Override
    public final IBinder onBind(final Intent intent)
    {
        // The adapter is only created when the factory was injected before onCreate. Without it,
        // binding yields no binder and no sync runs.
        if (syncAdapter == null)
        {
            return null;
        }

        logger.debug("BackupService", "onBind ", intent);

        return syncAdapter.getSyncAdapterBinder();
    }

    /**
     *  onCreate() is called only the first time a service is created
     */
    @Override
    public final void onCreate()
    {
        super.onCreate();
        // Without an injected factory the service stays up but creates no adapter. onBind then
        // returns null.
        if(syncAdapterFactory == null)
        {
            return;
        }

        logger.debug("BackupService", "onCreate");
        // One adapter is created per service instance and serves every bind.
        syncAdapter = (BackupSyncAdapter) syncAdapterFactory.get();
    }
}
