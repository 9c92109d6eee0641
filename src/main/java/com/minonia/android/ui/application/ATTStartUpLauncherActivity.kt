/*
 * Runs the start-up screen. It chooses between the onboarding flow and the get-started screen,
 * downloads the global SNC configuration, and on that callback either continues a pending
 * get-started click or shows the postpaid and prepaid login options. A login option stores its
 * number (1 postpaid, 2 prepaid) in the auth settings' retryCount, opens the provisioning activity
 * and closes this one. The isGetStartedClicked flag links a click to the later configuration
 * callback, and each setContentView looks up the login views again.
 */
package com.minonia.android.ui.application

import android.view.View
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.notification.NotificationManager
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mockable.android.content.IntentFactory

/**
 * Start-up screen that downloads the global SNC configuration and then offers the postpaid and
 * prepaid logins, which hand off to the provisioning activity.
 */
class ATTStartUpLauncherActivity : NabSplashLogoActivity() {
    /**
     * These lateinit fields must be assigned before any method that reads them runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onBoardingPreference: OnboardingAuthPreferences

    lateinit var notificationManager: NotificationManager

    lateinit var analyticsService: AnalyticsService

    lateinit var authAttConfiguration: AttAuthSettings

    lateinit var sipAnalytics: AnalyticsTracker

    lateinit var intentFactory: IntentFactory

    lateinit var nabUtil: NabUtil
    /**
     * These are null until setContentView finds the views, and they stay null if the layout lacks
     * those ids; showLoginUI reaches them only through safe calls.
     */
    internal var myAttLogin: TextView? = null
    internal var attPrepaidLogin: TextView? = null
    internal var alreadyHaveAccountMessage: TextView? = null
    internal var textOr: TextView? = null
    /**
     * Set by onGetStartedButtonClick and cleared by the next error-free configurationUpdated,
     * which then calls super.onSuccess instead of showing the login UI.
     */
    internal var isGetStartedClicked = false

