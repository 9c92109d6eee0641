/*
 * Internal extension wrappers that forward straight to ConnectivityManager's capability lookup and
 * callback unregistration, and to NetworkCapabilities' capability check.
 */
@file:JvmName("i")

package androidx.work.impl.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal fun ConnectivityManager.a(network: Network?) = getNetworkCapabilities(network);

internal fun NetworkCapabilities.b(capability: Int) = hasCapability(capability);

internal fun ConnectivityManager.c(networkCallback: ConnectivityManager.NetworkCallback) = unregisterNetworkCallback(networkCallback);
