/*
 * Builds the text for the getting-started onboarding screen and publishes it through uiState,
 * which stays empty until onStart runs. onStart reads resource flags and strings, styles the link
 * texts into the protected fields, and then calls createUiState, which reads those fields. The
 * fields must therefore be set before the state is built. The two tap handlers read the published
 * state and pass the tapped offset to onLinkClicked from OnboardingViewModel, with a lambda that
 * launches the privacy policy or the terms of service.
 */
package com.minonia.android.features.capsyl.onboarding.screens.getstarted

import androidx.compose.ui.graphics.Color
import android.content.Context
import android.content.res.Resources
import androidx.collection.c
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.MutableLiveData
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.syncdrive.android.ui.util.buildStyledText
import com.minonia.syncdrive.android.ui.util.buildStyledTextWithCallback
import javax.inject.Provider

/**
 * Getting Started ViewModel
 */
public open class GetStartedViewModel(
    log: Logger2,
    build: SdkVersion,
    permissionManager: PermissionRequestManager,
    apiConfigManager: SncConfigManager,
    featureManager: FeatureConfig,
    private val placeholderHelper: ResourceFormatter,
    onboardingCoordinator: Provider<OnboardingCoordinator>,
    reachability: ReachabilityMonitor,
    sncConfigRequest: SncConfigRequest,
    activityLauncher: ActivityLauncher,
    dataClassUtils: DataClassUtils,
    onboardingAnalytics: OnboardingAnalytics,
    private val onBoardingPreference: OnboardingAuthPreferences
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
    onboardingAnalytics
) {
    /**
     * Holds no value until onStart calls setValue, and the tap handlers do nothing while it is
     * null.
     */
    val uiState: MutableLiveData<GetStartedUiState> = MutableLiveData()

    /**
     * The four texts start empty, only this class can assign them, and subclasses can read them.
     * onStart overwrites only the texts its resource flags select, so a skipped text keeps its
     * earlier value, which is empty on the first call.
     */
    protected var learnMoreText: AnnotatedString = AnnotatedString("")
        private set
    protected var termsAndConditionText: AnnotatedString = AnnotatedString("")
        private set
    protected var privacyPolicyText: AnnotatedString = AnnotatedString("")
        private set
    protected var activateFreeAccountText: AnnotatedString = AnnotatedString("")
        private set

    /**
     * This functions prepares UI state
     */
    open fun createUiState(context: Context): GetStartedUiState {
        // Reads the styled texts from the fields instead of building them, so a call before
        // onStart gives empty terms, privacy and free-account texts. The title is the splash
        // message after formatAppLabel has processed it.
        val resources: Resources = context.resources
        val splashMessage = resources.getString(R.string.splash_screen_message)
        val title: String = placeholderHelper.formatAppLabel(originalText = splashMessage)

        val subtitle: String = resources.getString(R.string.getstartedview_subtitle)

        /* Start button text */
        val startButtonText: String = resources.getString(R.string.getstarted_button_text)
        return GetStartedUiState(
            title = title,
            learnMoreText = AnnotatedString(""),
            subtitle = subtitle,
            startButtonText = startButtonText,
            termsAndConditionText = termsAndConditionText,
            privacyPolicyText = privacyPolicyText,
            activateFreeAccountText = activateFreeAccountText
        )
    }

    /**
     * This method is called when the user clicks on "PRIVACY POLICY" text on Getting Started page
     */
    public fun onLearnMoreHandle(position: Int, context: Context) {
        // The initializer still refers to the uiState property, because the local name is not in
        // scope until its declaration ends. Inside let, the local is used as non-null.
        val uiState = uiState.value
        uiState?.let {
            // position is passed as both ends of the range, so onLinkClicked gets the single
            // tapped offset within the published privacyPolicyText.
            onLinkClicked(
                text = uiState.privacyPolicyText,
                startIndex = position,
                endIndex = position
            ) { launchPrivacyPolicy(context) }
        }
    }

    /*
    * This method is called when the user clicks on "Get Started" button
    */
    public fun onStart(context: Context) {
        onBoardingPreference.setOnBoardingFlowStatus(false)
        val resources: Resources = context.resources
        // getColor with a null theme resolves the color without theme attributes, and Color takes
        // that packed ARGB int.
        val linkColor = Color(resources.getColor(R.color.commonux_link_color, null))
        val showOnlyPrivacyPolicy =
            resources.getBoolean(R.bool.getstarted_show_only_privacy_policy)
        // When the flag is true, only privacyPolicyText is rebuilt, as one string styled with a
        // callback, and termsAndConditionText is left unchanged. When the flag is false, both
        // texts are rebuilt with string tags instead of a callback.
        if (showOnlyPrivacyPolicy) {
            val subtitle = resources.getString(R.string.getstartedview_subtitle)
            val subtitle2 = resources.getString(R.string.getstartedview_learn_more)
            // The two strings are joined with one space, so a subtitle "A" and a learn-more text
            // "B" give "A B".
            val splitText = "$subtitle $subtitle2"

            privacyPolicyText = buildStyledTextWithCallback(
                text = splitText,
                linkColor = linkColor,
                underline = false,
            ) { launchPrivacyPolicy(context) }
        } else {
            val termsAndConditionsText =
                resources.getString(R.string.getstartedview_terms_and_conditions)
            termsAndConditionText = buildStyledText(
                text = termsAndConditionsText,
                tag = "GetStartedTermsAndConditionTapHere",
                linkColor = linkColor,
                underline = false
            )
            val privacyPolicyTextFinal =
                resources.getString(R.string.getstartedview_privacy_policy)
            privacyPolicyText = buildStyledText(
                text = privacyPolicyTextFinal,
                tag = "GetStartedPrivacyPolicyTapHere",
                linkColor = linkColor,
                underline = false
            )
        }

        // This flag is checked separately from the branch above, so the free-account text can
        // appear with either link layout.
        if(resources.getBoolean(R.bool.getstarted_show_free_cloud_account_text)){
            val activateFreeCloudAccountText =
                resources.getString(R.string.activate_free_cloud_account_message)
            activateFreeAccountText = buildStyledText(
                text = activateFreeCloudAccountText,
                tag = "GetStartedPrivacyPolicyTapHere",
                linkColor = linkColor,
                underline = false
            )
        }
        // The state is built last so that it captures the texts assigned above. setValue is
        // LiveData's main-thread setter, so onStart must run on the main thread.
        val uiState = createUiState(context)
        this.uiState.setValue(uiState)
    }

    /**
     * This method is called when the user clicks on "TERMS&CONDITIONS" text on Getting Started page
     */
    public fun onTermsAndConditionsHandle(position: Int, context: Context) {
        val uiState = uiState.value
        uiState?.let {
            // Uses the same offset handling as onLearnMoreHandle, applied to
            // termsAndConditionText, which onStart does not rebuild in the privacy-only layout.
            onLinkClicked(
                text = uiState.termsAndConditionText,
                startIndex = position,
                endIndex = position
            ) { launchTermsOfService(context = context) }
        }
    }
}
