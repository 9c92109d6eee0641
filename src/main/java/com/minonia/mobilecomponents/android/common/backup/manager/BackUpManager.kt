package com.minonia.mobilecomponents.android.common.backup.manager

import java.util.Collections

import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager

class BackUpManager {

    /**
     * Synchronized map, but iteration still needs the explicit locks below to avoid concurrent
     * modification.
     */
    private val observers = Collections.synchronizedMap(mutableMapOf<Long, BackupManager>())

    /**
     * Adds [observer] for backup jobs. All observers share one key, so a new
     * observer replaces the previous one.
     *
     * @param observer Observer
     */
    fun addObserver(observer: BackupManager?) {

        // A null observer is ignored and leaves any existing observer in place.
        synchronized(observers) {
            observer?.apply {
                observers[OBSERVER_KEY] = this
            }
        }
    }

    /**
     * Attaches backup job state observer [backUpObserving] to the registered observers.
     *
     * @param backUpObserving Interface which can get information from backup job state observation.
     */
    fun attachObserving(backUpObserving: BackupListener) {

        synchronized(observers) {
            // With a single shared key this loop reaches at most one observer, and none before
            // addObserver.
            for (observerEntry: BackupManager in observers.values) {
                observerEntry.addBackUpObserver(backUpObserving)
            }
        }
    }

    /**
     * Detaches [backUpObserving], attached through attachObserving, from the registered observers.
     */
    fun removeBackUpListener(backUpObserving: BackupListener) {
        synchronized(observers) {
            for (observerEntry: BackupManager in observers.values) {
                observerEntry.removeBackUpObserver(backUpObserving)
            }
        }
    }

    /**
     * Cancels the backup procedure.
     */
    fun cancelBackUp() {

        synchronized(observers) {
            for (observerEntry: BackupManager in observers.values) {
                observerEntry.cancel()
            }
        }
    }

    /**
     * Notifies events to registered observers for backup procedure state information
     */
    fun notifyBackUp(backUpTaskEvent: BackupListener?) {

        // Observers are called while holding the lock, so an observer that re-enters this class
        // from another thread could block.
        synchronized(observers) {
            for (observerEntry: BackupManager in observers.values) {
                observerEntry.notifyBackUp(backUpTaskEvent)
            }
        }
    }

    companion object {
        /**
         * Fixed key shared by every observer, which is what makes each add replace the last.
         */
        const val OBSERVER_KEY: Long = 116
    }
}
