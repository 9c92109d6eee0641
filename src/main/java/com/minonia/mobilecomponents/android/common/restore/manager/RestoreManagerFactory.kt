/*
 * Wraps a RestoreManager and logs a debug line before passing on a task registration or a restore
 * start; adding a listener is passed on without logging.
 */
package com.minonia.mobilecomponents.android.common.restore.manager

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemRestore
import com.minonia.mobilecomponents.android.restore.RestoreTask

class RestoreController(
    private val logger: Logger2,
    private val restoreManager: RestoreManager
) {
    fun registerTask(task: RestoreTask) {
        // The empty array supplies no format arguments to the logger.
        logger.debug("c", "restoreSDK register", *arrayOfNulls<Any>(0))
        restoreManager.dispatchRestoreTask(task)
    }

    fun addRestoreListener(restoreListener: FolderItemRestore?) {
        restoreManager.addListener(restoreListener)
    }

    fun startRestore() {
        logger.debug("c", "restoreSDK start restore", *arrayOfNulls<Any>(0))
        restoreManager.startRestore()
    }
}
