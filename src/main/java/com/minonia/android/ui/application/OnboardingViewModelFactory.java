/*
 * Dagger factory whose get asks the injected AttGetStartedViewModelFactory for a get-started view
 * model and wraps it in a new OnboardingViewModel.Factory, so each call yields its own wrapper.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel;
import com.minonia.android.features.onboarding.screens.getstarted.AttGetStartedViewModel;
import com.minonia.android.features.onboarding.screens.getstarted.AttGetStartedViewModelFactory;

/** Provides an onboarding view model factory built around the get-started view model. */
public final class OnboardingViewModelFactory implements dagger.internal.Factory {
    private final AttGetStartedViewModelFactory provider;

    public OnboardingViewModelFactory(AppModule appModule, AttGetStartedViewModelFactory provider) {
        super();
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the factory yields anything but an
        // AttGetStartedViewModel.
        AttGetStartedViewModel model = ((AttGetStartedViewModel)this.provider.get());
        return new OnboardingViewModel.Factory(model);
    }
}
