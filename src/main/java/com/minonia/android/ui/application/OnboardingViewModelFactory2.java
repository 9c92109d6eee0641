/*
 * Builds an OnboardingViewModel.Factory around the authentication view model supplied by an
 * injected factory.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel;
import com.minonia.android.features.onboarding.screens.authentication.AttOnboardingAuthenticationViewModel;
import com.minonia.android.features.onboarding.screens.authentication.AttOnboardingAuthenticationViewModelFactory;

public final class OnboardingViewModelFactory2 implements dagger.internal.Factory
{
    private final AttOnboardingAuthenticationViewModelFactory authenticationProvider;
    
    /**
     * The ApplicationMarker argument is accepted but neither stored nor used.
     */
    public OnboardingViewModelFactory2(final ApplicationMarker applicationMarker, final AttOnboardingAuthenticationViewModelFactory authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }
    
    @Override
    public final Object get() {
        // Each get builds a new Factory and calls the authentication factory again, casting its
        // result to AttOnboardingAuthenticationViewModel.
        return new OnboardingViewModel.Factory((AttOnboardingAuthenticationViewModel)this.authenticationProvider.get());
    }
}
