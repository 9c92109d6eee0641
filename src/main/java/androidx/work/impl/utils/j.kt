/*
 * Returns the ConnectivityManager's currently active default network, which may be null.
 */
@file:JvmName("j")

package androidx.work.impl.utils

import android.net.ConnectivityManager

internal fun ConnectivityManager.a() = activeNetwork
