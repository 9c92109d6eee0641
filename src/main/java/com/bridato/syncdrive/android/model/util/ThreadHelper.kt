/*
 * Turns a callback-style sync step into a blocking call. It suspends a coroutine until the
 * callback signals completion, and runSynchronously waits for that inside runBlocking.
 */
package com.bridato.syncdrive.android.model.util

import com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncCallback
import com.minonia.android.util.Logger2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

class ThreadHelper(val log: Logger2) {

    fun runSynchronously(callback: ClientSyncCallback) {
        // Returns only after the callback calls done; if it never does, the calling thread stays
        // blocked.
        runBlocking { runSuspended(this@ThreadHelper) { done -> callback.invoke(done) } }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

        // Suspends until the block calls the completion function it is given.
        @JvmStatic
        suspend fun runSuspended(thread_helper: ThreadHelper, block: (() -> Unit) -> Unit) {
            suspendCoroutine<Unit> {
                thread_helper.log.debug("d1", "runSynchronouslySuspended", *emptyArray())
                // A continuation resumes only once, so calling this completion function a second
                // time throws IllegalStateException.
                val function = { it.resume(Unit) }
                block(function)
            }
        }
    }
}
