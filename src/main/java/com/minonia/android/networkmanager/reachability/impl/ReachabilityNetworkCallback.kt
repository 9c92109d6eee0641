/*
 * Holds the current connection type as "None", "Cellular" or "WiFi" and answers reachability
 * queries against it. The value is set by refreshConnectionType, which reads the active network,
 * and by the onCapabilitiesChanged and onLost callbacks. Each of these goes through
 * updateConnectionType, which tells the ReachabilityEventPublisher only when the value really
 * changes. Subclasses decide through hasRequiredCapability whether a network's capabilities count
 * as connected. Listener registration is handed straight to the publisher.
 */
package com.minonia.android.networkmanager.reachability.impl

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.networkmanager.reachability.ReachabilityListener
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.networkmanager.reachability.utils.ReachabilityEventPublisher
import com.minonia.android.networkmanager.reachability.utils.ReachabilityHelper
import com.minonia.android.util.Logger2

internal abstract class ReachabilityNetworkCallback (
    private val connectivityManager: ConnectivityManager,
    private val log: Logger2,
    private val eventPublisher: ReachabilityEventPublisher,
    private val connectionTypeResolver : ReachabilityHelper
    ) : NetworkCallback(), ReachabilityMonitor, ReachabilityChecker {

    /**
     * Stays "None" until a refresh or a callback sets it.
     */
    private var currentConnectionType = "None"

    private fun updateConnectionType(type: String) {
        // An update with the same value is dropped, so repeated callbacks for an unchanged network
        // send no notifications.
        if (type != currentConnectionType) {
            currentConnectionType = type
            log.debug("a", "updateCurrentConnectionType, notifyChange with $type")
            eventPublisher.notifyChange(this)
        }
    }

    /**
     * "Any" matches any connected state: with current "WiFi", isNetworkAllowed("Any") is true, and
     * with "None" it is false. Any other type must equal the current one exactly, so "Cellular"
     * against "WiFi" is false.
     */
    final override fun isNetworkAllowed(type: String): Boolean =
        if (type == "Any") {
            currentConnectionType != "None"
        } else {
            currentConnectionType == type
        }

    final override fun isAvailable(networkType: String): Boolean = isNetworkAllowed(networkType)

    final override fun getNetworkType(): String = currentConnectionType

    final override fun registerListener(observer: ReachabilityListener) {
        eventPublisher.addObserver(observer)
    }

    final override fun unregisterListener(observer: ReachabilityListener) {
        eventPublisher.removeObserver(observer)
    }

    abstract fun hasRequiredCapability(networkCapabilities: NetworkCapabilities): Boolean

    protected fun refreshConnectionType() {
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork == null) {
            updateConnectionType("None")
            return
        }

        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // A missing capabilities object or a failed subclass check both count as disconnected.
        if (networkCapabilities == null  || !hasRequiredCapability(networkCapabilities)) {
            updateConnectionType("None")
            return
        }

        // Any network without a cellular transport is reported as "WiFi".
        updateConnectionType(if (networkCapabilities.hasTransport(TRANSPORT_CELLULAR)) "Cellular" else "WiFi")
    }

    final override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        log.debug("a", "onCapabilitiesChanged, network = $network, networkCapabilities = $networkCapabilities")
        // When the check fails, the type is left as it was rather than set to "None". Only onLost
        // or a refresh clears it.
        if (hasRequiredCapability(networkCapabilities)) {
            updateConnectionType(if (networkCapabilities.hasTransport(TRANSPORT_CELLULAR)) "Cellular" else "WiFi")
        } else {
            log.debug("a", "onCapabilitiesChanged, NET_CAPABILITY_FOREGROUND not present")
        }
    }

    /**
     * Sets "None" no matter which network was lost.
     */
    final override fun onLost(network: Network) {
        log.debug("a", "onLost, network = $network")
        updateConnectionType("None")
    }
}
