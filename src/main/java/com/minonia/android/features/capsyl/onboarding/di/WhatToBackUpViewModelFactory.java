/*
 * Every get() obtains a WhatToBackUpViewModel from the held AssetScanningMediaManagerFactory and
 * returns a new OnboardingViewModel.Factory around it. WhatToBackUpOnboardingCapabilityFactory
 * consumes that result as its ViewModelProvider.Factory.
 */
package com.minonia.android.features.capsyl.onboarding.di;

import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManagerFactory;
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel;
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpViewModel;

public final class WhatToBackUpViewModelFactory implements dagger.internal.Factory {

    private final AssetScanningMediaManagerFactory descriptionProvider;

    public WhatToBackUpViewModelFactory(final OnboardingModule module, final AssetScanningMediaManagerFactory descriptionProvider) {
        this.descriptionProvider = descriptionProvider;
    }

    @Override
    public final Object get() {
        // AssetScanningMediaManagerFactory.get() must yield a WhatToBackUpViewModel, or this cast
        // throws ClassCastException.
        final WhatToBackUpViewModel viewModel = (WhatToBackUpViewModel) this.descriptionProvider.get();
        return new OnboardingViewModel.Factory(viewModel);
    }
}
