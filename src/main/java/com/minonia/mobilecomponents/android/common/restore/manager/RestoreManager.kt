/*
 * Holds restore listeners in a synchronized map and sends restore tasks and the start signal to
 * each of them. Since all listeners share one key, a later addListener replaces the earlier one,
 * so at most one listener is held. A null listener is ignored.
 */
package com.minonia.mobilecomponents.android.common.restore.manager

import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemRestore
import com.minonia.mobilecomponents.android.restore.RestoreTask
import java.util.Collections
import java.util.LinkedHashMap

class RestoreManager constructor(
) {
    private val restoreListeners: MutableMap<Long, FolderItemRestore> =
        Collections.synchronizedMap(LinkedHashMap<Long, FolderItemRestore>())

    fun dispatchRestoreTask(task: RestoreTask) {
        // Iterating the values view of a synchronized map needs a manual lock on the map, or a
        // concurrent put could break the loop.
        synchronized(restoreListeners) {
            for (item in restoreListeners.values) {
                item.addListener(task)
            }
        }
    }

    fun addListener(restoreListener: FolderItemRestore?) {
        synchronized(restoreListeners) {
            // Every listener is stored under the same fixed key.
            restoreListener?.let {
                restoreListeners.put(
                    116L,
                    it
                )
            }
        }
    }

    fun startRestore() {
        synchronized(restoreListeners) {
            for (item in restoreListeners.values) {
                item.startRestore()
            }
        }
    }

}
