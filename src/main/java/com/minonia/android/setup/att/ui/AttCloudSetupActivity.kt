/*
 * Entry screen for cloud setup that either hands control straight to attCloudSetup.startSetup and
 * closes, or shows a progress layout and downloads the global SNC configuration first. The
 * download result arrives through configurationUpdated, which routes to onError (start setup, tag
 * an analytics event for code "55") or onSuccess (run a LocalContentsTask, launch Wi-Fi login,
 * notify apiConfigManager). Both result paths unregister this listener and finish. Lifecycle super
 * calls go through small wrappers that tests can replace, and analytics sessions follow onResume
 * and onPause when the "localyticsEnabled" feature is on.
 */
package com.minonia.android.setup.att.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ProgressBar
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.torsavio.android.systeminfo.AndroidSystemInfo
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.AnalyticsSessionManager
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import javax.inject.Inject
import javax.inject.Provider

class AttCloudSetupActivity : AppCompatActivity(), ConfigurationUpdateListener {

    @Inject
    lateinit var activityLauncher: ActivityLauncher

    @Inject
    lateinit var apiConfigManager: SncConfigManager

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var analyticsSessionManager: AnalyticsSessionManager

    @Inject
    lateinit var androidSystemInfo: AndroidSystemInfo

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var featureManagerProvider: Provider<FeatureConfig>

    @Inject
    lateinit var authAttConfiguration: AttAuthSettings

    @Inject
    lateinit var reachability: ReachabilityMonitor

    @Inject
    lateinit var attCloudSetup: AttSetupController

    @Inject
    lateinit var sncConfigRequest: SncConfigRequest

    @Inject
    lateinit var hapticFeedbackProvider: Provider<AccessibilityHaptics>

    @Inject
    lateinit var localContentsTaskProvider: Provider<LocalContentsTask>

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Every lateinit field is unset until inject() returns on the next line, so nothing before
        // it may touch them.
        superOnCreate(savedInstanceState)
        inject()

        setContentView(R.layout.att_cloud_setup_activity)

        attCloudSetup.handleIntent(intent)
        hapticFeedbackProvider.get().startVibration()

        // The download is skipped if the auth settings are enabled, or there is no SIM, or there
        // is no network; for example, with no SIM isSimAvailable() is false, so setup starts at
        // once and the activity closes without waiting for a config callback.
        if (authAttConfiguration.isEnabled || !isSimAvailable() || !isNetworkAvailable()) {
            attCloudSetup.startSetup(this)
            finish()
        } else {
            attCloudSetup.applyWindowFlags(this.window)
            // The progress bar is tinted only when showDialog reports true, and the null check
            // covers a layout that lacks the bar.
            if (attCloudSetup.showDialog(this)) {
                val view = findViewById<ProgressBar>(R.id.pb_progressBar)
                if (view != null) {
                    val colorResourceId = R.color.progress_color_in_dark_mode
                    val color = resources.getColor(colorResourceId, null)
                    view.indeterminateTintList = ColorStateList.valueOf(color)
                }
            }
            // The result comes back later through configurationUpdated, and the activity stays
            // open until then.
            downloadGlobalSncConfig()
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onDestroy() {
        // Unregistering here covers destruction before any download result; onError and onSuccess
        // make the same call, so it can run twice on one instance.
        sncConfigRequest.unregisterListener((true), this)
        hapticFeedbackProvider.get().stopVibration()
        callSuperOnDestroy()
    }

    @SuppressLint("MissingSuperCall")
    public override fun onPause() {
        callSuperOnPause()
        analyticsSessionStop()
    }

    @SuppressLint("MissingSuperCall")
    public override fun onResume() {
        callSuperOnResume()
        analyticsSessionStart()
    }

    @VisibleForTesting
    internal fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    @VisibleForTesting
    internal fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @VisibleForTesting
    internal fun callSuperOnPause() {
        super.onPause()
    }

    @VisibleForTesting
    internal fun callSuperOnResume() {
        super.onResume()
    }

    @VisibleForTesting
    internal fun callSuperOnDestroy() {
        super.onDestroy()
    }

    /**
     * The feature flag is read fresh from the provider on each resume, so a flag change takes
     * effect at the next lifecycle event.
     */
    internal fun analyticsSessionStart() {
        log.debug(LOG_TAG, "analyticsSessionStart(), class name: %s", AttCloudSetupActivity::class.java.name)
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.startSession(this, intent)
        }
    }

    internal fun analyticsSessionStop() {
        log.debug(LOG_TAG, "analyticsSessionStop(), class name: %s", AttCloudSetupActivity::class.java.name)
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.endSession(this)
        }
    }

    internal fun isNetworkAvailable(): Boolean {
        val inNetwork = reachability.isNetworkAllowed("Any")
        log.debug(LOG_TAG, "isNetworkAvailable = $inNetwork")
        return inNetwork
    }

    internal fun isSimAvailable(): Boolean {
        // The logged value and the returned value come from two separate calls to
        // isSimAvailable().
        log.debug(LOG_TAG, "isSimAvailable = ${androidSystemInfo.isSimAvailable()}")
        return androidSystemInfo.isSimAvailable()
    }

    private fun downloadGlobalSncConfig() {
        log.debug(LOG_TAG, "downloadGlobalSncConfig(%b)", true)
        // This activity is passed as the listener, and the true flag matches the one given to
        // unregisterListener.
        sncConfigRequest.downloadGlobalConfig(true, this)
    }

    @VisibleForTesting
    fun onError(exception: SncException?) {
        log.error(LOG_TAG, "SNC Config download - onError")
        attCloudSetup.startSetup(this)
        tagSncErrorEvent(exception)
        // Unregistering before finish() stops any further callbacks from reaching a closing
        // activity.
        sncConfigRequest.unregisterListener((true), this)
        finish()
    }

    @VisibleForTesting
    fun onSuccess() {
        log.debug(LOG_TAG, "SNC Config Download - onSuccess")
        // The local contents task starts before the Wi-Fi login screen is launched and before the
        // config manager is told the download is done.
        localContentsTaskProvider.get().execute()
        activityLauncher.launchWifiLoginWithNoAnimation(this, null)
        apiConfigManager.onConfigDownloaded()
        sncConfigRequest.unregisterListener((true), this)
        finish()
        // Zero for both animations pairs with launchWifiLoginWithNoAnimation, so the switch
        // between screens has no transition.
        overridePendingTransition(0, 0)
    }

    @VisibleForTesting
    fun tagSncErrorEvent(exception: SncException?) {
        // The comparison is null-safe: a null exception or any code other than "55" logs nothing,
        // while "55" logs an app error event built from the number 55 and the SSL error title and
        // message strings.
        if ("55" == exception?.code) {
            val eventsAttributes = analyticsService.buildAttributes(
                55, getString(R.string.ssl_error_title), getString(R.string.ssl_error_msg))
            analyticsService.logEventWithAttributes(R.string.event_app_error, eventsAttributes)
        }
    }

    /**
     * isSuccess is ignored and only the exception decides the path, so isSuccess false with a null
     * exception still goes to onSuccess.
     */
    override fun configurationUpdated(isSuccess: Boolean, exception: SncException?) {
        if (exception != null) {
            onError(exception)
        } else {
            onSuccess()
        }
    }

    companion object {
        private const val LOG_TAG = "AttCloudSetupActivity"
    }
}
