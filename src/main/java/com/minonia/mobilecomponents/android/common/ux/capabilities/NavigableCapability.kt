package com.minonia.mobilecomponents.android.common.ux.capabilities

import com.minonia.mobilecomponents.android.common.service.MobileService

/**
 * A capability reached through a navigation route; its display info gives the title shown in the
 * action bar while it is displayed.
 */
interface NavigableCapability : MobileService {

    fun getRoute(): String?

    fun getDisplayInfo(): CapabilityLayout

    /** The offline banner is shown while this capability is displayed; off unless it says so. */
    fun isOfflineBannerEnabled(): Boolean = false
}
