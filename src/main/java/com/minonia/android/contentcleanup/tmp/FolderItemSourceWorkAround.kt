package com.minonia.android.contentcleanup.tmp

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Work around for the ClientSyncLibrary multithreading issue.
 */

abstract class FolderItemSourceWorkAround(val clientSyncManagerFactory: ClientSyncManagerFactory,
                                          val contextPool: DispatcherProvider
) : FolderItemList, CoroutineScope {

    /**
     * Null until addLoadCallback runs; getItem throws and getCount returns zero while it is unset.
     */
    var folderItemSource: FolderItemList? = null

    override fun getItem(index: Int): FolderItem {
        return folderItemSource?.getItem(index) ?: throw ClientSyncException("FolderItem not available for index $index")
    }

    /**
     * Combining two dispatchers keeps only the right-hand one, so launches without an explicit
     * dispatcher run on the default dispatcher.
     */
    private val coroutineScopeContext= (contextPool.mainDispatcher as CoroutineContext) + contextPool.defaultDispatcher

    override fun addLoadCallback(callback: (Boolean, Throwable?) -> Unit) {
        // A new source is created on every call, replacing any earlier one.
        folderItemSource = createFolderItemSource()
        if (!isWorkAroundNeeded) {
            // The wrapped source's load result and error are passed on to the caller.
            folderItemSource?.addLoadCallback { success, error ->
                callback(success, error)
            }
        } else {
            // recreate the source on the default dispatcher, then report back on the main dispatcher
            launch(contextPool.defaultDispatcher) {
                // The source is created again off the main thread, replacing the one made just
                // above.
                folderItemSource = createFolderItemSource()
                withContext(contextPool.mainDispatcher) {
                    // Delivered on the main dispatcher so the caller can touch views; success is
                    // reported even though no load was awaited.
                    callback(true, null)
                }
            }
        }
    }

    /**
     * @return The Count, defaults to Zero if the [folderItemSource] isn't created yet
     */
    override fun getCount(): Int {
        return folderItemSource?.count ?: 0
    }

    /**
     * Called once or twice per addLoadCallback, on the caller's thread and possibly on the default
     * dispatcher.
     */
    abstract fun createFolderItemSource(): ClientSyncFolderItemSource

    /**
     * @return Indicates if this work around is needed
     */
    abstract val isWorkAroundNeeded: Boolean

    override val coroutineContext: CoroutineContext
        get() = coroutineScopeContext


}
