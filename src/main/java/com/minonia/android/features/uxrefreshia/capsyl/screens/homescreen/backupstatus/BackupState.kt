/*
 * Lists six backup conditions, from scanning and selection through migration and completion.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus

enum class BackupState {
    READY_TO_BACKUP,
    IN_PROGRESS,
    COMPLETE,
    NOTHING_SELECTED,
    SCANNING,
    MIGRATION_IN_PROGRESS
}
