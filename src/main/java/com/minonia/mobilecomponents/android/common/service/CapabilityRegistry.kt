/*
 * Keeps the registered mobile services in insertion order and lets callers add, remove and look
 * them up by identifier or class. Add and remove run under the instance lock and invoke every
 * change callback while that lock is still held. Reads take the same lock and return copies, so
 * callers can iterate them freely. Callbacks live in their own list, guarded by their own lock.
 */
package com.minonia.mobilecomponents.android.common.service

import com.minonia.android.util.Logger2
import java.util.LinkedList

class CapabilityRegistry constructor(
    private val logger: Logger2
) {
    private val capabilities = LinkedList<MobileService>()
    private val callbacks: MutableList<() -> Unit> = ArrayList()
    private val listeners: MutableList<ServiceLifecycle> = ArrayList()

    /**
     * Iterates a copy, so a callback that calls addCallback cannot change the list being iterated.
     */
    private fun notifyCallbacks() {
        synchronized(callbacks) {
            callbacks.toList().forEach {
                it.invoke()
            }
        }
    }

    @Synchronized
    fun addCapability(capability: MobileService) {
        // Identifiers are data classes, so two with the same raw string count as a conflict.
        val conflicts = capabilities.filter { it.identifier == capability.identifier }
        if (conflicts.isNotEmpty()) {
            throw CapabilityError.ConflictingService(capability.identifier)
        }
        capabilities.add(capability)
        notifyCallbacks()
    }

    /**
     * On a conflict the capability is not added and only an error is logged; other exceptions
     * still propagate.
     */
    fun tryAddCapability(capability: MobileService) {
        try {
            addCapability(capability)
        } catch (e: CapabilityError.ConflictingService) {
            logger.error("c", "Conflicting service", e, *arrayOfNulls<Any>(0))
        }
    }

    @Synchronized
    fun removeCapability(capabilityIdentifier: CapabilityIdentifier) {
        // An unknown identifier throws ServiceNotFound here, so nothing is removed and no callback
        // runs.
        val capability: MobileService = findCapability(capabilityIdentifier)
        capabilities.remove(capability)
        notifyCallbacks()
    }

    /**
     * These reads copy the list and are synchronized, like add and remove.
     */
    @Synchronized
    fun getAllCapabilities(): List<MobileService> = capabilities.toList()

    @Synchronized
    fun getEnabledCapabilities(): List<MobileService> {
        return capabilities.toList().filter { it.isEnabled }
    }

    @Synchronized
    fun getCapabilitiesOfType(type: Class<*>): List<MobileService> {
        return capabilities.toList().filter { type.isInstance(it) }
    }

    @Synchronized
    fun findCapability(capabilityIdentifier: CapabilityIdentifier): MobileService {
        val capabilities: List<MobileService> =
            capabilities.toList()
                .filter { it.identifier == capabilityIdentifier }
        // Exactly one match is required: zero matches throws ServiceNotFound, and so do two or
        // more.
        if (capabilities.size != 1) {
            throw CapabilityError.ServiceNotFound(capabilityIdentifier)
        }
        return capabilities[0]
    }

    /**
     * The list keeps insertion order, so this returns the earliest added capability of the type.
     */
    fun <T : MobileService?> getFirstCapabilityOfType(type: Class<T>): T? {
        val capabilities: List<MobileService?> = getCapabilitiesOfType(type)
        if (capabilities.isNotEmpty()) {
            return capabilities.first() as T
        }
        return null
    }

    /** Same as findCapability. */
    fun getCapability(capabilityIdentifier: CapabilityIdentifier): MobileService = findCapability(capabilityIdentifier)

    /** The earliest added capability of the type, or null if there is none. */
    fun <T> getCapability(type: Class<T>): T? = getCapabilities(type).firstOrNull()

    /** The capabilities of the type, typed as it. */
    fun <T> getCapabilities(type: Class<T>): List<T> = getCapabilitiesOfType(type).filterIsInstance(type)

    fun addCallback(callback: () -> Unit) {
        synchronized(callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }
    }

    fun notifyListeners(capability: MobileService) {
        for (listener in listeners) {
            listener.start()
        }
    }

}
