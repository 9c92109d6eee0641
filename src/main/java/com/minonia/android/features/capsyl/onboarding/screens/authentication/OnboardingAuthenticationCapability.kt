/*
 * Provides the authentication step of onboarding as Compose content. ContentView gets the view
 * model from the given factory, keeps it in a public property and points its URI callback at
 * launchCustomTab, so URLs from the view model open in a Custom Tab. Each resume asks the view
 * model to continue, which starts authentication unless it is already loading. handleAuthResult
 * passes the browser result on to the view model, and that result is dropped if ContentView has
 * not yet run.
 */
package com.minonia.android.features.capsyl.onboarding.screens.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier

class OnboardingAuthenticationCapability(
    private val authenticationViewModelFactory: ViewModelProvider.Factory,
    private val log: Logger,
    private val nabUtil: NabUtil,
    onBoardingPreference: OnboardingAuthPreferences
): OnboardingCapability(
    CapabilityIdentifier("OnBoardingAuthenticationCapability"),
    "route_onboarding_authentication",
    nabUtil,
    onBoardingPreference
) {

    /**
     * Stays null until ContentView first composes; the resume handler and handleAuthResult use
     * safe calls, so they do nothing while it is null.
     */
    var viewModel: OnboardingAuthenticationViewModel? = null
        private set

    @Composable
    @SuppressLint("ComposableNaming")
    override fun ContentView() {
        val context = LocalContext.current

        // The local view model below is not in scope yet, so this lambda reads the property, which
        // holds the view model from an earlier composition.
        OnLifecycle(onResume = {
            viewModel?.onContinueClicked()
        })

        val viewModel: OnboardingAuthenticationViewModel = viewModel(factory = authenticationViewModelFactory)
        this.viewModel = viewModel

        // This is set again on each composition, so the callback uses the context of the latest
        // composition.
        viewModel.setUriCallback { uri, customTabsIntent ->
            launchCustomTab(context, uri, customTabsIntent)
        }

        // Cancelling from the view clears the loading state and reports the step as cancelled.
        OnboardingAuthenticationView {
            viewModel.onAuthenticationCancelled()
        }
    }

    /**
     * Opens the URI in the Custom Tab that the authentication service configured.
     */
    fun launchCustomTab(context: Context, uri: Uri, customTabsIntent: CustomTabsIntent) {
        log.d("OnboardingAuthenticationCapability", "launchUrlCustomTabs")
        customTabsIntent.launchUrl(context, uri)
    }

    // -----------------------------------------------------------------------------------------
    /**
     *  Provide NabUtil through the Capability.
     */
    override fun getNabUtil(): NabUtil = nabUtil

    /**
     * Passes the result of the in-app browser flow on to the view model.
     */
    fun handleAuthResult(success: Boolean) {
        viewModel?.onAuthenticationFinished(success)
    }
}
