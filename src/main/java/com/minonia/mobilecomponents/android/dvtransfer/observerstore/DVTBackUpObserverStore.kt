/*
 * Fans backup events out to registered listeners, holding each through a WeakReference so being
 * registered does not keep it alive. Registration changes the list at once on the caller's thread.
 * Each event and each unregister instead launches a coroutine on the main dispatcher. That
 * coroutine takes the observers lock, copies or edits the list, and for events calls every
 * listener whose reference is still set.
 */
package com.minonia.mobilecomponents.android.dvtransfer.observerstore

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DVTBackUpObserverStore(
    coroutineContextProvider: DispatcherProvider
) : BackupListener {

    /**
     * Every read and write happens while holding this list's own monitor; entries whose listener
     * was collected are skipped when events go out.
     */
    val observers = ArrayList<WeakReference<BackupListener>>()
    private val coroutineScope = CoroutineScope(coroutineContextProvider.mainDispatcher)

    fun register(backUpObserving: BackupListener) {
        synchronized(observers) {
            // A listener already present, compared with equals, is not added a second time, so
            // each listener gets each event once.
            if (observers.none { it.get() == backUpObserving }) {
                observers.add(WeakReference(backUpObserving))
            }
        }
    }

    /**
     * Removal runs later on the main dispatcher, under the lock, so a listener may still get
     * events already queued.
     */
    fun unregister(backUpObserving: BackupListener) {
        synchronized(observers) {
            coroutineScope.launch {
                synchronized(observers) {
                    val iterator = observers.iterator()
                    while (iterator.hasNext()) {
                        val observer = iterator.next().get()
                        // Only the first matching entry is removed, which is enough because
                        // register never stores a listener twice.
                        if (observer == backUpObserving) {
                            iterator.remove()
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onBackUpStarted(backUpService: BackupManager) {
        synchronized(observers) {
            coroutineScope.launch {
                // The list is copied under the lock and the listeners are called outside it, so a
                // callback may register or unregister without altering the list being iterated.
                synchronized(observers) { observers.toList() }.forEach { it.get()?.onBackUpStarted(backUpService) }
            }
        }
    }

    override fun onBackUpCompleted(backUpService: BackupManager) {
        synchronized(observers) {
            coroutineScope.launch {
                synchronized(observers) { observers.toList() }.forEach { it.get()?.onBackUpCompleted(backUpService) }
            }
        }
    }

    override fun onBackUpFailed(backUpService: BackupManager, error: Int) {
        synchronized(observers) {
            coroutineScope.launch {
                synchronized(observers) { observers.toList() }.forEach { it.get()?.onBackUpFailed(backUpService, error) }
            }
        }
    }

    override fun onContentTransferCompleted(backUpService: BackupManager) {
        synchronized(observers) {
            coroutineScope.launch {
                synchronized(observers) { observers.toList() }.forEach { it.get()?.onContentTransferCompleted(backUpService) }
            }
        }
    }

    override fun onBackUpProgress(backUpService: BackupManager, progress: Float) {
        synchronized(observers) {
            coroutineScope.launch {
                synchronized(observers) { observers.toList() }.forEach { it.get()?.onBackUpProgress(backUpService, progress) }
            }
        }
    }
}
