/*
 * Forwards restore events from a RestoreManager to registered listeners, holding them only by weak
 * reference so the store does not keep them alive. Each of the four callbacks launches a coroutine
 * on the main dispatcher and, while holding the observers list's lock, calls the same callback on
 * every listener that is still reachable. addObserver takes the same lock, so registration and
 * dispatch never touch the list at once.
 */
package com.minonia.mobilecomponents.android.messageminder.observerstore

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.common.restore.RestoreListener
import com.minonia.mobilecomponents.android.common.restore.RestoreManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Simple class that keep a list of weak (non-persistent) references to all restore observers,
// making possible to notify them of restore actions in a thread safe way.
class MmRestoreObserverStore(
    coroutineContextProvider: DispatcherProvider
) : RestoreListener {
    /**
     * Events are delivered later on the main dispatcher, so each callback here returns before any
     * listener runs.
     */
    private val scope = CoroutineScope(coroutineContextProvider.mainDispatcher)
    val observers = ArrayList<WeakReference<RestoreListener>>()

    override fun onRestoreStarted(restoreServiceable: RestoreManager) {
        scope.launch {
            synchronized(observers) {
                // Listeners are notified in registration order; cleared references are skipped but
                // never removed from the list.
                observers.forEach { restoreObserverRef ->
                    restoreObserverRef.get()?.onRestoreStarted(restoreServiceable)
                }
            }
        }
    }

    override fun onRestoreFailed(restoreServiceable: RestoreManager, error: Int) {
        scope.launch {
            synchronized(observers) {
                observers.forEach { restoreObserverRef ->
                    restoreObserverRef.get()?.onRestoreFailed(restoreServiceable, error)
                }
            }
        }
    }

    override fun onRestoreProgress(restoreServiceable: RestoreManager, progress: Float) {
        scope.launch {
            synchronized(observers) {
                observers.forEach { restoreObserverRef ->
                    restoreObserverRef.get()?.onRestoreProgress(restoreServiceable, progress)
                }
            }
        }
    }

    override fun onRestoreCompleted(restoreServiceable: RestoreManager) {
        scope.launch {
            synchronized(observers) {
                observers.forEach { restoreObserverRef ->
                    restoreObserverRef.get()?.onRestoreCompleted(restoreServiceable)
                }
            }
        }
    }

    fun addObserver(restoreObserving: RestoreListener) {
        synchronized(this.observers) {
            // Duplicates are matched by equality with the referent, so the same listener is stored
            // at most once.
            if (observers.none { it.get() == restoreObserving }) {
                this.observers.add(WeakReference(restoreObserving))
            }
        }
    }
}
