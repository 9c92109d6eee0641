package com.bridato.syncdrive.android.model.util.sync;

import android.os.IBinder;

/**
 * A sync adapter as BackupService hands it to the system: only its binder is needed.
 */
public interface SyncAdapterProvider {

    IBinder getSyncAdapterBinder();
}
