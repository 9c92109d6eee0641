package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.analytics.BackupAnalytics;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PreferenceManager;

import java.util.HashMap;

/**
 * A class that handles upload preferences for both media and contact backup.
 */
public class SyncPreferences {
    private final BackupAnalytics backupAnalytics;
    protected final PreferencesApi preferences;
    private final SyncState syncState;

    public SyncPreferences(PreferencesApi preferencesApi, BackupAnalytics backupAnalytics, SyncState syncState) {
        this.preferences = preferencesApi;
        this.backupAnalytics = backupAnalytics;
        this.syncState = syncState;
    }

    public final int getBackupFlags() {
        // Returns 0 when no flags were stored.
        return this.preferences.getIntOrDefault(0, "backupFlags");
    }

    /**
     * Returns <code>true</code> only if the stored MM backup status is 2.
     */
    public final boolean isMmBackupComplete() {
        // Status 2 is the success value written in this class; failure is 3 and reset is -1.
        return 2 == this.preferences.getInt2("mm_backup_status");
    }

    /**
     * Returns <code>true</code> while the stored backup status is 1, the value written when a
     * backup starts running.
     */
    public final boolean isSyncScheduled() {
        return 1 == this.preferences.getInt2("backup_status");
    }

    public final void onContactsBackupFailed(PreferenceManager preferenceManager, HashMap data) {
        // The second argument selects the backup kind: 2 for contacts, 1 for MM, 0 for general
        // backup.
        this.backupAnalytics.sendBackupCompletedEvent("Failed", 2, data);
        preferenceManager.saveContactsBackupStatus(3);
    }

    public final void onContactsBackupSucceeded(PreferenceManager preferenceManager, HashMap data) {
        this.backupAnalytics.sendBackupCompletedEvent("Successful", 2, data);
        preferenceManager.saveContactsBackupStatus(2);
    }

    public final void onMmBackupFailed(HashMap data) {
        this.backupAnalytics.sendBackupCompletedEvent("Failed", 1, data);
        this.preferences.putInt(3, "mm_backup_status");
    }

    public final void onMmBackupSucceeded(HashMap data) {
        this.backupAnalytics.sendBackupCompletedEvent("Successful", 1, data);
        this.preferences.putInt(2, "mm_backup_status");
    }

    /**
     * A user cancel and a failure both store status 3; only the analytics event tells them apart.
     */
    public final void onBackupFailedOrCancelled(HashMap data) {
        // Determine Cancelled or Failed
        String evt;
        if (this.syncState.isCancelledByUser()) {
            evt = "Cancelled";
        } else {
            evt = "Failed";
        }
        this.backupAnalytics.sendBackupCompletedEvent(evt, 0, data);
        this.preferences.putInt(3, "backup_status");
    }

    public final void onBackupSucceeded(HashMap data) {
        // Status is stored before the event is sent, the reverse of the failure path.
        this.preferences.putInt(2, "backup_status");
        this.backupAnalytics.sendBackupCompletedEvent("Successful", 0, data);
    }

    public final void resetBackupStatus() {
        // -1 marks no result yet for both MM and general backup.
        preferences.putInt(-1, "mm_backup_status");
        preferences.putInt(-1, "backup_status");
    }

    /**
     * Called once a backup start has been checked and handed on: stores status 1, the running
     * value isSyncScheduled reads.
     */
    public final void onBackupChecked() {
        preferences.putInt(1, "backup_status");
    }

    public final void setBackupFlags(int i) {
        preferences.putInt(i, "backupFlags");
    }
}
