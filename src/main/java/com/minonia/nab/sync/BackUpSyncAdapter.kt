/*
 * Adapts SyncService2 to the BackupManager interface and routes observer registration through the
 * registry held as the dispatcher's callback. On construction, if the weak reference still holds a
 * registry, it registers itself as that registry's service and installs the registry as the
 * dispatcher callback. Observer add and remove calls do nothing while the dispatcher's callback is
 * null.
 */
package com.minonia.nab.sync

import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import java.lang.ref.WeakReference

class BackUpSyncAdapter(
    private val nabSyncManager: SyncService2,
    contactsObserverStore: WeakReference<BackUpObserverRegistry>
) : BackupManager {
    /**
     * Defaults to 1 until setSyncMode changes it; start passes it on.
     */
    private var syncMode = 1
    init {
        contactsObserverStore.get()?.let {
            it.setBackUpService(this)
            nabSyncManager.getDispatcher().setCallback(it)
        }
    }

    //==============================================================================================
    // Override
    //==============================================================================================
    override fun start() {
        nabSyncManager.isItemPending(syncMode)
    }

    /**
     * Returns a new list holding a single fixed DataClass2(2, 0) on every call.
     */
    override fun getItems(): List<DataClass2> {
            var list = ArrayList<DataClass2>()
            list.add(DataClass2(2L, 0L))

            return list
        }

    override fun addBackUpObserver(backUpObserving: BackupListener) {
        nabSyncManager.getDispatcher().getCallback()?.addObserver(backUpObserving)
    }

    override fun removeBackUpObserver(backUpObserving: BackupListener) {
        nabSyncManager.getDispatcher().getCallback()?.removeObserver(backUpObserving)
    }

    override fun cancel() {
        nabSyncManager.isSynchronizing()
    }

    /**
     * Reports a start to the given listener only when a sync is already running; a null listener
     * is ignored.
     */
    override fun notifyBackUp(backupListener: BackupListener?) {
        if (nabSyncManager.isSynchronizing()) {
            backupListener?.onBackUpStarted(this)
        }
    }

    fun setSyncMode(mode: Int) {
        syncMode=mode
    }
}
