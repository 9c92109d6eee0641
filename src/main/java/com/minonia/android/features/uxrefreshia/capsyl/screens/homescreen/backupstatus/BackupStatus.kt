package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus

/**
 * Model class that represents state of the backup on the Home screen.
 *
 * @property backupState - the state of the current backup process.
 * @property progressCount - the current number of items that are backed up.
 * @property totalCount - the total number of items that are to be backed up.
 * @property lastBackupTime - the timestamp of the last backup process.
 * @property percentage - the percentage of the current state.
 */
data class BackupStatus(
    val backupState: BackupState,
    var progressCount: Int,
    val totalCount: Int,
    val percentage: Float,
    var lastBackupElapsetTime: String,
    var lastBackupTime: String)
