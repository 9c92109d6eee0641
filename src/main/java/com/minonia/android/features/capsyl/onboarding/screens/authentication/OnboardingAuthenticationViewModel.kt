/*
 * Runs the authentication step of onboarding as a small state machine. onContinueClicked calls the
 * authentication capability. Its URL callback passes the URL to the UI through uriCallback and
 * marks the flow as loading. The flow ends through onAuthenticationFinished, which moves to the
 * next step or fails, or through onAuthenticationCancelled; both clear the loading flag. reset
 * releases the capability and drops the UI callback.
 */
package com.minonia.android.features.capsyl.onboarding.screens.authentication

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.MutableLiveData
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.application.capabilities.AuthenticationCapability
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Provider

class OnboardingAuthenticationViewModel(
    log: Logger2,
    build: SdkVersion,
    permissionManager: PermissionRequestManager,
    apiConfigManager: AppConfig,
    featureManager: FeatureConfig,
    onboardingCoordinator: Provider<OnboardingCoordinator>,
    reachability: ReachabilityMonitor,
    sncConfigRequest: SncConfigRequest,
    activityLauncher: ActivityLauncher,
    dataClassUtils: DataClassUtils,
    onboardingAnalytics: OnboardingAnalytics,
    authenticationCapability: AuthenticationCapability
    ) : OnboardingViewModel(
    log = log,
    buildInfo = build,
    permissionManager = permissionManager,
    apiConfigManager = apiConfigManager,
    featureManager = featureManager,
    reachability = reachability,
    sncConfigRequest = sncConfigRequest,
    onboardingCoordinator = onboardingCoordinator,
    activityLauncher = activityLauncher,
    dataClassUtils = dataClassUtils,
    onboardingAnalytics = onboardingAnalytics
) {

    /**
     * Capability
     */
    private val authCapability = authenticationCapability

    /**
     * Whether the in-app browser is currently showing the authentication.
     */
    private var loadingState = MutableLiveData<Boolean>(false)

    /**
     * Callback to configure the in-app browser (CustomTabsIntent).
     */
    private var uriCallback: ((Uri, CustomTabsIntent) -> Unit)? = null

    /**
     * The base reset runs first, then the capability is released and the loading flag cleared. The
     * callback is dropped last, so no URL reaches the UI until setUriCallback is called again.
     */
    override fun reset() {
        super.reset()
        authCapability.release()
        loadingState.postValue(false)
        uriCallback = null
    }

    /**
     * Callback from the authentication service with the url to open in the in-app browser.
     */
    fun authenticationServiceCallback(uri: String, customTabsIntent: CustomTabsIntent) {
        log.d("OnboardingAuthenticationViewModel", "openCustomTabs")

        // With no callback set, the URL is ignored.
        uriCallback?.let {
            it(Uri.parse(uri), customTabsIntent)
        }
        // The flag is set even when no callback ran, so onContinueClicked will not restart
        // authentication until the flow finishes, is cancelled or is reset.
        loadingState.postValue(true)
    }

    /**
     * Is called when the in-app browser flow has finished.
     */
    fun onAuthenticationFinished(success:Boolean) {
        loadingState.postValue(false)
        // On success the base class moves to the next step with this view model; otherwise the
        // step is reported as failed.
        if (success) moveToNextStep(this) else onStepFailed()
    }

    fun onAuthenticationCancelled() {
        loadingState.postValue(false)
        onStepCancelled()
    }

    /**
     * Starts the authentication unless it is already in progress.
     */
    fun onContinueClicked() {
        // postValue sets the value later on the main thread, so a check right after a post can
        // still see the old value. A null value does not start authentication.
        if (loadingState.value == false) {
            startAuthenticationService()
        }
    }

    /**
     * Callback to configure the in-app browser (CustomTabsIntent).
     */
    fun setUriCallback(callback: ((Uri, CustomTabsIntent) -> Unit)?) {
        // Passing null removes the callback.
        uriCallback = callback
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Call the authentication service.
     */
    fun startAuthenticationService() {
        log.d("OnboardingAuthenticationViewModel", "startAuthenticationService")
        // Each URL the capability produces is routed through authenticationServiceCallback.
        authCapability.authenticate { url, customTabsIntent ->
            authenticationServiceCallback(url, customTabsIntent)
        }
    }
}
