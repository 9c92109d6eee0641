/*
 * Turns client sync listener callbacks into the outcome of a suspended coroutine: a state change
 * resumes it with true, and a folders-cleared event resumes it with an exception.
 */
package com.minonia.android.spacesaver.model

import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.observables.ClientSyncManagerListener
import kotlin.Result
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class SpaceSaverSyncObserver(
        private val continuation: CancellableContinuation<Boolean?>
) : ClientSyncManagerListener {
    override fun onManagerReady(clientSyncManager: ClientSyncManager) {
        // Nothing to do
    }

    override fun onManagerStateChanged(clientSyncManager: ClientSyncManager, isEnable: Boolean) {
        // The isActive check stops a second callback, or one arriving after cancellation, from
        // resuming the continuation again, which would throw.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(true))
        }
    }

    override fun onFoldersCleared(clientSyncManager: ClientSyncManager, errors: List<*>) {
        if (continuation.isActive) {
            if (errors.isNotEmpty()) {
                // Only the first error is passed on; if the list is empty, a generic
                // ClientSyncException is used instead.
                continuation.resumeWithException(errors[0] as Exception)
            } else {
                continuation.resumeWithException(ClientSyncException("Unknown error syncing"))
            }
        }

    }
}
