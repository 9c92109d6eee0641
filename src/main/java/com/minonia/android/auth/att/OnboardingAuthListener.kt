/*
 * All handling is gated on the onboardingRefresh feature flag; with it off, deliverResult only
 * logs. A null result goes through setRefreshing(false), which restarts onboarding and then exits
 * the app. The coordinator comes from its provider on each call rather than being held by the
 * listener.
 */
package com.minonia.android.auth.att

import android.content.Context
import com.google.common.base.c
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback
import javax.inject.Provider

/**
 * [AuthenticationCallback] that handles the authentication result during the onboarding refresh:
 * a result launches the completed onboarding screen, otherwise onboarding restarts and the app exits.
 */
class OnboardingAuthListener(
    private val log: Logger2,
    private var context: Context,
    private val activityLauncher: ActivityLauncher,
    private val cloudAppFeatureManager: FeatureConfig,
    private val onboardingCoordinatorProvider: Provider<OnboardingCoordinator>,
) : AuthenticationCallback {
    override fun deliverResult(result: c<*>?) {
        log.debug(TAG, "complete: $result")
        if (cloudAppFeatureManager.isFeatureEnabled("onboardingRefresh")) {
            if (result != null) {
                activityLauncher.launchOnboardingComposableActivityAuthCompleted(context)
            } else {
                setRefreshing(false)
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            // Refreshing restarts onboarding with false and leaves the app running, whereas the
            // non-refreshing path passes true and exits.
            onboardingCoordinatorProvider.get().restartOnboarding(false)
        } else {
            onboardingCoordinatorProvider.get().apply {
                restartOnboarding(true)
                exitApp()
            }
        }
    }

    companion object {
        private const val TAG = "a"
    }
}
