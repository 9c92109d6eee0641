/*
 * Tracks one backup session made of contacts, media and mm parts, and runs a single callback once
 * all three report finished. startSession stores the callback, records the start time and passes
 * it to the background analytics tracker, then marks as already finished any part whose sync is
 * not supported or enabled. Each finish method sets its flag and rechecks all three. startSession
 * must come first, since it overwrites every flag and the callback, so finish calls made before it
 * are lost.
 */
package com.minonia.mobilecomponents.android.backup

import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class BackupCompletionTracker(
    private val log: Logger2,
    private val syncUtils: SyncStateController,
    private val backgroundUploadAnalyticsProvider: Provider<BackgroundAnalyticsTracker>
) {

    private var startTimeMillis: Long = 0
    private var onAllFinished: (() -> Unit)? = null

    private var contactsFinished: Boolean = false
    private var mediaFinished: Boolean = false
    private var mmFinished: Boolean = false

    private fun checkSessionFinished() {
        log.info(TAG, "checkBackupState contactBackupFinished: $contactsFinished, mediaBackupFinished: $mediaFinished, " +
                "mmBackupFinished = $mmFinished")
        // Checks only flags, not the order parts finished in. startSession never calls this, so if
        // all three parts start finished the callback waits for some later finish call.
        if (contactsFinished && mediaFinished && mmFinished){
            log.info(TAG, "checkBackupState, backup session finished: " +
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeMillis))
            onAllFinished?.invoke()
            // Clearing the callback makes it run once per session; further finish calls only log.
            onAllFinished = null
        }
    }

    fun onContactsBackupFinished() {
        log.info(TAG, "contactsBackupFinished")
        contactsFinished = true
        checkSessionFinished()
    }

    fun onMediaBackupFinished() {
        log.info(TAG, "mediaBackupFinished")
        mediaFinished = true
        checkSessionFinished()
    }

    fun onMmBackupFinished() {
        log.info(TAG, "mmBackupFinished")
        mmFinished = true
        checkSessionFinished()
    }

    fun startSession(onAllFinished: () -> Unit) {
        this.onAllFinished = onAllFinished

        startTimeMillis = System.currentTimeMillis()
        backgroundUploadAnalyticsProvider.get().setTaskStartTime(startTimeMillis)

        // A part that is off starts as finished, so the session can complete without it. For
        // example, with media sync disabled, finishing contacts and mm is enough.
        contactsFinished = !syncUtils.isContactDcSupported()
        mmFinished = !syncUtils.isCallOrMessageSyncEnabled()
        mediaFinished = !syncUtils.isMediaSyncEnabled()

        log.info(TAG, "start contactBackup: ${!contactsFinished}, " +
                "mediaBackup: ${!mediaFinished}, mmBackup = ${!mmFinished}")
    }

    companion object {
        const val TAG = "e"
    }
}
