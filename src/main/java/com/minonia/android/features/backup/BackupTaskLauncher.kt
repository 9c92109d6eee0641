package com.minonia.android.features.backup

/**
 * Starts the media backup task; the task reports its end through OnTaskFinishedListener.
 */
interface BackupTaskLauncher {

    /** Told once when a backup task has finished; result is the task's status. */
    interface OnTaskFinishedListener {
        fun onSuccess(result: Any?)
    }
}
