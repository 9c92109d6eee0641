/*
 * Fans restore events out to registered listeners, held through soft references so that a listener
 * the garbage collector has reclaimed is skipped. Each event callback launches a coroutine on the
 * main dispatcher. That coroutine copies the list under its lock and forwards the event to every
 * listener still reachable.
 */
package com.minonia.mobilecomponents.android.dvtransfer.observerstore

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.common.restore.RestoreListener
import com.minonia.mobilecomponents.android.common.restore.RestoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.SoftReference

public class DVTRestoreObserverStore(dispatcherProvider: DispatcherProvider) : RestoreListener {

    /**
     * Every event callback launches into this scope, so listeners are called on the main
     * dispatcher rather than on the thread that reported the event.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcherProvider.mainDispatcher)
    /**
     * Every access in this class synchronizes on this list. Entries whose referent has been
     * cleared stay in the list and are skipped at delivery.
     */
    val observers = ArrayList<SoftReference<RestoreListener>>()

    override fun onRestoreStarted(restoreServiceable: RestoreManager) {
        // The lock covers launching; the launched loop runs later and iterates a copy of the list
        // taken under the lock.
        synchronized(observers) {
            scope.launch {
                synchronized(observers) { observers.toList() }.forEach {
                    it.get()?.onRestoreStarted(restoreServiceable)
                }
            }
        }
    }

    override fun onRestoreFailed(restoreServiceable: RestoreManager, error: Int) {
        synchronized(observers) {
            scope.launch {
                synchronized(observers) { observers.toList() }.forEach {
                    it.get()?.onRestoreFailed(restoreServiceable, error)
                }
            }
        }
    }

    override fun onRestoreProgress(restoreServiceable: RestoreManager, progress: Float) {
        synchronized(observers) {
            scope.launch {
                synchronized(observers) { observers.toList() }.forEach {
                    it.get()?.onRestoreProgress(restoreServiceable, progress)
                }
            }
        }
    }

    override fun onRestoreCompleted(restoreServiceable: RestoreManager) {
        synchronized(observers) {
            scope.launch {
                synchronized(observers) { observers.toList() }.forEach {
                    it.get()?.onRestoreCompleted(restoreServiceable)
                }
            }
        }
    }

    /**
     * The duplicate check compares referents with equals, so a listener equal to one already
     * registered is ignored. Cleared entries never match.
     */
    fun addObserver(listener: RestoreListener) {
        synchronized(observers) {
            // Registers the listener only once
            if (observers.none { it.get() == listener }) {
                observers.add(SoftReference(listener))
            }
        }
    }
}
