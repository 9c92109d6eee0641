/*
 * Clears the client sync vault cache on a sync event, deleting on the default dispatcher and then
 * calling back on the main dispatcher; Storage serves as its own coroutine scope over that default
 * dispatcher.
 */
package com.minonia.mobilecomponents.android.clientsync.features.storage

import com.bridato.syncdrive.android.model.util.sync.clientsync.ClearCacheCallback
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache
import com.minonia.mobilecomponents.android.clientsync.interfaces.SyncListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class Storage constructor(
    val clientSyncVaultCache: ClientSyncVaultCache,
    private val contextPool: DispatcherProvider
) :
    SyncListener, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = contextPool.defaultDispatcher

    override fun onSyncEvent(completion: ClearCacheCallback) {
        launch(contextPool.defaultDispatcher) {
            clientSyncVaultCache.deleteByType()
            // Reached only after deleteByType returns, so the callback always reports true with no
            // error; if deletion throws, the callback is not called.
            withContext(contextPool.mainDispatcher) {
                completion.invoke(true, null)
            }
        }
    }
}
