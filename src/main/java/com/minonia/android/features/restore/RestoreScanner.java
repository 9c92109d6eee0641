/*
 * Exposes the scan manager's planner and lets callers drop its current scan task; all construction
 * arguments go unchanged to RestoreScannerManager, in the same order.
 */
package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.dependencyimpl.messageminder.MessageMinder;

public final class RestoreScanner extends RestoreScannerManager {
    public RestoreScanner(RestoreScanTask.RestoreScanTaskFactory restoreScanTaskFactory,
                          PreferencesApi preferencesApi,
                          NotificationManager notificationManager,
                          SncConfigManager config,
                          Logger2 logger,
                          VaultSyncManager vaultSyncManager,
                          PreferenceManager preferenceAccessor,
                          RestoreMessageMinderFactory restoreMessageMinderFactory,
                          MessageMinder messageMinder) {
        super(restoreScanTaskFactory, preferencesApi, notificationManager, config, logger,
                vaultSyncManager, preferenceAccessor, restoreMessageMinderFactory, messageMinder);
    }

    public final RestoreTimeRangePlanner getResult() {
        // Reads the inherited field directly, with no copy or check.
        return timeRangePlanner;
    }

    public final void reset() {
        // Only the task reference is cleared; timeRangePlanner is untouched, so getResult still
        // returns the earlier planner after reset.
        scanTask = null;
    }
}
