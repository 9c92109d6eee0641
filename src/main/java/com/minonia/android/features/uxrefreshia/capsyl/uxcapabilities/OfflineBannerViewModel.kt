package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.networkmanager.reachability.ReachabilityListener
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor

/**
 * ViewMode responsible for collecting reachability changes.
 */
class OfflineBannerViewModel(
    private val reachability: ReachabilityMonitor,
    featureManager: FeatureConfig
): ViewModel(), ReachabilityListener {

    // Collect the updated offline status - Offline = true, Online = false
    private val offline = mutableStateOf(false)
    /**
     * Backed by Compose state so composables reading isOffline recompose when reachability
     * callbacks or refreshOffline change it.
     */
    val isOffline: Boolean
        get() = offline.value

    // Whether the offline banner feature is enabled.
    private val bannerEnabled = mutableStateOf(false)
    val isBannerEnabled: Boolean
        get() = bannerEnabled.value

    /**
     * "Any" asks to be told about reachability over any network type, matching the type
     * refreshOffline checks.
     */
    override fun getReachableNetworkType(): String = "Any"

    init {
        // The flag is read once at construction; later changes only take effect through
        // setBannerEnabled.
        setBannerEnabled(featureManager.isFeatureEnabled("offlineBannerEnabled"))
    }

    /**
     * Callbacks only arrive after this call; until then isOffline stays false unless
     * refreshOffline is called. Pair each call with stopObserving.
     */
    fun startObserving() {
        reachability.registerListener(this)
    }

    // Network lost: mark as offline
    override fun networkIsUnreachable(reachability: ReachabilityMonitor) {
        offline.value = true
    }

    // Network available: mark as online
    override fun networkIsReachable(reachability: ReachabilityMonitor) {
        offline.value = false
    }

    // Gets the current reachability status and updates the offline state.
    fun refreshOffline() {
        // Offline is the inverse of "network allowed" for any network type, so a network that
        // exists but is disallowed also counts as offline.
        offline.value = !reachability.isNetworkAllowed(
            "Any")
    }

    // Sets the feature enabled value
    fun setBannerEnabled(enabled: Boolean) {
        bannerEnabled.value = enabled
    }

    /**
     * Without this call the monitor keeps a reference to this ViewModel after its screen is gone.
     */
    fun stopObserving() {
        reachability.unregisterListener(this)
    }
}
