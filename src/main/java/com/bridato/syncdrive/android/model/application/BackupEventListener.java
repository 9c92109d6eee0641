/*
 * Single-method callback that is handed a BackupCompletionParcelable for each backup event it is
 * notified of.
 */
package com.bridato.syncdrive.android.model.application;

import com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable;

public interface BackupEventListener {
    void onBackupEvent(BackupCompletionParcelable backupCompletionParcelable);
}
