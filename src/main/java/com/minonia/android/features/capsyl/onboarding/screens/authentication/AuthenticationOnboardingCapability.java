/*
 * Abstract onboarding capability that hands its four constructor arguments unchanged to
 * OnboardingCapability and adds one abstract hook taking a boolean.
 */
package com.minonia.android.features.capsyl.onboarding.screens.authentication;

import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability;

public abstract class AuthenticationOnboardingCapability extends OnboardingCapability {
    /**
     * Subclasses decide what the flag means, and nothing in this class calls the hook.
     */
    public abstract void onAuthenticationComplete(boolean enabled);

    public AuthenticationOnboardingCapability(com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier serviceConfiguration, String name, NabUtil nabUtil, OnboardingAuthPreferences authenticationManager) {
        super(serviceConfiguration, name, nabUtil, authenticationManager);
    }
}
