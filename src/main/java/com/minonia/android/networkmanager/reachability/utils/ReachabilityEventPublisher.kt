/*
 * Keeps the reachability listeners, each wrapped in an ObserverState, and passes change
 * notifications on to them. notifyChange launches one coroutine per listener on the main
 * dispatcher, so listeners are called there and not on the thread that reported the change. Adding
 * and removing match listeners by equality.
 */
package com.minonia.android.networkmanager.reachability.utils

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityListener
import com.minonia.android.networkmanager.reachability.impl.ReachabilityNetworkCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

internal class ReachabilityEventPublisher (contextProvider : DispatcherProvider) {

    /**
     * The copy-on-write list lets a loop walk a snapshot while listeners are added or removed.
     */
    private val observers : CopyOnWriteArrayList<ObserverState> = CopyOnWriteArrayList()
    /**
     * SupervisorJob keeps a failure in one listener's coroutine from cancelling the scope for the
     * others.
     */
    private val mainScope by lazy { CoroutineScope(SupervisorJob() + contextProvider.mainDispatcher) }

    fun notifyChange(reachability: ReachabilityNetworkCallback) {
        synchronized(this) {
            observers.forEach {
                // Each coroutine reads the monitor's state when it runs, not when it is launched.
                mainScope.launch { it.notifyIfChanged(reachability) }
            }
        }
    }

    fun addObserver(observer: ReachabilityListener) {
        synchronized(this) {
            // A listener that is already held is ignored, so it stays in the list once and keeps
            // its lastReachable.
            val noSuchObserver = observers.none { it.observer == observer }
            if (noSuchObserver) {
                observers.add(ObserverState(observer))
            }
        }
    }

    fun removeObserver(observer: ReachabilityListener) {
        synchronized(this) {
            observers.firstOrNull{ it.observer == observer }?.let {
                observers.remove(it)
            }
        }
    }

}
