/*
 * Supplies the get-started onboarding screen as a capability with a fixed identifier and route,
 * and passes the NAB utility and onboarding preferences to the base class. ContentView gets the
 * view model from the injected factory and hands gettingStartedView two section slots and a click
 * callback. Each slot adds a 16dp spacer and then draws its section only while the view model's
 * current UI state is an AttGetStartedModel. For any other state, only the spacer shows. Back
 * presses in the account section and the get-started click both go to the view model.
 */
package com.minonia.android.features.onboarding.screens.getstarted

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability
import com.minonia.android.features.capsyl.onboarding.screens.getstarted.gettingStartedView
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier

/**
 * Onboarding capability which provides the compose UI for the get started onboarding screen
 */
class AttGetStartedOnboardingCapability(attGetStartedViewModelFactory: ViewModelProvider.Factory,
                                        nabUtil: NabUtil,
                                        onBoardingPreference: OnboardingAuthPreferences) :
    OnboardingCapability(CapabilityIdentifier("AttOnBoardingGetStartedCapability"),
        "att_route_onboarding_get_started", nabUtil, onBoardingPreference) {
    /**
     * Kept as a property so that ContentView can reach it, because a plain constructor parameter
     * is not visible inside member functions.
     */
    private val attGetStartedViewModelFactory = attGetStartedViewModelFactory

    @Composable
    override fun ContentView() {
        // viewModel scopes the instance to the current ViewModelStoreOwner, so recompositions
        // reuse one view model and the factory builds it only the first time.
        val attGetStartedViewModel = viewModel<AttGetStartedViewModel>(factory = attGetStartedViewModelFactory)
        // The unnamed last argument is the get-started click handler.
        gettingStartedView(
            attGetStartedViewModel = attGetStartedViewModel,
            alreadyHaveAccountView = {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp)))
                val viewState = attGetStartedViewModel.uiState.value
                if (viewState is AttGetStartedModel) {
                    // The smart cast supplies the section's texts. While the state is any other
                    // type, the section is skipped, but the spacer above it still takes 16dp.
                    ShowAlreadyHaveAccountView(attGetStartedModel = viewState, attGetStartedViewModel = attGetStartedViewModel) {
                    // This trailing lambda becomes the BackHandler action in
                    // ShowAlreadyHaveAccountView, so a system back press moves to the previous
                    // capability instead of taking the default back behaviour.
                    attGetStartedViewModel.navigateToPreviousCapability()
                    }
                }
            },
            ccpaView = {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp)))
                val viewState = attGetStartedViewModel.uiState.value
                if (viewState is AttGetStartedModel) {
                    // The same type check as the account section applies here, so the CCPA row
                    // appears only for an AttGetStartedModel state.
                    ShowCcpaView(attGetStartedModel = viewState, attGetStartedViewModel = attGetStartedViewModel)
                }
            },
            { attGetStartedViewModel.onGetStartedClicked() }
        )
    }
}
