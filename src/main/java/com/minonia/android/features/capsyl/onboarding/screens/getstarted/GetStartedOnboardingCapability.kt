/*
 * Registers the get-started onboarding screen as an onboarding capability under a fixed identifier
 * and route, and passes the NabUtil and onboarding preferences to the base class. Its content view
 * gets a GetStartedViewModel from the injected factory and renders GetStartedViewComposable with
 * it.
 */
package com.minonia.android.features.capsyl.onboarding.screens.getstarted

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier

class GetStartedOnboardingCapability(
    private val getStartedViewModelFactory: ViewModelProvider.Factory,
    private val nabUtil: NabUtil,
    onBoardingPreference: OnboardingAuthPreferences,
) : OnboardingCapability(
    CapabilityIdentifier("OnBoardingGetStartedCapability"),
    "route_onboarding_get_started",
    nabUtil,
    onBoardingPreference,
) {
    @Composable
    override fun ContentView() {
        // viewModel() returns the instance already held by the current ViewModelStoreOwner if
        // there is one, so the factory only runs when none is stored.
        val viewModel = viewModel<GetStartedViewModel>(factory = getStartedViewModelFactory)
        GetStartedViewComposable(viewModel)
    }

    override fun getNabUtil(): NabUtil = nabUtil
}