    override fun configurationUpdated(hasChange: Boolean, exception: SncException?) {
        mLog.debug(LOG_TAG, "configurationUpdated hasChange = $hasChange, SncException = $exception")
        if (exception != null) {
            this.onError(exception)
        } else {
            if (this.isGetStartedClicked) {
                this.isGetStartedClicked = false
                super.onSuccess()
            } else {
                // showLoginUI changes views, so it is posted to the UI thread, while the success
                // branch above runs on the callback's own thread.
                this.runOnUiThread {
                    showLoginUI()
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "ATTStartUpLauncherActivity"

        /** A login option's click (ClickDispatcherE), for click listeners that hold the activity. */
        @JvmStatic
        fun handleClick(activity: ATTStartUpLauncherActivity, view: View) {
            // Any view other than the prepaid login counts as the postpaid login.
            if (view === activity.attPrepaidLogin) {
                activity.setAnalyticsEvent("Prepaid Login")
                activity.navigateToProvisioning(2)
            } else {
                activity.setAnalyticsEvent("Postpaid Login")
                activity.navigateToProvisioning(1)
            }
        }
    }

    fun downloadGlobalSncConfig() {
        mLog.debug(LOG_TAG, "downloadGlobalSncConfig(%b)", true)
        // The activity passes itself as the listener, so the result arrives in
        // configurationUpdated.
        this.sncConfigRequest.downloadGlobalConfig(true, this)
    }

    override fun initCloudGetStartedScreen() {
        // With the feature on, the finish-setup notification is cancelled, and an Open event is
        // tagged only if the launching intent carries a NotificationId extra.
        if (this.featureManagerProvider.get().isFeatureEnabled("showOobeFinishSetupNotification")) {
            mLog.debug(LOG_TAG, "Cancelling finish-setup notif")
            this.notificationManager.cancel(6554368)
            if (this.intent.hasExtra("NotificationId")) {
                this.analyticsService.tagEvent("OOBE Finish Setup Notification", mapOf<String, Any>("Option" to "Open"))
            }
        }

        this.downloadGlobalSncConfig()
        this.setProgressFirstVisibility(View.VISIBLE, R.string.auto_provision_state_checking_account_info)
        this.superInitCloudGetStartedScreen()
    }

    public override fun isSkipGetStartScreen(): Boolean {
        return false
    }

    override fun launchStartupScreen() {
        // Onboarding runs only when onboardingRefresh is enabled and either
        // state_provisioned_in_oobe is set or the account is not provisioned. For example, with
        // the feature on and no account provisioned, onboarding runs even when the OOBE flag is
        // false.
        if (this.shouldLaunchOnboardingFlow()) {
            // The overridden setContentView also looks up the login views in this layout.
            this.setContentView(R.layout.splashscreen)
            this.launchOnboardingComposableActivity()
        } else if (!this.isSkipGetStartScreen) {
            this.launchPhoneAndInitialize()
        } else {
            this.launchTabletScreen()
        }
    }

    internal fun navigateToProvisioning(option: Int) {
        // retryCount carries the chosen login option to provisioning: 1 for postpaid, 2 for
        // prepaid. onGetStartedButtonClick resets it to 0.
        this.authAttConfiguration.retryCount = option
        val navigateIntent = this.intentFactory.createAppIntent(applicationContext.packageName + ".provisioning")
        // setPackage limits the intent to this app's own package, so only its provisioning
        // activity can receive the action.
        navigateIntent.setPackage(applicationContext.packageName)
        mLog.debug("ATTStartUpLauncherActivity", "navigateToProvisioning " + navigateIntent)
        this.startActivity(navigateIntent)
        // finish closes this screen once provisioning starts, so Back does not return to it.
        this.finish()
    }

    override fun onGetStartedButtonClick(isCloudStartUp: Boolean) {
        this.isGetStartedClicked = true
        this.authAttConfiguration.retryCount = 0
        this.setAnalyticsEvent("Get Started")
        this.superOnGetStartedButtonClick(isCloudStartUp)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        mLog.debug("ATTStartUpLauncherActivity", "setContentView(%d)", layoutResID)
        // This runs after every layout change, so the fields always point at views in the current
        // layout.
        this.myAttLogin = findViewById(R.id.myAttLogin)
        this.attPrepaidLogin = findViewById(R.id.attPrepaid_login)
        this.alreadyHaveAccountMessage = findViewById(R.id.already_have_account_message)
        this.textOr = findViewById(R.id.text_or)
    }

    /**
     * Sends the same Login Type attribute under the same event resource to both analytics
     * services.
     */
    internal fun setAnalyticsEvent(eventId: String) {
        this.analyticsService.logEventWithAttributes(
            R.string.event_provisioning_get_started_screen,  mapOf<String, Any>("Login Type" to eventId)
        )
        this.sipAnalytics.trackCodedEvent(
            R.string.event_provisioning_get_started_screen,
            "sipEnabled",
            mapOf<String, Any>("Login Type" to eventId)
        )
    }

    internal fun shouldLaunchOnboardingFlow(): Boolean {
        return this.featureManagerProvider.get().isFeatureEnabled("onboardingRefresh") && (this.preferencesEndPoint.getBoolean2("state_provisioned_in_oobe") || !this.nabUtil.isStateProvisioned)
    }

    internal fun showLoginUI() {
        // The four login views are shown only when the auth settings report that a token refresh
        // is required; otherwise all of them are hidden.
        val showExistingUserLogin = this.authAttConfiguration.isTokenRefreshRequired
        mLog.debug("ATTStartUpLauncherActivity", "showLoginUI showExistingUserLogin = $showExistingUserLogin}")
        if (showExistingUserLogin) {
            myAttLogin?.visibility = View.VISIBLE
            attPrepaidLogin?.visibility = View.VISIBLE
            alreadyHaveAccountMessage?.visibility = View.VISIBLE
            textOr?.visibility = View.VISIBLE
            myAttLogin?.setOnClickListener {
                setAnalyticsEvent("Postpaid Login")
                navigateToProvisioning(1)
            }
            attPrepaidLogin?.setOnClickListener {
                setAnalyticsEvent("Prepaid Login")
                navigateToProvisioning(2)
            }
        } else {
            myAttLogin?.visibility = View.GONE
            attPrepaidLogin?.visibility = View.GONE
            alreadyHaveAccountMessage?.visibility =
                View.GONE
            textOr?.visibility = View.GONE
        }
    }

    /**
     * This and the next method expose the superclass versions outside the override;
     * initCloudGetStartedScreen calls this one after its own steps.
     */
    internal fun superInitCloudGetStartedScreen() {
        super.initCloudGetStartedScreen()
    }

    internal fun superOnGetStartedButtonClick(isCloudStartUp: Boolean) {
        super.onGetStartedButtonClick(isCloudStartUp)
    }
}
