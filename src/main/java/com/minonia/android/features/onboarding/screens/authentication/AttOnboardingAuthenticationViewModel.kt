/*
 * Drives the authentication step of onboarding. startAuthentication opens either a provisioning
 * screen or a Wi-Fi login, depending on the stored status code. The outcome comes back through
 * handleAuthResult, which moves onboarding forward or restarts it. A LiveData flag blocks a second
 * launch: it is set when a launch starts and cleared by a result, a back press or reset. The first
 * eleven constructor parameters go to OnboardingViewModel, and the last four are kept for this
 * class.
 */
package com.minonia.android.features.onboarding.screens.authentication

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion

class AttOnboardingAuthenticationViewModel
    constructor(
        log: Logger2,
        build: SdkVersion,
        permissionManager: PermissionRequestManager,
        apiConfigManager: SncConfigManager,
        featureManager: FeatureConfig,
        onboardingCoordinator: javax.inject.Provider<OnboardingCoordinator>,
        reachability: ReachabilityMonitor,
        sncConfigRequest: SncConfigRequest,
        activityLauncher: ActivityLauncher,
        dataClassUtils: DataClassUtils,
        onboardingAnalytics: OnboardingAnalytics,
        private val applicationAuthenticationDelegate: AuthenticationCallback,
        private val authAttConfiguration: AttAuthSettings,
        private val intentFactory: IntentFactory,
        private val packageNameHelper: AppInfo,
    ) : OnboardingViewModel(
        log,
        build,
        permissionManager,
        apiConfigManager,
        featureManager,
        reachability,
        sncConfigRequest,
        onboardingCoordinator,
        activityLauncher,
        dataClassUtils,
        onboardingAnalytics,
    ) {
        // Starts false. MutableLiveData.value may only be set on the main thread, so every method
        // that writes it must be called there.
        private val inProgress = MutableLiveData(false)

        // Does nothing while a launch is pending. For example, a statusCode of 1 or 2 starts the
        // activity named by the package name plus ".provisioning". A code of 3 or any other value
        // sets retryCount to 0 and launches the Wi-Fi login without extra data.
        fun startAuthentication(activity: Activity) {
            // Compared with false rather than negated, so a null value also blocks a start.
            if (inProgress.value == false) {
                inProgress.value = true

                val statusCode = authAttConfiguration.statusCode
                if (statusCode == 1 ||
                    statusCode == 2
                ) {
                    val intent: Intent =
                        intentFactory.createIntent(
                            packageNameHelper.prefixWithPackageName(".provisioning"),
                            false,
                        )
                    // Limits the intent to this app's own components.
                    intent.setPackage(activity.packageName)
                    log.d("b", "navigateToProvisioning $intent")
                    activity.startActivity(intent)
                } else {
                    authAttConfiguration.retryCount = 0
                    activityLauncher.launchWifiLogin(activity, null)
                }
            }
        }

        // Clears the flag first so that a restarted onboarding can launch again. An error restarts
        // onboarding and success moves to the next capability, both passing false.
        fun handleAuthResult(hasError: Boolean) {
            inProgress.value = false
            if (hasError) {
                restartOnboarding(false)
            } else {
                navigateToNextCapability(false)
            }
        }

        // Clears the flag so the next composition can launch again, and calls setRefreshing(false)
        // on the authentication delegate.
        fun onBackHandle() {
            inProgress.value = false
            applicationAuthenticationDelegate.setRefreshing(false)
        }

        // Runs the base reset, then clears the flag so that authentication can be started again.
        override fun reset() {
            super.reset()
            inProgress.value = false
        }
    }
