package com.minonia.android.userprofilesdk.network

/**
 * What the profile service needs from the app: the network state, the signed-in user and how
 * often the profile list is fetched again.
 */
interface UserProfileServiceConfiguration {

    fun isNetworkAvailable(): Boolean

    /** Milliseconds after the last successful fetch before the profile list is fetched again. */
    fun getPollingPeriod(): Long

    fun getCurrentUserLcid(): String
}
