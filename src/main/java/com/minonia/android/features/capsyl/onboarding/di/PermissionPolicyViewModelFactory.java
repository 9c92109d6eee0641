/*
 * Each get() takes a PermissionPolicyViewModel from the held MultiFeatureFactory and returns it
 * inside a new OnboardingViewModel.Factory, which PermissionPolicyOnboardingCapabilityFactory
 * reads as its ViewModelProvider.Factory.
 */
package com.minonia.android.features.capsyl.onboarding.di;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiFeatureFactory;
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel;
import com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy.PermissionPolicyViewModel;

public final class PermissionPolicyViewModelFactory implements dagger.internal.Factory {

    private final MultiFeatureFactory userProvider;

    public PermissionPolicyViewModelFactory(final OnboardingModule module, final MultiFeatureFactory userProvider) {
        this.userProvider = userProvider;
    }

    @Override
    public final Object get() {
        // Fails with ClassCastException unless MultiFeatureFactory.get() returns a
        // PermissionPolicyViewModel.
        final PermissionPolicyViewModel viewModel = (PermissionPolicyViewModel) this.userProvider.get();
        return new OnboardingViewModel.Factory(viewModel);
    }
}
