/*
 * Builds an AttGetStartedOnboardingCapability from a view model factory, a NabUtil provider and an
 * application service factory. The constructor resolves nothing. Each get() call resolves all
 * three sources and returns a new capability, with no caching between calls.
 */
package com.minonia.android.features.onboarding.screens.getstarted;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory;
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.ui.application.OnboardingViewModelFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttGetStartedOnboardingCapabilityFactory implements Factory {
    private final OnboardingViewModelFactory viewModelFactory;
    private final Provider<NabUtil> nabUtilProvider;
    private final ApplicationServiceFactory authProvider;

    public AttGetStartedOnboardingCapabilityFactory(final OnboardingViewModelFactory viewModelFactory,
                                                    final Provider<NabUtil> nabUtilProvider,
                                                    final ApplicationServiceFactory authProvider) {
        this.viewModelFactory = viewModelFactory;
        this.nabUtilProvider = nabUtilProvider;
        this.authProvider = authProvider;
    }

    /**
     * Casts the view model factory result to ViewModelProvider.Factory and the service factory
     * result to OnboardingAuthPreferences, so a mismatched binding throws ClassCastException here
     * at request time. The argument order must match the capability constructor: view model
     * factory, NabUtil, preferences.
     */
    @Override
    public final Object get() {
        return new AttGetStartedOnboardingCapability((ViewModelProvider.Factory) viewModelFactory.get(), nabUtilProvider.get(), (OnboardingAuthPreferences) authProvider.get());
    }
}
