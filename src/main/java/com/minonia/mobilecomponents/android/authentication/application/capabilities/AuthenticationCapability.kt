package com.minonia.mobilecomponents.android.authentication.application.capabilities

import androidx.browser.customtabs.CustomTabsIntent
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
    private val identifier: CapabilityIdentifier = CapabilityIdentifier("authentication_capability")

    override fun getIdentifier(): CapabilityIdentifier = identifier

    /**
     * Has no nested capabilities, so callers walking sub-services stop here.
     */
    override fun getSubServices(): List<MobileService> = emptyList()

    /**
     * Starts enabled, and being a var it can be switched off later.
     */
    private var enabled: Boolean = true

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    /**
     * Starts the authentication through the service; the callback gets the url and the in-app
     * browser intent to open it with.
     */
    fun authenticate(callback: (String, CustomTabsIntent) -> Unit) {
        authenticationService.authenticate(callback)
    }

    /**
     * Releases the authentication in progress.
     */
    fun release() {
        authenticationService.release()
    }
}
