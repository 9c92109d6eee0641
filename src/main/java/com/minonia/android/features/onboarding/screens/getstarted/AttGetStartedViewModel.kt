/*
 * Extends the shared get-started view model with two login links and a privacy-choices link.
 * createUiState builds the three clickable texts, resets attConfiguration.retryCount to 0 and
 * returns an AttGetStartedModel that combines them with the base texts. Clicking a login link
 * calls selectLoginType, which stores 1 or 2 in retryCount, logs the choice and navigates on. The
 * get-started button goes through onGetStartedClicked, which logs and navigates without touching
 * retryCount. trackLoginType sends every choice to two analytics services with the same event and
 * attributes.
 */
package com.minonia.android.features.onboarding.screens.getstarted

import androidx.compose.ui.graphics.Color
import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.features.capsyl.onboarding.screens.getstarted.GetStartedUiState
import com.minonia.android.features.capsyl.onboarding.screens.getstarted.GetStartedViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.syncdrive.android.ui.util.buildStyledTextWithCallback
import javax.inject.Provider

/**
 * Most constructor arguments are forwarded unchanged to GetStartedViewModel. Only the two
 * analytics services are kept as properties here, and authAttConfiguration is stored as
 * attConfiguration instead of being passed up.
 */
class AttGetStartedViewModel(
    log: Logger2,
    build: SdkVersion,
    permissionManager: PermissionRequestManager,
    apiConfigManager: SncConfigManager,
    featureManager: FeatureConfig,
    placeholderHelper: ResourceFormatter,
    onboardingCoordinator: Provider<OnboardingCoordinator>,
    reachability: ReachabilityMonitor,
    sncConfigRequest: SncConfigRequest,
    activityLauncher: ActivityLauncher,
    dataClassUtils: DataClassUtils,
    onboardingAnalytics: OnboardingAnalytics,
    authAttConfiguration: AttAuthSettings,
    onboardingAuthPreference: OnboardingAuthPreferences,
    private val analyticsService: AnalyticsService,
    private val sipAnalytics: AnalyticsTracker,
) : GetStartedViewModel(
    log = log,
    build = build,
    permissionManager = permissionManager,
    apiConfigManager = apiConfigManager,
    featureManager = featureManager,
    placeholderHelper = placeholderHelper,
    onboardingCoordinator = onboardingCoordinator,
    reachability = reachability,
    sncConfigRequest = sncConfigRequest,
    activityLauncher = activityLauncher,
    dataClassUtils = dataClassUtils,
    onboardingAnalytics = onboardingAnalytics,
    onBoardingPreference = onboardingAuthPreference,
) {

    private val attConfiguration: AttAuthSettings = authAttConfiguration

    /**
     * Holds the most recently built link texts. They start empty, and each createUiState call
     * replaces them and returns them in the model.
     */
    private var myattLoginText = AnnotatedString("")
    private var attPrepaidLoginText = AnnotatedString("")
    private var privacyChoicesText = AnnotatedString("")

    override fun createUiState(context: Context): GetStartedUiState {
        val resources = context.resources
        // The color is read with a null theme, so the value comes from the color resource for the
        // current configuration.
        val linkColor = Color(
            resources.getColor(R.color.commonux_link_color, null)
        )

        // Each link's click lambda calls back into this view model. The texts are rebuilt on every
        // createUiState call, so they always use the current resources and link color.
        myattLoginText = buildStyledTextWithCallback(
            resources.getString(R.string.att_my_att_login),
            linkColor,
            false,
            {
                // Clicking this link takes the same path as calling selectLoginType(1) directly,
                // so retryCount becomes 1 before navigation.
                selectLoginType(1)
            }
        )
        attPrepaidLoginText =  buildStyledTextWithCallback(
            resources.getString(R.string.att_prepaid_login),
            linkColor,
            false,
            {
                selectLoginType(2)
            }
        )
        privacyChoicesText = buildStyledTextWithCallback(
            resources.getString(R.string.your_privacy_choices),
            linkColor,
            false,
            {
                // The lambda captures the context passed to createUiState, so the click
                // launches from that context.
                activityLauncher.launchDoNotSellMyInfo(context)
            }
        )
        // Cleared before the model is returned, so a selection from an earlier click does not
        // survive a rebuild. For example, after a prepaid click (2) and a rebuild, retryCount
        // reads 0 until the next link click.
        attConfiguration.retryCount = 0

        // learnMoreText, termsAndConditionText, privacyPolicyText and activateFreeAccountText are
        // not built in this method. They are passed through with whatever values they hold when it
        // runs.
        return AttGetStartedModel(
            title = resources.getString(R.string.splash_screen_message),
            subTitle = resources.getString(R.string.getstartedview_subtitle),
            learnMoreText = learnMoreText,
            getStartedText = resources.getString(R.string.getstarted_button_text),
            termsAndConditionText = termsAndConditionText,
            privacyPolicyText = privacyPolicyText,
            activateFreeAccountText = activateFreeAccountText,
            alreadyHaveAccountText = resources.getString(R.string.att_already_have_account),
            myattLoginText = myattLoginText,
            attPrepaidLoginText = attPrepaidLoginText,
            ccpaString = privacyChoicesText,
        )
    }

    // 1 is the postpaid login, 2 the prepaid login
    fun selectLoginType(type: Int) {
        // The type is written before the when, so any value ends up in retryCount, including
        // values other than 1 or 2.
        attConfiguration.retryCount = type
        // Only 1 and 2 are tracked. Any other value skips analytics but still navigates.
        when (type) {
            1 -> {
                trackLoginType("Postpaid Login")
            }
            2 -> {
                trackLoginType("Prepaid Login")
            }
        }
        navigateToNextCapability(false)
    }

    /**
     * Unlike selectLoginType, this leaves retryCount as it is, so right after createUiState it
     * stays 0.
     */
    fun onGetStartedClicked() {
        log.debug("AttGetStartedViewModel", "onAttGetStartedHandle")
        trackLoginType("Get Started")
        navigateToNextCapability(false)
    }

    /**
     * Both services get the same event resource id and a single-entry map. Its "Login Type" value
     * is the string passed in, for example "Prepaid Login" for selectLoginType(2).
     */
    fun trackLoginType(type: String) {
        val messageAttributes = mapOf(
            "Login Type" to type
        )
        analyticsService.logEventWithAttributes(
            R.string.event_provisioning_get_started_screen,
            messageAttributes
        )
        // The second service also receives the literal "sipEnabled" alongside the same attributes.
        sipAnalytics.trackCodedEvent(
            R.string.event_provisioning_get_started_screen,
            "sipEnabled",
            messageAttributes
        )
    }
}
