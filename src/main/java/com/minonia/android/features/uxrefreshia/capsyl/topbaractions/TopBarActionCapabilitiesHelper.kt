package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import android.content.Context

import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability

import java.util.Stack

/**
 * Helper to deal with the [VisibleCapability]s.
 */
class TopBarActionCapabilitiesHelper(context: Context, capabilityManager: CapabilityRegistry) {
    private val allTopbarCapabilities: Lazy<List<VisibleCapability>> = lazy { capabilityManager.getCapabilities(VisibleCapability::class.java) }
    private var capabilityStack = Stack<List<VisibleCapability>>()

    /**
     * Return all [VisibleCapability]s provided by the capability manager.
     */
    fun getAllCapabilities() = allTopbarCapabilities.value

    /**
     * Pulls up the previous set of capabilities and sets [VisibleCapability.isVisible] value.
     * The current visible capability is lost at this point.
     */
    fun restorePreviousCapabilities() {
        // Popping an empty Stack would throw, so restoring with nothing saved is a no-op.
        if (capabilityStack.size == 0) return

        val prevCapabilities = capabilityStack.pop()

        // Show the previous capabilities.
        prevCapabilities.forEach { it.isVisible = true }

        // Make sure the rest of the capabilities are not visible
        val otherCapabilities = getAllCapabilities().toSet() subtract prevCapabilities.toSet()
        // Everything not in the restored set is hidden, so the screen shows exactly the saved set.
        otherCapabilities.forEach { it.isVisible = false }
    }

    /**
     * Displays the "Back" and "Contextual Menu" capabilities and hide all others.
     */
    fun showBackAndContextualMenu() {
        // With an empty stack there is no pushed state to return to, so the call is ignored.
        if (capabilityStack.size > 0) {
            applyCapabilities(arrayOf(TopBarActionCapability.Back, TopBarActionCapability.ContextualMenu), false)
        }
    }

    /**
     * Displays 'Message Center' and 'Settings' icons.
     */
    fun showMessageCenterAndSettings() {
        if (capabilityStack.size > 0) {
            applyCapabilities(arrayOf(TopBarActionCapability.MessageCenter, TopBarActionCapability.Settings), false)
        }
    }

    /**
     * Apply [TopBarActionCapability] values to the [VisibleCapability] list.
     */
    fun applyCapabilities(capabilities: Array<TopBarActionCapability>, push: Boolean) {
        // Locks on the shared capability list so concurrent calls do not interleave their hide,
        // show and push steps.
        synchronized(getAllCapabilities()) {
            val targetCapabilities = filterByCapabilityClass(capabilities.toList())

            // Find the current visible capabilities
            val currentVisibleCapabilities = getAllCapabilities().filter { it.isVisible }

            // Hide the currently visible capabilities that do not match the new list
            val otherCapabilities = getAllCapabilities().toSet() subtract targetCapabilities.toSet()
            otherCapabilities.forEach { it.isVisible = false }

            // Now make sure the ones we want to show are set
            targetCapabilities.forEach { it.isVisible = true }

            // When push is false, the change cannot be undone by restorePreviousCapabilities.
            if (push) {
                // Push the current list onto the stack so that it can be restored later.
                capabilityStack.push(currentVisibleCapabilities)
            }
        }
    }

    /**
     * Given the list of [TopBarActionCapability] enums; return the [VisibleCapability]
     * implementations.
     */
    fun filterByCapabilityClass(capabilities: List<TopBarActionCapability>): List<VisibleCapability> {
        return when (capabilities.isEmpty()) {
            true -> listOf()
            else ->
                capabilities.flatMap { capability ->
                    getAllCapabilities().filter { it.javaClass == capability.capabilityClass }
                }
        }
    }
}
