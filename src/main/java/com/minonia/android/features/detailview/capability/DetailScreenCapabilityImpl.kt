/*
 * Registers the wrapped detail-screen capability with the registry when prepare runs.
 * applyIdentifier removes whatever the registry holds under that capability's identifier, read at
 * the moment of the call.
 */
package com.minonia.android.features.detailview.capability

import com.minonia.android.features.capsyl.capability.CapabilityLifecycle
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.detailview.capability.DetailScreenCapability

class DetailScreenCapabilityImpl(private val detailScreenCapability: DetailScreenCapability, private val capabilityManager: CapabilityRegistry) : CapabilityLifecycle {

    fun applyIdentifier() {
        val currentIdentifier = detailScreenCapability.identifier
        capabilityManager.removeCapability(currentIdentifier)
    }

    override fun prepare() {
        capabilityManager.addCapability(detailScreenCapability)
    }

}
