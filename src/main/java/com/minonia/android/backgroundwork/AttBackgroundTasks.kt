/*
 * Registers the static offer provisioning background capability in a CapabilityRegistry when asked
 * for AttStaticOfferProvisioningWorker, and only if the registry does not already hold it; any
 * other class name is ignored.
 */
package com.minonia.android.backgroundwork

import com.minonia.android.staticoffer.AttStaticOfferProvisioningWorker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundCapabilityImpl
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundConstraints
import com.minonia.mobilecomponents.android.common.capabilities.background.NetworkTypeConstraint
import com.minonia.mobilecomponents.android.common.service.CapabilityError
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import java.util.concurrent.TimeUnit

class AttBackgroundTasks(private val log: Logger2) {

    private var capabilityManager: CapabilityRegistry? = null
    
    fun registerBackgroundCapability(capabilityManager: CapabilityRegistry, className: String) {
        this.capabilityManager = capabilityManager
        when (className) {
            // Matched against the worker's fully qualified class name, so a simple class name does
            // not match.
            AttStaticOfferProvisioningWorker::class.java.name -> {
                this.capabilityManager?.let { capabilityRegistry: CapabilityRegistry ->
                    try {
                        // Used as an existence check: only a ServiceNotFound from this lookup
                        // leads to adding, so repeated calls add the capability once.
                        capabilityRegistry.findCapability(CapabilityIdentifier("StaticOfferProvisioningCapability"))
                    } catch (error: CapabilityError.ServiceNotFound) {
                        // Built with the worker's class name, 2 minutes converted to 120000 ms,
                        // 0L, and constraints requiring a connected network.
                        capabilityRegistry.addCapability(BackgroundCapabilityImpl(CapabilityIdentifier("StaticOfferProvisioningCapability"),
                                AttStaticOfferProvisioningWorker::class.java.name,
                                TimeUnit.MINUTES.toMillis(2),
                                0L,
                                BackgroundConstraints(NetworkTypeConstraint.CONNECTED, false)
                        ))
                        log.e("b", "added static offer provisioning background capability")
                    }
                }
            }
            else -> {
                // no-opt
            }
        }
    }
}
