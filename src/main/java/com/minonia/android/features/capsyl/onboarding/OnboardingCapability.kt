/*
 * Base for capabilities shown during onboarding. The identifier, the enabled state and the empty
 * sub-service list are final, so every subclass reports itself enabled and without sub-services.
 * isRequired and getNabUtil stay open for overriding.
 */
package com.minonia.android.features.capsyl.onboarding

import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability

/**
 * Represents a Capability that is to be displayed during the onboarding flow.
 */
abstract class OnboardingCapability (
    private val capabilityIdentifier: CapabilityIdentifier,
    val capabilityName: String,
    private val nabUtil: NabUtil,
    private val onboardingPreference: OnboardingAuthPreferences
) : UxCapability {
    final override fun getIdentifier(): CapabilityIdentifier = capabilityIdentifier

    final override fun isEnabled(): Boolean = true
    /**
     * The value is ignored, so isEnabled keeps returning true.
     */
    final override fun setEnabled(value: Boolean) {}

    final override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    /**
     * By default a capability is required exactly when the stored onboarding flow status is true.
     */
    open fun isRequired(): Boolean = onboardingPreference.getOnBoardingFlowStatus()

    /**
     * The NabUtil this capability was built with.
     */
    open fun getNabUtil(): NabUtil = nabUtil
}
