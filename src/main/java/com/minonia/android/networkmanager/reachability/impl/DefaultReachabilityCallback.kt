/*
 * Tracks the device's default network through ReachabilityNetworkCallback and adds the API-level
 * rule for which capabilities count as connected. On construction it first reads the current
 * active network through refreshConnectionType, so the state is set before any callback arrives.
 * It then registers itself as the default network callback.
 */
package com.minonia.android.networkmanager.reachability.impl

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_FOREGROUND
import android.os.Build
import androidx.annotation.RequiresApi
import com.minonia.android.networkmanager.reachability.utils.ReachabilityEventPublisher
import com.minonia.android.networkmanager.reachability.utils.ReachabilityHelper
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion

@Suppress("unused")
@RequiresApi(Build.VERSION_CODES.N)
internal class DefaultReachabilityCallback(
    manager: ConnectivityManager,
    private val log: Logger2,
    private val osProvider: SdkVersion,
    publisher: ReachabilityEventPublisher,
    reachabilityHelper : ReachabilityHelper
) : ReachabilityNetworkCallback(manager, log, publisher, reachabilityHelper) {

    /**
     * This runs after the superclass constructor, so the connection state and publisher are ready
     * when the refresh calls into them.
     */
    init {
        refreshConnectionType()
        // If registration throws a SecurityException, it is logged and swallowed, and the object
        // keeps the state from the initial refresh without receiving later callbacks.
        try {
            manager.registerDefaultNetworkCallback(this)
        } catch (e : SecurityException) {
            log.error("b", "registerDefaultNetworkCallback results in exception ", e)
        }
    }

    /**
     * From API 28, only networks with the foreground capability count as connected.
     */
    @SuppressLint("InlinedApi")
    override fun hasRequiredCapability(networkCapabilities: NetworkCapabilities): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
            networkCapabilities.hasCapability(NET_CAPABILITY_FOREGROUND)

}
