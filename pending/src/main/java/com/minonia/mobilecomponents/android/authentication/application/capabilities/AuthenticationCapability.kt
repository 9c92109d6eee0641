package com.minonia.mobilecomponents.android.authentication.application.capabilities

import com.minonia.mobilecomponents.android.authentication.application.AuthenticationService
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService

/**
 * Mobile Service capability, which defines Authentication internal and external capabilities
 */
class AuthenticationCapability(private val authenticationService: AuthenticationService) :
    MobileService {
    /**
     * Fixed identifier under which this capability is registered as a mobile service.
     */
    override val identifier: CapabilityIdentifier = CapabilityIdentifier("authentication_capability")

    /**
     * Has no nested capabilities, so callers walking sub-services stop here.
     */
    override fun getSubServices(): List<MobileService> = emptyList()

    /**
     * Starts enabled, and being a var it can be switched off later.
     */
    override var isEnabled: Boolean = true
}
