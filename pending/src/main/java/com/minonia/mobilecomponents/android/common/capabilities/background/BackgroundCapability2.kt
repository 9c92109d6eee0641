package com.minonia.mobilecomponents.android.common.capabilities.background

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService

class BackgroundCapability2(
    override val identifier: CapabilityIdentifier,
    override val workName: String,
    override val repeatIntervalMillis: Long,
    override val delayMillis: Long,
    override val constraints: BackgroundConstraints
) : BackgroundCapability {
    /**
     * The tag is the identifier's raw value, so two capabilities with equal identifiers share a
     * tag.
     */
    override val tag: String
        get() = identifier.rawValue

    override val subServices: List<MobileService>
        get() = emptyList()

    /**
     * Starts enabled; the registry's enabled list includes this capability until it is switched
     * off.
     */
    override var isEnabled: Boolean = true
}
