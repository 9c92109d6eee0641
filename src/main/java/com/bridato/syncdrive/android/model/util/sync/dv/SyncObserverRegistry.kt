package com.bridato.syncdrive.android.model.util.sync.dv

import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager

/**
 * The vault sync as the screens see it: they register for the outcome of each sync and tell it
 * when they changed data locally. Implemented by [VaultSyncManager].
 */
interface SyncObserverRegistry {

    /**
     * Listener of the vault sync: started, failed and succeeded.
     */
    interface SyncDvListener : VaultSyncManager.SyncStateListener

    /**
     * Adds the listener; adding the same instance twice keeps one entry.
     */
    fun register(listener: SyncDvListener)

    /**
     * Removes the listener, if registered.
     */
    fun unregister(listener: SyncDvListener)

    fun removeListener(listener: SyncDvListener) {
        unregister(listener)
    }

    /**
     * Whether the last sync failed.
     */
    fun hasSyncFailed(): Boolean

    /**
     * Tells the registered listeners that data changed locally.
     */
    fun notifyDataChanged()

    fun notifyChange() {
        notifyDataChanged()
    }

    fun notifyScreenshotsChanged() {
        notifyDataChanged()
    }
}
