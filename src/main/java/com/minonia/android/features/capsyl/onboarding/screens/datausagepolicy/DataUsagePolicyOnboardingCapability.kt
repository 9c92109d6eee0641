/*
 * Registers the data usage policy screen as an onboarding step. It passes a fixed capability
 * identifier and route string, along with nabUtil and the preferences, to OnboardingCapability.
 * Its ContentView gets the view model from the injected factory and renders DataUsagePolicyView
 * with it.
 */
package com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier

class DataUsagePolicyOnboardingCapability(
    private val dataUsagePolicyViewModelFactory: ViewModelProvider.Factory,
    nabUtil: NabUtil,
    onBoardingPreference: OnboardingAuthPreferences,
) : OnboardingCapability(
    CapabilityIdentifier("OnBoardingDataUsagePolicyCapability"),
    "route_onboarding_data_usage_policy",
    nabUtil,
    onBoardingPreference
) {
    @Composable
    override fun ContentView() {
        // viewModel() returns the instance held by the current ViewModelStoreOwner, so the factory
        // only runs when that instance is first created and recompositions reuse it.
        val viewModel: DataUsagePolicyViewModel = viewModel(
            factory = dataUsagePolicyViewModelFactory
        )
        DataUsagePolicyView(viewModel)
    }
}
