/*
 * Gives UX capabilities default service behavior: an identifier built from the instance's string
 * form, and no sub-services.
 */
package com.minonia.mobilecomponents.android.common.ux.capabilities

import androidx.compose.runtime.Composable
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService

interface UxCapability : MobileService {
    // Implementations override one of the two names; each falls back to the other.
    @Composable fun Content() { ContentView() }
    @Composable fun ContentView() { Content() }

    override fun getIdentifier(): CapabilityIdentifier = identifierOf(this)
    override fun getSubServices(): List<MobileService> = emptyCapabilities()

    companion object Defaults {
        // Relies on toString, so with the default Any.toString the identifier includes a hash code
        // and differs per instance.
        fun identifierOf(capability: UxCapability): CapabilityIdentifier = CapabilityIdentifier(capability.toString())
        fun emptyCapabilities(): List<MobileService> = emptyList()
    }
}
