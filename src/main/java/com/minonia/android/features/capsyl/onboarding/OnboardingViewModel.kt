/*
 * Backs each onboarding step with shared state and actions. Two LiveData fields report whether a
 * config download is running and which error dialog, if any, to show. Navigation calls go to an
 * OnboardingCoordinator fetched from its Provider on each call. A config download starts in
 * downloadSncConfig, which passes this object as the ConfigurationUpdateListener. It ends in
 * configurationUpdated, which clears the download flag and then either moves to the next
 * capability or raises an error. The companion holds static helpers for link text and for
 * dispatching permission requests.
 */
package com.minonia.android.features.capsyl.onboarding

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.activity.ComponentActivity
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.permission.PermissionRequest
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mockable.android.os.SdkVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext

open class OnboardingViewModel (
    protected val log: Logger2,
    protected val buildInfo: SdkVersion,
    val permissionManager: PermissionRequestManager,
    val apiConfigManager: SncConfigManager,
    val featureManager: FeatureConfig,
    private val reachability: ReachabilityMonitor,
    private val sncConfigRequest: SncConfigRequest,
    private val onboardingCoordinator: Provider<OnboardingCoordinator>,
    val activityLauncher: ActivityLauncher,
    private val dataClassUtils: DataClassUtils,
    protected val onboardingAnalytics: OnboardingAnalytics
) : ViewModel(), CoroutineScope, ConfigurationUpdateListener {

    /**
     * Coroutines launched by this scope, such as the navigation in configurationUpdated, run on
     * the main thread.
     */
    final override val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * Set to true only when a download is started, and back to false in configurationUpdated and
     * reset. The setter is private, so other classes can only observe it.
     */
    var downloading = MutableLiveData(false)
        private set
    /**
     * Null means no dialog is shown. downloadSncConfig (offline), onStepFailed and a failed
     * configurationUpdated set it. dismissErrorDialog and reset clear it.
     */
    var errorDialog = MutableLiveData<OnboardingDialogError?>(null)
        private set

    /**
     * Hands the already built instance to ViewModelProvider whatever modelClass is asked for, so
     * the provider keeps this exact object.
     */
    class Factory(private val viewModel: OnboardingViewModel) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }

    companion object {
        /**
         * Returns the content description for a link text, or an empty string if it cannot be built.
         */
        @JvmStatic
        fun getLinkContentDescription(text: AnnotatedString, resources: Resources): String {
            // Empty text makes last() throw, which the catch turns into "". Text ending in '.'
            // uses the plain resource; any other text, such as "Privacy policy", uses the
            // with_period resource. The text is passed as the format argument.
            return try {
                if (text.last() == '.') {
                    resources.getString(R.string.link_text_content_description_tap_to_activate, text)
                } else {
                    resources.getString(R.string.link_text_content_description_tap_to_activate_with_period, text)
                }
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Invokes [onClick] when the text has a string annotation in the given range.
         *
         * @param text The annotated text with the links to handle.
         * @param startIndex The start of the range to look up.
         * @param endIndex The end of the range to look up.
         * @param onClick Callback invoked if an annotation is found in the range.
         */
         @JvmStatic
         fun onLinkClicked(text: AnnotatedString, startIndex: Int, endIndex: Int, onClick: () -> Unit) {
            // Annotations of any tag in the range count. onClick runs at most once, however many
            // annotations are found.
            text.getStringAnnotations(startIndex, endIndex)
                .firstOrNull()?.let { onClick() }
        }

        @JvmStatic
        fun requestSettingsPrompt(
            viewModel: WhatToBackUpViewModel,
            activity: ComponentActivity,
            permissions: Array<String>
        ) {
            viewModel.log.b(
                "OnboardingViewModel",
                "requestSettingsPrompt isMandatory: false",
                *emptyArray<Any>())
            viewModel.log.b(
                "OnboardingViewModel",
                StringBuilder().append("getPermissionRequestBuild ")
                    .append("isMandatory: ").append(false).toString())
            // The request is built from the given permissions and dispatched through the
            // permission manager of the passed view model, not this one.
            val permissionRequestBuild = PermissionRequest.PermissionRequestBuilder(6)
                .apply { addPermissions(*permissions) }
                .build()
            viewModel.permissionManager.dispatchPermissionRequest(activity, permissionRequestBuild)
        }
    }

    /* Error dialog confirmation. */
    fun dismissErrorDialog(activity: Activity?) {
        log.d("OnboardingViewModel", "dismissErrorDialog($activity)", *emptyArray<Any>())
        // The dialog is cleared first. Only a non-null activity is then finished and followed by a
        // restart that skips navigation; a null activity only clears the dialog.
        errorDialog.value = null
        if (activity != null) {
            activity.finish()
            restartOnboarding(ignoreNavigation = true)
        }
    }

    /** Download SNC configs. */
    fun downloadSncConfig() {
        log.b("OnboardingViewModel", "downloadSncConfig", *emptyArray<Any>())
        // Offline, only the connection error is raised and no download starts. Online, downloading
        // turns true before the request, and the result arrives through configurationUpdated.
        when (reachability.isNetworkAllowed("Any")) {
            true -> {
                log.b("OnboardingViewModel", "downloadGlobalSncConfig")
                downloading.value = true

                sncConfigRequest.downloadGlobalConfig(true, this)
            }
            false -> {
                errorDialog.value = OnboardingDialogError.ERROR_CONNECTION
            }
        }
    }

    /** Launch privacy policy. */
    fun launchPrivacyPolicy(context: Context) {
        log.b("OnboardingViewModel", "launchPrivacyPolicy", *emptyArray<Any>())
        // The boolean resource is forwarded as is to choose how the launcher opens the policy.
        val terms = context.resources.getBoolean(R.bool.privacypolicy_full_url_required)
        activityLauncher.launchPrivacyPolicy(context, terms)
    }

    /** Launch terms of service. */
    fun launchTermsOfService(context: Context) {
        log.b("OnboardingViewModel", "LaunchTermsAndCondition", *emptyArray<Any>())
        activityLauncher.launchTermsOfService(context)
    }

    /* Navigate to the next capability. */
    fun navigateToNextCapability(ignoreShouldSkip: Boolean) {
        log.b(
            "OnboardingViewModel",
            "navigateToNextCapability ignoreShouldSkip: $ignoreShouldSkip",
            *emptyArray<Any>()
        )
        // The coordinator is fetched from the Provider at this call, not held, and
        // ignoreShouldSkip is passed through unchanged.
        onboardingCoordinator.get().next(ignoreShouldSkip)
    }

    /* Clears the step's transient state: no download running and no error dialog. */
    open fun reset() {
        downloading.value = false
        errorDialog.value = null
    }

    /* The step of viewModel is done; onboarding goes on with the next capability. */
    fun moveToNextStep(viewModel: OnboardingViewModel) {
        // The viewModel argument is used only in the log line. This always moves on with
        // ignoreShouldSkip false.
        log.b("OnboardingViewModel", "moveToNextStep ${viewModel.javaClass.simpleName}", *emptyArray<Any>())
        navigateToNextCapability(false)
    }

    /* The step failed; the error dialog is shown. */
    fun onStepFailed() {
        log.b("OnboardingViewModel", "onStepFailed", *emptyArray<Any>())
        errorDialog.value = OnboardingDialogError.ERROR_INITIALIZATION
    }

    /* The user left the step; it is reset so it can be started again. */
    fun onStepCancelled() {
        log.b("OnboardingViewModel", "onStepCancelled", *emptyArray<Any>())
        reset()
    }

    /* Navigate to the previous capability. */
    fun navigateToPreviousCapability() {
        log.b("OnboardingViewModel", "navigateToPreviousCapability", *emptyArray<Any>())
        onboardingCoordinator.get().previous()
    }

    fun skipCapability() {
        // Only resets the coordinator's start capability; no navigation happens here.
        onboardingCoordinator.get().resetStartCapability()
    }

    /* Restart onboarding. */
    fun restartOnboarding(ignoreNavigation: Boolean) {
        log.b(
            "OnboardingViewModel",
                "restartOnboarding ignoreNavigation: $ignoreNavigation",
                *emptyArray<Any>()
        )
        onboardingCoordinator.get().restartOnboarding(ignoreNavigation)
    }

    /** Update data class settings. */
    fun updateDataClassSettings(context: Context) {
        // Photos and videos are always set to 1, music only with media permission, and contacts
        // only when the resource flag is true. No key is set to 0 here. For example, no media
        // permission and the flag false leave only photos and videos switched on.
        log.b("OnboardingViewModel", "updateSettingsTable", *emptyArray<Any>())
        dataClassUtils.updateSettingsTable(context, "photos.sync", 1)
        dataClassUtils.updateSettingsTable(context, "videos.sync", 1)
        if (permissionManager.hasMediaPermission()) {
            dataClassUtils.updateSettingsTable(context, "music.sync", 1)
        }
        if (context.resources.getBoolean(R.bool.onboarding_select_contacts_dataclass_default)) {
            dataClassUtils.updateSettingsTable(context, "contacts.sync", 1)
        }
    }

    /* SNC configs downloaded. */
    override fun configurationUpdated(hasChange: Boolean, sncException: SncException?) {
        log.b(
            "OnboardingViewModel",
            "configurationUpdated hasChange: %b, sncException: %s",
            hasChange,
            sncException)
        // Analytics are resumed and the listener removed before the outcome is read. downloading
        // turns false on both success and failure, so the progress state ends either way.
        apiConfigManager.forceResumeAnalytics()
        sncConfigRequest.unregisterListener(true, this)
        downloading.value = false

        // hasChange only appears in the log. A null exception means success and navigates through
        // a coroutine on the main dispatcher; any exception raises the initialization error
        // instead.
        when (sncException) {
            null -> launch { navigateToNextCapability(false) }
            else -> {
                log.d("OnboardingViewModel", "onSncConfigDownloadError SNC Config download")
                errorDialog.value = OnboardingDialogError.ERROR_INITIALIZATION
            }
        }
    }

    /* OnboardingViewModel is being removed. */
    override fun onCleared() {
        log.b("OnboardingViewModel", "onCleared", *emptyArray<Any>())
        // Removes this listener in case a download is still pending when the model is cleared.
        sncConfigRequest.unregisterListener(true, this)
    }

    fun canRequestPermission(
        activity: ComponentActivity,
        permissions: Array<String>
    ) : Boolean {
        log.b("OnboardingViewModel", "canRequestPermission", *emptyArray<Any>())
        // Returns the manager's rationale answer for these permissions unchanged.
        return permissionManager.shouldShowRationale(activity, permissions)
    }
}
