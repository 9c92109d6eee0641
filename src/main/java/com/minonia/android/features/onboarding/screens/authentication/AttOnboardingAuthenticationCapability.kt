/*
 * Provides the onboarding authentication step as a capability. Its Compose content gets a view
 * model from the injected factory, starts authentication from the hosting Activity and shows the
 * shared authentication view, with back presses sent to the view model. When authentication
 * finishes, the base class calls onAuthenticationComplete, which passes the result to the view
 * model kept from the latest composition.
 */
package com.minonia.android.features.onboarding.screens.authentication

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.features.capsyl.onboarding.screens.authentication.AuthenticationOnboardingCapability
import com.minonia.android.features.capsyl.onboarding.screens.authentication.OnboardingAuthenticationView
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier

class AttOnboardingAuthenticationCapability constructor(
    private val attAuthenticationViewModelFactory: ViewModelProvider.Factory,
    private val log: Logger2,
    nabUtil: NabUtil,
    onBoardingPreference: OnboardingAuthPreferences,
) : AuthenticationOnboardingCapability(
    CapabilityIdentifier("AttOnBoardingAuthenticationCapability"),
    "att_route_onboarding_authentication",
    nabUtil,
    onBoardingPreference
) {
    /**
     * Holds the view model from the latest composition so onAuthenticationComplete can reach it;
     * stays null until Content has run, and onAuthenticationComplete then does nothing.
     */
    private var viewModel: AttOnboardingAuthenticationViewModel? = null

    /**
     * The composition's Context must be an Activity, or the cast throws. startAuthentication runs
     * on every recomposition, and the view model's in-progress flag stops repeat launches until a
     * result, a back press or a reset clears it.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current as Activity
        val viewModel: AttOnboardingAuthenticationViewModel = viewModel(factory = attAuthenticationViewModelFactory)
        this.viewModel = viewModel
        // The tag string matches the class name, so these logs can be filtered together with the
        // one in onAuthenticationComplete.
        log.d("AttOnboardingAuthenticationCapability", "ContentView: navigateToNextScreen:")
        viewModel.startAuthentication(context)

        OnboardingAuthenticationView(viewModel::onBackHandle)
    }

    /**
     * Logs the flag before forwarding, so a result that arrives before any composition still
     * leaves a trace.
     */
    override fun onAuthenticationComplete(hasError: Boolean) {
        log.d(
            "AttOnboardingAuthenticationCapability",
            "onAuthenticationComplete: hasError: $hasError"
        )
        viewModel?.handleAuthResult(hasError)
    }
}
