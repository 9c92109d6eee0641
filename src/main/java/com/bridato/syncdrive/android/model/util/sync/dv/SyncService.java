/*
 * Service whose only work is to expose syncAdapter's binder from onBind and to log its own
 * creation and destruction.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import android.content.Intent;
import android.os.IBinder;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.util.Logger2;

public class SyncService extends InjectedService {

    SyncAdapterImpl syncAdapter;

    Logger2 logger;

    public void callSuperOnCreate() {
        super.onCreate();
    }

    void callSuperOnDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null while syncAdapter has not been set.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binder of the sync adapter, through which the system calls onPerformSync().
        return null != syncAdapter ? syncAdapter.getSyncAdapterBinder() : null;
    }

    @Override
    public void onCreate() {
        // The superclass onCreate runs before logging, and logging is skipped while logger is
        // null, so creation still completes without a logger.
        callSuperOnCreate();
        if (null != logger) {
            logger.i("SyncService", "Service created");
        }
    }

    @Override
    public void onDestroy() {
        callSuperOnDestroy();
        if (null != logger) {
            logger.i("SyncService", "Service destroyed");
        }
    }
}
