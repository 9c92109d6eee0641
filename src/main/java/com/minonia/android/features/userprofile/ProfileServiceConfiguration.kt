package com.minonia.android.features.userprofile

import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.userprofilesdk.network.UserProfileServiceConfiguration

/**
 * What the user profile service needs from the app: whether any network is reachable, the
 * signed-in user's lcid (the user uid, as the family share asks for the user's profile) and how
 * long the members' profile list stays fresh.
 */
class ProfileServiceConfiguration(
    private val reachability: ReachabilityChecker,
    private val authenticationManager: AuthenticationManager
) : UserProfileServiceConfiguration {

    override fun isNetworkAvailable(): Boolean = reachability.isReachable("Any")

    /** No refresh interval is configured, so each list request goes to the profile server. */
    override fun getPollingPeriod(): Long = 0L

    override fun getCurrentUserLcid(): String = authenticationManager.getUserUid()
}
