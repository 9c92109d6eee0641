/*
 * Produces a WhatToBackUpOnboardingCapability on each get() call from a ViewModelProvider.Factory,
 * a NabUtil and OnboardingAuthPreferences, resolved in that order. The view-model factory comes
 * from WhatToBackUpViewModelFactory, which wraps the WhatToBackUpViewModel it obtains in a new
 * OnboardingViewModel.Factory, so each capability carries its own factory instance.
 */
package com.minonia.android.features.capsyl.onboarding.screens.whattobackup;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.application.AuthenticationManagerFactory;
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.features.capsyl.onboarding.di.WhatToBackUpViewModelFactory;

public final class WhatToBackUpOnboardingCapabilityFactory implements dagger.internal.Factory {

    private final WhatToBackUpViewModelFactory viewModelFactoryProvider;
    /**
     * The constructor takes a raw Provider, so a provider of the wrong element type only fails at
     * the NabUtil cast in get().
     */
    private final javax.inject.Provider<NabUtil> nabUtilProvider;
    private final AuthenticationManagerFactory authPreferencesProvider;

    public WhatToBackUpOnboardingCapabilityFactory(final WhatToBackUpViewModelFactory viewModelFactoryProvider, final javax.inject.Provider nabUtilProvider, final AuthenticationManagerFactory authPreferencesProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.authPreferencesProvider = authPreferencesProvider;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException unless OnboardingViewModel.Factory, the type returned by
        // WhatToBackUpViewModelFactory.get(), is a ViewModelProvider.Factory.
        final ViewModelProvider.Factory factory = (ViewModelProvider.Factory) this.viewModelFactoryProvider.get();
        final NabUtil nabUtil = (NabUtil) this.nabUtilProvider.get();
        final OnboardingAuthPreferences onboardingAuthPreferences = (OnboardingAuthPreferences) this.authPreferencesProvider.get();
        // The view-model factory, NabUtil and OnboardingAuthPreferences are all resolved eagerly, once
        // per capability.
        return new WhatToBackUpOnboardingCapability(factory, nabUtil, onboardingAuthPreferences);
    }
}
