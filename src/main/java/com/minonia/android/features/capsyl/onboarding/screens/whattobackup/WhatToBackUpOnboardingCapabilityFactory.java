package com.minonia.android.features.capsyl.onboarding.screens.whattobackup;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.application.AuthenticationManagerFactory;
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.features.capsyl.onboarding.di.WhatToBackUpViewModelFactory;

public final class WhatToBackUpOnboardingCapabilityFactory implements dagger.internal.Factory {

    private final WhatToBackUpViewModelFactory onboardingModule;
    private final javax.inject.Provider<NabUtil> nabUtilProvider;
    private final AuthenticationManagerFactory appProvider;

    /**
     * Despite its name, module is a view-model factory provider, not a module.
     */
    public WhatToBackUpOnboardingCapabilityFactory(final WhatToBackUpViewModelFactory module, final javax.inject.Provider nabUtilProvider, final AuthenticationManagerFactory appProvider) {
        this.onboardingModule = module;
        this.nabUtilProvider = nabUtilProvider;
        this.appProvider = appProvider;
    }

    @Override
    public final Object get() {
        // Each call resolves a new view-model factory, so capabilities built from separate calls
        // never share one.
        final ViewModelProvider.Factory factory = (ViewModelProvider.Factory) this.onboardingModule.get();
        final NabUtil nabUtil = (NabUtil) this.nabUtilProvider.get();
        final OnboardingAuthPreferences onboardingAuthPreferences = (OnboardingAuthPreferences) this.appProvider.get();
        // The view-model factory, NabUtil and OnboardingAuthPreferences are all resolved eagerly, once
        // per capability.
        return new WhatToBackUpOnboardingCapability(factory, nabUtil, onboardingAuthPreferences);
    }
}
