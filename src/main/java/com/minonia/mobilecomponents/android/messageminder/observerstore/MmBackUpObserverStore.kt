/*
 * Forwards backup events to listeners held by weak references, and runs each delivery on the main
 * dispatcher through its own coroutine scope. Every delivery copies the list under the lock and
 * calls the listeners outside it, so listeners can register or unregister while being notified.
 * Listeners that have been garbage collected are skipped during delivery and removed from the list
 * only by unregister.
 */
package com.minonia.mobilecomponents.android.messageminder.observerstore

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class MmBackUpObserverStore(coroutineContextProvider: DispatcherProvider) : BackupListener {

    /**
     * Weak references keep the store from holding listeners alive; entries whose listener is gone
     * stay here until unregister removes them.
     */
    private val observers = ArrayList<WeakReference<BackupListener>>()
    private val scope = CoroutineScope(coroutineContextProvider.mainDispatcher)

    /**
     * This returns the live list, not a copy, so callers must synchronize on it as this class
     * does.
     */
    fun getObservers() = observers

    override fun onBackUpStarted(backUpService: BackupManager) {
        synchronized(observers) {
            scope.launch {
                // The snapshot is taken when the coroutine runs, not when the event arrives, so it
                // holds whoever is registered at that moment.
                synchronized(observers) { observers.toList() }.forEach {
                    it.get()?.onBackUpStarted(backUpService)
                }
            }
        }
    }

    override fun onBackUpCompleted(backUpService: BackupManager) {
        synchronized(observers) {
            scope.launch {
                synchronized(observers) { observers.toList() }.forEach {
                    it.get()?.onBackUpCompleted(backUpService)
                }
            }
        }
    }

    override fun onBackUpProgress(backUpService: BackupManager, progress: Float) {
        synchronized(observers) {
            scope.launch {
                synchronized(observers) { observers.toList() }.forEach {
                    it.get()?.onBackUpProgress(backUpService, progress)
                }
            }
        }
    }

    override fun onBackUpFailed(backUpService: BackupManager, error: Int) {
        synchronized(observers) {
            scope.launch {
                synchronized(observers) { observers.toList() }.forEach {
                    it.get()?.onBackUpFailed(backUpService, error)

                }
            }
        }
    }

    override fun onContentTransferCompleted(backUpService: BackupManager) {
        //NO OP
    }

    fun register(backUpObserving: BackupListener) {
        synchronized(observers) {
            // The equality check prevents registering the same listener twice.
            var isObservedRegistered = observers.find { it.get() == backUpObserving }

            if (isObservedRegistered == null) {
                observers.add(WeakReference(backUpObserving))
            }
        }
    }

    fun unregister(backUpObserving: BackupListener) {
        // The removal is launched as a coroutine rather than done at call time, so it happens
        // asynchronously. It also removes every entry whose listener has been collected.
        scope.launch {
            synchronized(observers) {
                val iterator = getObservers().iterator()
                while (iterator.hasNext()) {
                    val listener = iterator.next().get()
                    if (listener == null || listener == backUpObserving) {
                        iterator.remove()
                    }
                }
            }
        }
    }
}
