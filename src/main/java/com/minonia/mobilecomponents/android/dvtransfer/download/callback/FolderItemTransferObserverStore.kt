/*
 * Sends download transfer events (start, progress, completion and failure) to registered
 * FolderItemTransferListener instances. Each notify method launches a coroutine on the provider's
 * main dispatcher. That coroutine copies the synchronized observer list under its lock and calls
 * the matching callback on each listener in the copy. Listeners join the shared list through
 * addObserver.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.callback

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Collections
import kotlin.coroutines.CoroutineContext

class FolderItemTransferObserverStore(private val dispatcherProvider: DispatcherProvider) : CoroutineScope {

    /**
     * This getter is read on each launch, so launch calls that name no dispatcher, as in
     * notifyTransferFailed and notifyTransferStarted, also run on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.mainDispatcher

    val observers: MutableList<FolderItemTransferListener> = Collections.synchronizedList(ArrayList())

    fun notifyTransferCompleted(folderItem: FolderItem) {
        synchronized(observers) {
            launch(dispatcherProvider.mainDispatcher) {
                // The list is copied under the lock so callbacks run without holding it, and an
                // observer added during delivery cannot disturb the iteration; such an observer
                // misses this event.
                synchronized(observers) { observers.toList() }.forEach {
                    it.onItemCompleted(folderItem)
                }
            }
        }
    }

    fun notifyTransferFailed(folderItem: FolderItem, exception: Exception) {
        synchronized(observers) {
            launch {
                synchronized(observers) { observers.toList() }.forEach { observer ->
                    observer.onItemFailed(folderItem, exception)
                }
            }
        }
    }

    fun notifyTransferProgress(folderItem: FolderItem, progress: Float) {
        synchronized(observers) {
            launch(dispatcherProvider.mainDispatcher) {
                // Progress is always reported with the fixed status "IN_PROGRESS", and the float
                // is passed on unchanged.
                synchronized(observers) { observers.toList() }.forEach { observer ->
                    observer.onItemProgress(folderItem, "IN_PROGRESS", progress)
                }
            }
        }

    }

    fun notifyTransferStarted(folderItem: FolderItem) {
        synchronized(observers) {
            launch {
                synchronized(observers) { observers.toList() }.forEach { observer ->
                    observer.onItemStarted(folderItem)
                }
            }
        }
    }

    fun addObserver(folderItemTransferObservable: FolderItemTransferListener) {
        synchronized(observers) {
            // contains relies on the listener's equals, so registering the same listener twice
            // leaves one entry, and that listener gets each event once.
            if (!observers.contains(folderItemTransferObservable)) {
                observers.add(folderItemTransferObservable)
            }
        }
    }

}
