package com.minonia.mobilecomponents.android.common.backup.manager

import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager

/**
 * Thin delegate; every call goes straight to the wrapped BackUpManager with the same arguments.
 */
class BackUpManagerProxy(private val backUpManager: BackUpManager) {

    /**
     * Adds observer [backupObserver] for backup jobs.
     *
     * @param backupObserver Backup observer within a client
     */
    fun addObserver(backupObserver: BackupManager?) {
        // Null is passed through and ignored downstream, and a new observer replaces the current
        // one.
        backUpManager.addObserver(backupObserver)
    }

    /**
     * Attaches backup job state observer [backUpObserving].
     *
     * @param backUpObserving Backup observer with task events
     */
    fun attachObserving(backUpObserving: BackupListener) {
        backUpManager.attachObserving(backUpObserving)
    }

    fun removeBackUpListener(backUpObserving: BackupListener) {
        backUpManager.removeBackUpListener(backUpObserving)
    }

    /**
     * Cancels the backup procedure.
     */
    fun cancelBackUp() {
        backUpManager.cancelBackUp()
    }

    /**
     * Forwards the event to the registered observer, if any; a null event is passed through
     * unchanged.
     */
    fun notifyBackUp(backUpTaskEvent: BackupListener?) {
        backUpManager.notifyBackUp(backUpTaskEvent)
    }
}
