/*
 * Controls which registered VisibleCapability instances show in the top bar. The registry's list
 * is loaded lazily on first use. showCapabilities maps the requested TopBarActionCapability
 * entries to registered instances whose concrete class matches, shows those and hides every other
 * one. The two preset methods each request a fixed pair, but only when capabilityStack is
 * non-empty; otherwise they do nothing.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import android.content.Context
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import java.util.Stack

class TopBarCapabilityManager(
    context: Context,
    private val log: Logger2,
    capabilityManager: CapabilityRegistry,
) {

    /**
     * The registry is queried once, on first access, so capabilities registered after that are
     * never seen.
     */
    private val capabilities: List<VisibleCapability> by lazy {
        capabilityManager.getCapabilities(
            VisibleCapability::class.java
        )
    }
    private val capabilityStack = Stack<List<VisibleCapability>>()

    /**
     * Matching uses exact runtime class, so subclasses do not match. A duplicate request adds its
     * matches twice, and the result follows the request order.
     */
    fun filterCapabilities(capabilities: List<TopBarActionCapability>) =
        if (capabilities.isEmpty()) emptyList() else {
            mutableListOf<VisibleCapability>().apply {
                capabilities.forEach {
                    // The qualified reference is needed because the parameter shadows the property
                    // of the same name.
                    addAll(this@TopBarCapabilityManager.capabilities.filter { capability ->
                        capability.javaClass == it.capabilityClass
                    })
                }
            }
        }

    fun showBackKeyAndContextualMenuCapabilities() {
        log.d("g", "showBackKeyAndContextualMenuCapabilities size - ${capabilityStack.size}")
        if (capabilityStack.size > 0) {
            showCapabilities(
                arrayOf(
                    TopBarActionCapability.Back,
                    TopBarActionCapability.ContextualMenu
                )
            )
        }
    }

    fun showBottomBarTabTopBarCapabilities() {
        log.d("g", "showBottomBarTabTopBarCapabilities size - ${capabilityStack.size}")
        if (capabilityStack.size > 0) {
            showCapabilities(
                arrayOf(
                    TopBarActionCapability.MessageCenter,
                    TopBarActionCapability.Settings
                )
            )
        }
    }

    fun showCapabilities(capabilitys: Array<TopBarActionCapability>) {
        log.d("g", "showCapabilities ${capabilityStack.size}")
        // Locking on the cached list keeps concurrent calls from interleaving their visibility
        // changes; the first access here also triggers the lazy load.
        synchronized(capabilities) {
            val updateCapabilities = filterCapabilities(
                capabilities = capabilitys.toList()
            )
            val visibleCapabilities = capabilities.filter { it.isVisible }
            // Example: with A, B and C registered and only B matched, A and C become hidden and B
            // visible. Everything not requested is hidden.
            val removedCapabilities = capabilities.toSet() - updateCapabilities.toSet()
            removedCapabilities.forEach { it.isVisible = false }
            updateCapabilities.forEach { it.isVisible = true }
        }
    }

}
