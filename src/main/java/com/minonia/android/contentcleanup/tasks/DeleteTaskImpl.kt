/*
 * Deletes grouped folder items on the DV service and in local client sync storage, in batches,
 * away from the main thread. runCleanUp takes (repository, items) pairs. For each repository,
 * deleteInBatches cuts the list into chunks of at most DV_MAX_BATCH_SIZE and sends each chunk
 * first to DvApiClient and then to LocalDeleteCall. The first ContentCleanUpException stops the
 * rest of the work and goes to the callback on the main dispatcher. If no batch fails, the
 * callback gets null.
 */
package com.minonia.android.contentcleanup.tasks

import androidx.compose.animation.core.n
import com.minonia.android.contentcleanup.model.ContentCleanUpException
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class DeleteTaskImpl(
    clientSyncConfigurable: ClientSyncConfigurable,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    private val contextPool: DispatcherProvider,
    private val log: Logger2
) : ContentCleanUpTaskRunner, CoroutineScope {

    override val coroutineContext: CoroutineContext = (contextPool.mainDispatcher as CoroutineContext) +
        contextPool.defaultDispatcher

    private val dvApiClient = DvApiClient(clientSyncConfigurable, dvApiProvider, log)
    private val localDeleteCall = LocalDeleteCall(clientSyncManagerFactory)

    /**
     * Deletes the items of each repository in the background and reports the failure, or null,
     * to the callback.
     */
    override fun runCleanUp(
        items: ArrayList<*>,
        callback: Function1<*, *>
    ) {
        // Casts the untyped parameters to the pair list and the callback type that the code below
        // uses.
        items as ArrayList<Pair<String, List<FolderItem>>>
        callback as (e: ContentCleanUpException?) -> Unit
        // Both delete calls block their thread, so the loop runs on the default dispatcher.
        launch(contextPool.defaultDispatcher) {
            val exception = try {
                // A ContentCleanUpException ends all remaining batches and repositories, and
                // batches already deleted stay deleted. Other exception types are not caught here.
                items.forEach { (repository, folderItems) -> deleteInBatches(repository, folderItems) }
                null
            } catch (e: ContentCleanUpException) {
                e
            }
            // Switches back to the main dispatcher, so the callback always runs there, with or
            // without an error.
            withContext(contextPool.mainDispatcher) {
                callback(exception)
            }
        }
    }

    /**
     * Splits the FolderItems into batches of size DV_MAX_BATCH_SIZE, then calls the [dvApiClient]
     * and [localDeleteCall] to delete the items on DV and the local platform respectively.
     */
    fun deleteInBatches(repository: String, items: List<FolderItem>) {
        // For example, 2500 items give batches of 1000, 1000 and 500, and each batch finishes both
        // deletes before the next one starts.
        items.chunked(DV_MAX_BATCH_SIZE).forEach { batch ->
            val folderItems: ArrayList<Any> = ArrayList(batch.map { n.M(it) })

            // The remote delete runs first. If it throws, the local delete of that batch is
            // skipped.
            dvApiClient.delete(repository, folderItems)
            localDeleteCall.delete(repository, batch)
        }
    }

    private companion object {
        const val DV_MAX_BATCH_SIZE = 1000
    }
}
