package com.minonia.android.setup.att.ui

/**
 * Marks whether a backup was started or skipped.
 */
enum class BackUpStatus {
    BACKUP_STARTED,
    BACKUP_SKIPPED,
}
