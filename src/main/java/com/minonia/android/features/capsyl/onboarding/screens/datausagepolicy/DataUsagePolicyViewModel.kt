/*
 * Backs the data usage policy onboarding screen: updateContent builds the screen's text from
 * resources and publishes it through model, and the other methods handle the user's actions.
 * Permissions are handled in two steps. launchPermissionRequest asks for the required permissions,
 * and its launcher's result type, a permission-to-granted map, matches what
 * handleRequiredPermission takes. That method either starts the config download and data class
 * setup, or records denials and moves on. Most collaborators go straight to OnboardingViewModel;
 * only the formatter and haptics are kept as properties here.
 */
package com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy

import android.content.Context
import android.content.res.Resources
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.MutableLiveData
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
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
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.syncdrive.android.ui.util.buildStyledText
import javax.inject.Provider

class DataUsagePolicyViewModel(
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
    val hapticFeedback: AccessibilityHaptics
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
     * Only this class can replace the value; it holds nothing until updateContent first runs, and
     * each later call sets a fresh DataUsagePolicyModel.
     */
    var model = MutableLiveData<DataUsagePolicyModel>()
        private set
    /**
     * These styled texts are kept between updateContent calls, and each starts as an empty
     * AnnotatedString.
     */
    private var privacyDisclaimerText = AnnotatedString("")
    private var permissionText = AnnotatedString("")
    /**
     * If the footer consent string is empty, updateContent leaves this unchanged, so it stays
     * empty or keeps the text from an earlier call.
     */
    private var footerConsentText = AnnotatedString("")

    /**
     * This is read once, when the view model is constructed; launchPermissionRequest always
     * launches this same array.
     */
    private val mandatoryPermissions: Array<String> = permissionManager.requiredPermissions

    /**
     * Only the permissions named in the map's keys are checked. In the else branch, only entries
     * whose value is false are marked denied: with A granted and B refused, only B is marked.
     */
    fun handleRequiredPermission(context: Context, permissionsMap: Map<String, Boolean>) {
        // This runs on every result, before the check and before either branch.
        permissionManager.notifyPermissionsChanged()
        val allGranted = permissionManager.checkPermissions(context, permissionsMap.keys.toTypedArray())
        log.d("f", "handleRequiredPermission allGranted: %b", allGranted)
        // On success this method does not navigate; it only calls downloadSncConfig and then
        // updateDataClassSettings.
        if (allGranted) {
            downloadSncConfig()
            updateDataClassSettings(context)
        } else {
            permissionsMap.forEach { (permission, granted) ->
                if (!granted) permissionManager.markPermissionDenied(
                    context,
                    permission
                )
            }
            // Denials do not block onboarding: after recording them, the flow moves to the next
            // capability with true, as onContinue does.
            navigateToNextCapability(true)
        }
    }

    fun launchPermissionRequest(
        multiplePermissionResultLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
    ) {
        // The launch always uses mandatoryPermissions, whatever the current grant state.
        multiplePermissionResultLauncher.launch(mandatoryPermissions)
    }

    fun onContinue() {
        // Analytics is tagged first, then navigation passes true, the same argument the denial
        // path uses.
        onboardingAnalytics.tagEventPermissionsTapHere()
        navigateToNextCapability(true)
    }

    /**
     * This returns a lambda instead of launching, so the privacy policy opens only when the click
     * fires; the context is captured until then.
     */
    fun onPrivacyPolicyClickHandle(context: Context): () -> Unit = { launchPrivacyPolicy(context) }

    /**
     * This must run on the main thread, because model.setValue is a LiveData main-thread call;
     * each run replaces the whole model.
     */
    fun updateContent(resources: Resources) {
        // One flag controls underlining for both the subtitle and permission texts; the footer
        // always passes true.
        val isUnderlinedTextEnabled =
            resources.getBoolean(R.bool.data_disclosure_screen_hyperlinks_underline)
        val privacyDisclaimerContent =
            resources.getString(R.string.datausagepolicy_subtitle)
        privacyDisclaimerText = buildStyledText(
            placeholderHelper.formatAppLabel(privacyDisclaimerContent),
            "PrivacyDisclaimer",
            Color(resources.getColor(R.color.commonux_link_color, null)),
            isUnderlinedTextEnabled
        )
        val permissionContent = resources.getString(R.string.datausagepolicy_permissions_subtitle)
        permissionText = buildStyledText(
            placeholderHelper.formatAppLabel(permissionContent),
            "PermissionTapHere",
            Color(
                resources.getColor(R.color.commonux_link_color, null)
            ),
            isUnderlinedTextEnabled
        )
        val footerConsentContent =
            resources.getString(R.string.datausagepolicy_footer_consent_subtitle)
        // An empty footer string skips styling and leaves footerConsentText as it was before this
        // call.
        if (footerConsentContent.isNotEmpty()) {
            footerConsentText = buildStyledText(
                placeholderHelper.formatAppLabel(footerConsentContent),
                "PrivacyDisclaimer",
                Color(
                    resources.getColor(R.color.onboarding_text_background_color, null)
                ),
                true
            )
        }
        // The icon fields are not passed, so both middle sections use their data class defaults;
        // deviceInfo's subtitle is plain formatted text, not styled.
        model.setValue(
            DataUsagePolicyModel(
                title = resources.getString(R.string.datausagepolicy_title),
                subtitle = privacyDisclaimerText,
                buttonText = resources.getString(R.string.datausagepolicy_button_text),
                footerText = resources.getString(R.string.datausagepolicy_foot_text),
                permission = DataUsagePolicyMiddleClickableModel(
                    title = resources.getString(R.string.datausagepolicy_permissions_title),
                    subtitle = permissionText,
                    iconContentDescription = resources.getString(R.string.datausagepolicy_permissions_icon_content_description)
                ),
                deviceInfo = DataUsagePolicyMiddleModel(
                    title = resources.getString(R.string.datausagepolicy_deviceinfo_title),
                    subtitle = placeholderHelper.formatAppLabel(
                        resources.getString(R.string.datausagepolicy_deviceinfo_subtitle)
                    ),
                    iconContentDescription = resources.getString(R.string.datausagepolicy_deviceinfo_icon_content_description)
                ),
                consentInfo = DataUsagePolicyConsentClickableModel(
                    title = resources.getString(R.string.datausagepolicy_footer_consent_title),
                    subtitle = footerConsentText
                )
            )
        )
    }
}
