/*
 * Bound service that exposes the sync adapter's binder to the framework and logs its creation and
 * destruction.
 */
package com.minonia.mobilecomponents.android.clientsync;

import android.content.Intent;
import android.os.IBinder;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.util.Logger2;

public class SyncService extends InjectedService {
    /**
     * Both fields are set from outside the class; each use checks for null, so a missing value
     * skips logging or binds nothing.
     */
    Logger2 logger;
    ClientSyncAdapter syncAdapter;

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        Logger2 logger2 = this.logger;
        if (logger2 != null) {
            logger2.e("SyncService", "Service created");
        }
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        ClientSyncAdapter clientSyncAdapter = this.syncAdapter;
        if (clientSyncAdapter != null) {
            return clientSyncAdapter.getSyncAdapterBinder();
        }
        // Returning null means the bind yields no binder to the caller.
        return null;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        Logger2 logger2 = this.logger;
        if (logger2 != null) {
            logger2.e("SyncService", "Service destroyed");
        }
    }
}
