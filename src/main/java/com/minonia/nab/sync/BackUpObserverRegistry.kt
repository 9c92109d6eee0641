/*
 * Keeps the listeners for one backup service and fans each start, completion or failure event out
 * to all of them, passing the service set by setBackUpService. The copy-on-write list lets
 * listeners be added or removed while a notification is iterating, and addObserver skips
 * duplicates.
 */
package com.minonia.nab.sync

import com.minonia.mobilecomponents.android.common.backup.BackupListener
import java.util.concurrent.CopyOnWriteArrayList

class BackUpObserverRegistry {
    /**
     * Must be set before any notify call, because reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var backUpService: BackUpSyncAdapter
    private val observers = CopyOnWriteArrayList<BackupListener>()

    fun notifyBackUpCompleted() {
        observers.forEach {
            it.onBackUpCompleted(backUpService)
        }
    }

    fun notifyBackUpFailed(errorCode: Int, message: String) {
        observers.forEach {
            it.onBackUpFailed(backUpService, errorCode)
        }
    }

    fun notifyBackUpStarted() {
        observers.forEach {
            it.onBackUpStarted(backUpService)
        }
    }

    fun addObserver(backUpObserving: BackupListener) {
        if (observers.contains(backUpObserving)) {
            return
        }

        observers.add(backUpObserving)
    }

    fun removeObserver(backUpObserving: BackupListener) {
        observers.remove(backUpObserving)
    }

    fun setBackUpService(service: BackUpSyncAdapter) {
        backUpService = service
    }
}
