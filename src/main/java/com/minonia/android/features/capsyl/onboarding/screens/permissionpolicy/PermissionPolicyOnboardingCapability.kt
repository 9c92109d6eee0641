/*
 * Registers the permission-policy screen as an onboarding capability, passing a fixed identifier,
 * a route name, NabUtil and the onboarding preferences to OnboardingCapability. Content gets a
 * PermissionPolicyViewModel from the supplied factory and renders PermissionPolicyView with it.
 * isRequired answers from the PermissionChecker's check over its required permissions.
 */
package com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier

/**
 * Capability for permission policy onboarding screen.
 * Requires the view model factory to be passed to it.
 */
public class PermissionPolicyOnboardingCapability(
    private val permissionPolicyViewModelFactory: ViewModelProvider.Factory,
    private val log: Logger2,
    private val application: Application,
    private val permissionManager: PermissionChecker,
    nabUtil: NabUtil,
    onBoardingPreference: OnboardingAuthPreferences
) : OnboardingCapability(
    capabilityIdentifier = CapabilityIdentifier("OnBoardingPermissionPolicyCapability"),
    capabilityName = "route_onboarding_permission_policy",
    nabUtil = nabUtil,
    onboardingPreference = onBoardingPreference
) {

    @Composable
    override fun Content() {
        // viewModel returns the instance held by the current ViewModelStoreOwner, so
        // recompositions reuse it, and the factory is called only when no instance exists yet.
        val viewModel =
            viewModel<PermissionPolicyViewModel>(
                factory = permissionPolicyViewModelFactory
            )
        PermissionPolicyView(permissionPolicyViewModel = viewModel)
    }

    override fun isRequired(): Boolean {
        // Returns the result of shouldSkip for the application and the checker's
        // requiredPermissions unchanged, after also logs it with %b.
        return permissionManager.shouldSkip(application, permissionManager.requiredPermissions).also { shouldSkip ->
            log.d("d", "shouldSkip = %b", shouldSkip)
        }
    }
}
