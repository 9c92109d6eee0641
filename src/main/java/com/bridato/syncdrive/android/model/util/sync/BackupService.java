/*
 * Service that hands the system a sync adapter binder, which syncAdapterFactory builds in
 * onCreate. When the application does not implement HasAndroidInjector, onCreate returns before
 * super.onCreate and before the adapter exists, so onBind returns null.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Intent;
import android.os.IBinder;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.util.Logger2;
import dagger.android.HasAndroidInjector;

public class BackupService extends InjectedService {

    SyncAdapterProvider syncAdapter;

    SyncAdapterFactory syncAdapterFactory;

    Logger2 logger;

    @SuppressWarnings("unused")
    boolean isInjectable() {
        return getApplication() instanceof HasAndroidInjector;
    }

    @SuppressWarnings("unused")
    void callSuperOnCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Both checks are needed, because syncAdapter stays null until onCreate has run with an
        // injectable application.
        if (isInjectable() && syncAdapter != null) {
            logger.d("BackupService", "onBind ", intent);
            return syncAdapter.getSyncAdapterBinder();
        }
        return null;
    }

    @Override
    public void onCreate() {
        if (!isInjectable()) {
            return;
        }
        callSuperOnCreate();
        logger.d("BackupService", "onCreate");
        this.syncAdapter = syncAdapterFactory.create();
    }
}
