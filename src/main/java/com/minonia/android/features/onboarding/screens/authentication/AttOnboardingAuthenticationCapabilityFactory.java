/*
 * Builds an AttOnboardingAuthenticationCapability from four injected sources. The constructor only
 * stores them. Each get() call resolves every source at that moment and passes the results by
 * position, so every call makes a new capability. Two of the sources are factories whose results
 * are cast: the view model factory to ViewModelProvider.Factory, and the application service
 * factory to OnboardingAuthPreferences.
 */
package com.minonia.android.features.onboarding.screens.authentication;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory;
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.ui.application.OnboardingViewModelFactory2;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttOnboardingAuthenticationCapabilityFactory implements Factory {
    private final OnboardingViewModelFactory2 viewModelFactory;
    private final Provider<Logger2> utilsProvider;
    private final Provider<NabUtil> nabUtilProvider;
    private final ApplicationServiceFactory authProvider;

    public AttOnboardingAuthenticationCapabilityFactory(final OnboardingViewModelFactory2 viewModelFactory,
                                                        final Provider<Logger2> utilsProvider,
                                                        final Provider<NabUtil> nabUtilProvider,
                                                        final ApplicationServiceFactory authProvider) {
        this.viewModelFactory = viewModelFactory;
        this.utilsProvider = utilsProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.authProvider = authProvider;
    }

    /**
     * If either factory returns something that does not match its cast target, this throws
     * ClassCastException when the capability is requested, not when the factory is built; the
     * logger and NabUtil providers are each called once per invocation.
     */
    @Override
    public final Object get() {
        return new AttOnboardingAuthenticationCapability((ViewModelProvider.Factory) viewModelFactory.get(), utilsProvider.get(), nabUtilProvider.get(), (OnboardingAuthPreferences) authProvider.get());
    }
}
