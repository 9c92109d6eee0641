/*
 * Pairs one ReachabilityListener with the last reachability result sent to it, so each listener
 * can be told about changes on its own terms. notifyIfChanged asks the listener which network type
 * it wants, checks that type with the monitor, and then calls networkIsReachable or
 * networkIsUnreachable.
 */
package com.minonia.android.networkmanager.reachability.utils

import com.minonia.android.networkmanager.reachability.ReachabilityListener
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor

internal class ObserverState(val observer: ReachabilityListener) {

    /**
     * Starts as null, so the first notification for a specific type always reaches the listener.
     */
    private var lastReachable: Boolean? = null

    fun notifyIfChanged(reachability : ReachabilityMonitor) {
        // Locking the wrapper makes concurrent notifications for the same listener update
        // lastReachable and call it one at a time.
        synchronized(this) {
            val reachableNetworkType = observer.getReachableNetworkType()
            val allowed = reachability.isNetworkAllowed(reachableNetworkType)

            // Observers of "Any" are told on every change, others only when reachability flips
            if (reachableNetworkType == "Any") {
                lastReachable = allowed
                if (allowed) {
                    observer.networkIsReachable(reachability)
                } else {
                    observer.networkIsUnreachable(reachability)
                }
            } else if (lastReachable != allowed) {
                lastReachable = allowed
                if (allowed) {
                    observer.networkIsReachable(reachability)
                } else {
                    observer.networkIsUnreachable(reachability)
                }
            }
        }
    }

}
