/*
 * Logs each backup event from a manager and, on completion or failure, unregisters itself from
 * that same manager. It therefore sees at most one terminal event per registration, and must be
 * registered again to follow a later backup; progress, start and content transfer events leave it
 * registered.
 */
package com.minonia.mobilecomponents.android.backup

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager

class BackupProgressLogger(private val log: Logger2): BackupListener {

    override fun onBackUpCompleted(backUpService: BackupManager) {
        log.debug(TAG, "onBackUpCompleted")
        backUpService.removeBackUpObserver(this)
    }

    override fun onBackUpFailed(backUpService: BackupManager, errorCode: Int) {
        log.error(TAG, "onBackUpFailed error=$errorCode")
        backUpService.removeBackUpObserver(this)
    }

    override fun onBackUpProgress(backUpService: BackupManager, progress: Float) {
        log.debug(TAG, "onBackUpProgress progress=$progress")
    }

    override fun onBackUpStarted(backUpService: BackupManager) {
        log.debug(TAG, "onBackUpStarted")
    }

    override fun onContentTransferCompleted(backUpService: BackupManager) {
        log.debug(TAG, "onContentTransferCompleted")
    }

    companion object {
        const val TAG = "i"
    }

}
