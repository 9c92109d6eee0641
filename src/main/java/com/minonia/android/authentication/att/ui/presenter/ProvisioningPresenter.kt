/*
 * Coordinates the provisioning screen with a token-provisioning model and the cloud setup
 * controller. The presenter builds its model around itself, keeps the current ProvisioningActivity
 * in hostActivity, and forwards navigation and status calls to it. onActivityRedirect has to run
 * first, because it is the only place that sets hostActivity; until then the forwarding methods do
 * nothing. Control then comes back in three ways: model callbacks such as success and showStatus,
 * and child-activity results routed by request code in handleActivityResult.
 */
package com.minonia.android.authentication.att.ui.presenter

import android.app.Activity
import android.content.Intent
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.authentication.att.ui.model.AttTokenProvisioner
import com.minonia.android.authentication.att.ui.view.ProvisioningActivity
import com.minonia.android.authentication.att.ui.view.SetupFlowNavigator
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Drives the provisioning screen and handles the results of the activities it starts.
 */
class ProvisioningPresenter(
    provisioningModelFactory: AttTokenProvisioner.AttTokenProvisionerFactory,
    private val authConfiguration: AttAuthSettings,
    private val attCloudSetup: AttSetupController,
    private val attAnalytics: AttSetupAnalytics,
    private val coroutineProvider: DispatcherProvider,
    private var applicationAuthDelegate: AuthenticationCallback
) : ProvisioningPresentable {

    /**
     * The factory receives this presenter as its ProvisioningPresentable, so the model is tied to
     * this instance for its whole life.
     */
    private val provisioningModel = provisioningModelFactory.create(this)

    /**
     * Only onActivityRedirect assigns this, and every forwarding method uses a safe call, so while
     * it is null those calls are silently skipped.
     */
    private var hostActivity: ProvisioningActivity? = null

    val currentView: SetupFlowNavigator?
        get() = hostActivity

    override fun attachView(activity: ProvisioningActivity) {
        if (this.hostActivity == activity) {
            this.hostActivity = null
        }
    }

    /**
     * When setup is done, the activity is passed to startSetup before it is finished. Otherwise
     * only a ProvisioningActivity is finished and refreshing stopped; any other Activity is left
     * open.
     */
    override fun bindActivity(activity: Activity) {
        if (attCloudSetup.isSetupDone()) {
            attCloudSetup.startSetup(activity)
            activity.finish()
        } else if (activity is ProvisioningActivity) {
            activity.finish()
            applicationAuthDelegate.setRefreshing(false)
        }
    }

    override fun navigateToUnlimitedUpsellFlow(receivedCcid: String, tctActionUrl: String) {
        hostActivity?.navigateToUnlimitedUpsellFlow(receivedCcid, tctActionUrl)
    }

    override fun navigateToDataClassSelectionActivity() {
        hostActivity?.navigateToDataClassSelectionActivity()
    }

    /**
     * startSetup runs only when both setup is done and a host exists, but the host is finished in
     * either case.
     */
    override fun success() {
        if (attCloudSetup.isSetupDone()) {
            hostActivity?.let { attCloudSetup.startSetup(it) }
        }
        hostActivity?.finish()
    }

    override fun updateStatusMessage() {
        hostActivity?.updateStatusMessage()
    }

    override fun onStart() {
        applicationAuthDelegate.setRefreshing(false)
    }

    /**
     * The view is stored as host before the model is touched, so callbacks raised during this flow
     * reach this screen. Status 1 starts the HaloC path, and status 2 clears authentication and
     * opens web auth with an empty msisdn. Any other status starts a token request built from the
     * intent, where a missing authentication_type becomes 1 and a missing token is passed as null.
     */
    override fun onActivityRedirect(
        view: ProvisioningActivity,
        activity: ProvisioningActivity,
        data: Intent,
    ) {
        hostActivity = view
        provisioningModel.applyAuthConfig()
        with(authConfiguration) {
            when (getStatusCode()) {
                1 -> {
                    provisioningModel.startHaloCAuth(view)
                    view.updateStatusMessage()
                }
                2 -> {
                    provisioningModel.clearAuthentication()
                    view.navigateToWebAuth("")
                }
                else -> {
                    val authenticationType =
                        data.getIntExtra("authentication_type", 1)
                    val authenticationToken =
                        data.getStringExtra("authentication_token")
                    provisioningModel.startTokenRequest(
                        activity,
                        authenticationType,
                        authenticationToken,
                        validateMdn = false,
                    )
                }
            }

        }
    }

    /**
     * Work is posted to the main dispatcher through GlobalScope, so it is not cancelled with the
     * activity, and currentView is read when the coroutine runs. Branch order matters. Error 1001
     * goes to the storage flow whatever the opt-in state. Error 1028 reaches web auth only when
     * opted in and setup is not done. For example, 1028 with setup done falls through to
     * finishOrShowError.
     */
    override fun showStatus(
        error: Int,
        msisdn: String,
        authHeaderValue: String,
    ) {
        GlobalScope.launch(coroutineProvider.getMainDispatcher()) {
            when {
                error == NOT_ELIGIBLE_AT_LEAST_ONE_ONLINE_PREPAID_STORAGE_LINE -> {
                    currentView?.navigateToStorageFlow(msisdn, authHeaderValue)
                }
                authConfiguration.isOptedIn() && !attCloudSetup.isSetupDone() && error == AFFILIATE_PRICEPROMO_NOT_AUTHORIZED -> {
                    // The analytics step is recorded before authentication is cleared and web auth
                    // opens.
                    attAnalytics.setProvisioningStep("Prepaid - SSO")
                    provisioningModel.clearAuthentication()
                    currentView?.navigateToWebAuth(msisdn)
                }
                else -> {
                    finishOrShowError(error)
                }
            }
        }
    }

    /**
     * Setup completion is checked before the code, so error 120 with setup done still starts
     * setup. With setup not done, 120 closes the screen quietly, and any other code is shown as an
     * error.
     */
    private fun finishOrShowError(errorCode: Int) {
        when {
            attCloudSetup.isSetupDone() -> {
                hostActivity?.let { attCloudSetup.startSetup(it) }
                hostActivity?.finish()
                applicationAuthDelegate.setRefreshing(false)
            }
            errorCode == 120 -> {
                hostActivity?.finish()
                applicationAuthDelegate.setRefreshing(false)
            }
            else -> {
                hostActivity?.showError(errorCode)
            }
        }
    }

    /**
     * Request codes not listed below are ignored.
     */
    override fun handleActivityResult(activity: ProvisioningActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            WEB_AUTH_SUBSCRIBE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        provisioningModel.fetchAccount(activity)
                    }
                    else -> {
                        // A null intent makes this comparison false, so a result with no data
                        // takes the close-or-start-setup path, not bindActivity.
                        if (data?.getBooleanExtra("back_flag_key", false) == true) {
                            bindActivity(activity)
                        } else {
                            if (attCloudSetup.isSetupDone()) {
                                attCloudSetup.startSetup(activity)
                                activity.finish()
                            } else {
                                hostActivity?.finish()
                                applicationAuthDelegate.setRefreshing(true)
                            }
                        }
                    }
                }
            }
            // Only a cancelled result is acted on; any other result code leaves the screen as it
            // is.
            BIND_ACTIVITY -> {
                // If user click on back button then close this activity.
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (attCloudSetup.isSetupDone()) {
                        attCloudSetup.startSetup(activity)
                        activity.finish()
                    } else {
                        hostActivity?.finish()
                        applicationAuthDelegate.setRefreshing(true)
                    }
                }
            }
            WEB_AUTH_ACCESS_TOKEN -> {
                // Every result except RESULT_CANCELED, custom codes included, goes on to process
                // the access token.
                when (resultCode) {
                    Activity.RESULT_CANCELED -> {
                        bindActivity(activity)
                    }
                    else -> {
                        provisioningModel.processAccessToken(activity)
                    }
                }
            }
            HANDLE_ACCESS_TOKEN -> {
                // Runs on the default dispatcher, off the main thread, unlike the
                // WEB_AUTH_ACCESS_TOKEN branch, which calls processAccessToken on the caller's
                // thread.
                CoroutineScope(coroutineProvider.getDefaultDispatcher()).launch {
                    provisioningModel.processAccessToken(activity)
                }
            }
            // Only a cancelled result is handled; successful results need no action here.
            TRAIN_AUTH_WEBAUTH_HALOC -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    bindActivity(activity)
                }
            }
        }
    }

    /**
     * The first five values are matched against requestCode in handleActivityResult. The last two
     * are matched against the error passed to showStatus.
     */
    companion object {
        private const val WEB_AUTH_SUBSCRIBE = 1221
        private const val BIND_ACTIVITY = 1222
        private const val WEB_AUTH_ACCESS_TOKEN = 1223
        private const val HANDLE_ACCESS_TOKEN = 1225
        private const val TRAIN_AUTH_WEBAUTH_HALOC = 1226
        private const val NOT_ELIGIBLE_AT_LEAST_ONE_ONLINE_PREPAID_STORAGE_LINE = 1001
        private const val AFFILIATE_PRICEPROMO_NOT_AUTHORIZED = 1028
    }
}
