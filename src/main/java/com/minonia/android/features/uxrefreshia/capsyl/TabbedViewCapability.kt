/*
 * A toolbar capability that shows or hides a tabbed view by writing its view model's visible flag.
 * It starts enabled, has no sub-services, and takes its identifier from its own toString.
 */
package com.minonia.android.features.uxrefreshia.capsyl

import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewModel
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapability

class TabbedViewCapability : ToolbarCapability {

    /**
     * Must be assigned before setActive runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabbedViewModel: TabbedViewModel

    private val services: List<MobileService>
    private val identifier: CapabilityIdentifier
    private var enabled: Boolean

    override fun getIdentifier() = identifier

    override fun isEnabled() = enabled

    override fun setActive(isActive: Boolean) {
        tabbedViewModel.visible.value = isActive
    }

    override fun getSubServices() = services

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    init {
        services = emptyList()
        // Without an override, toString gives the class name plus a hash code, so separate
        // instances usually get different identifiers.
        identifier = CapabilityIdentifier(toString())
        enabled = true
    }
}
