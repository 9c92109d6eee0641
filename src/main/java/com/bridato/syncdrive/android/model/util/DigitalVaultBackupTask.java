/*
 * Background task that cancels a running digital vault backup on the user's behalf: doInBackground
 * marks the sync state as cancelled by the user, then calls cancel() on the backup service and
 * reports TRUE.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;

public final class DigitalVaultBackupTask extends BackgroundTask {
    private final DigitalVaultBackUpService backUpService;
    private final SyncState syncController;

    public DigitalVaultBackupTask(DigitalVaultBackUpService backUpService, SyncState syncController, DispatcherProvider dispatcherProvider) {
        super(dispatcherProvider);
        this.backUpService = backUpService;
        this.syncController = syncController;
    }

    @Override
    public final Object doInBackground() {
        // The flag is set before cancel() runs, so it already reads true while the service stops.
        syncController.setCancelledByUser(true);
        backUpService.cancel();
        return Boolean.TRUE;
    }
}
