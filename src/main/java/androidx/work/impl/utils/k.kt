/*
 * Registers a callback with ConnectivityManager to follow the system's default network as it
 * changes.
 */
@file:JvmName("k")

package androidx.work.impl.utils

import android.net.ConnectivityManager

internal fun ConnectivityManager.a(networkCallback: ConnectivityManager.NetworkCallback) =
    registerDefaultNetworkCallback(networkCallback);
