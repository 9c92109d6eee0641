package com.minonia.mobilecomponents.android.common.backup;

/*
 * Interface to observe for any updates in the Local back up progress.
 */
public interface BackupListener {
    void onBackUpStarted(BackupManager backupManager);

    void onBackUpCompleted(BackupManager backupManager);

    /**
     * errorCode takes values from BackupStatusCodes.
     */
    void onBackUpFailed(BackupManager backupManager, int errorCode);

    void onContentTransferCompleted(BackupManager backupManager);

    /**
     * progress is a float. The range it spans is set by the implementation.
     */
    void onBackUpProgress(BackupManager backupManager, float progress);
}
