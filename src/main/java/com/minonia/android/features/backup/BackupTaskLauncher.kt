package com.minonia.android.features.backup

/**
 * Starts the media backup tasks; the caller hears through [OnTaskFinishedListener] whether a
 * task found anything to back up.
 */
interface BackupTaskLauncher {

    /**
     * Told once when a backup task ends: true when a sync was started, false otherwise.
     */
    interface OnTaskFinishedListener {
        fun onSuccess(success: Boolean)
    }
}
