/*
 * On each get() call, fetches a DataUsagePolicyViewModel from the held AttFeatureFactory and wraps
 * it in a new OnboardingViewModel.Factory, which DataUsagePolicyOnboardingCapabilityFactory then
 * casts to ViewModelProvider.Factory.
 */
package com.minonia.android.features.capsyl.onboarding.di;

import com.minonia.android.authentication.att.features.AttFeatureFactory;
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel;
import com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy.DataUsagePolicyViewModel;

public final class DataUsagePolicyViewModelFactory implements dagger.internal.Factory {

    private final AttFeatureFactory authCapabilityProvider;

    public DataUsagePolicyViewModelFactory(final OnboardingModule module, final AttFeatureFactory authCapabilityProvider) {
        this.authCapabilityProvider = authCapabilityProvider;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if AttFeatureFactory.get() yields anything but a
        // DataUsagePolicyViewModel.
        final DataUsagePolicyViewModel viewModel = (DataUsagePolicyViewModel) this.authCapabilityProvider.get();
        return new OnboardingViewModel.Factory(viewModel);
    }
}
