/*
 * Registers the what-to-back-up step as an onboarding capability with a fixed identifier and route
 * name. The step is required only when nabUtil reports a provisioned state, and its content gets a
 * WhatToBackUpViewModel from the injected factory and passes it to showWhatToBackUpView.
 */
package com.minonia.android.features.capsyl.onboarding.screens.whattobackup

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier

internal class WhatToBackUpOnboardingCapability(
    private val whatToBackUpViewModelFactory: ViewModelProvider.Factory,
    private val nabUtil: NabUtil,
    onBoardingPreference: OnboardingAuthPreferences,
) : OnboardingCapability(
    capabilityIdentifier = CapabilityIdentifier("OnBoardingWhatToBackUpCapability"),
    capabilityName = "route_onboarding_what_to_backup",
    nabUtil = nabUtil,
    onboardingPreference = onBoardingPreference
) {

    override fun isRequired(): Boolean = nabUtil.isStateProvisioned()

    @Composable
    override fun Content() {
        // viewModel scopes the instance to the current ViewModelStoreOwner, so recompositions
        // reuse it instead of calling the factory again.
        val whatToBackUpViewModel: WhatToBackUpViewModel = viewModel(
            factory = whatToBackUpViewModelFactory
        )
        showWhatToBackUpView(whatToBackUpViewModel = whatToBackUpViewModel)
    }
}
