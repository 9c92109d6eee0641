/*
 * Deletes a batch of folder items from local client sync storage and turns its asynchronous
 * callback into a blocking call. delete waits in runBlocking on internalDelete. internalDelete
 * suspends until the client sync delete callback fires and resumes with null on success or with an
 * exception on failure.
 */
package com.minonia.android.contentcleanup.tasks

import androidx.compose.animation.core.n
import com.minonia.android.contentcleanup.model.ContentCleanUpException
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocalDeleteCall(private val clientSyncManagerFactory: ClientSyncManagerFactory) {

    /**
     * Deletes the items from the local platform, blocking until done.
     * Throws a [ContentCleanUpException] if the delete fails.
     */
    fun delete(repo: String, items: List<FolderItem>) {
        // runBlocking holds the caller's thread until the callback resumes the coroutine. When
        // DeleteTaskImpl calls this, that thread comes from the default dispatcher.
        val exception = runBlocking { internalDelete(repo, items) }
        if (exception != null) {
            throw exception
        }
    }

    /**
     * Returns the error instead of throwing it, so delete decides whether to rethrow. Each item is
     * mapped through n.M and wrapped in a ClientSyncFolderItem before the delete.
     */
    suspend fun internalDelete(folderId: String, items: List<FolderItem>): ContentCleanUpException? =
        suspendCoroutine { continuation ->
            clientSyncManagerFactory.create()
                .getClientSync(folderId)
                .delete(
                    ArrayList(items.map { ClientSyncFolderItem(n.M(it)) })
                ) { success: Boolean, e: Throwable? ->
                    if (success) {
                        continuation.resume(null)
                    } else {
                        // The callback's throwable, which can be null, becomes the cause of the
                        // resulting exception.
                        continuation.resume(ContentCleanUpException("delete", e))
                    }
                }
        }
}
