/*
 * Drives the authentication screen, choosing type 2 ("EAP") or type 1 ("SNAP") authentication when
 * a view arrives, recording analytics with the elapsed time, and opening provisioning on success.
 * Failures are handled on the main dispatcher by falling back from type 2 to type 1, restarting
 * setup, showing a static offer or showing an error. The stored activity and start time are set in
 * onViewChanged, so results that arrive earlier find no view and a stale start time. Navigation
 * calls do nothing while no activity is stored.
 */
package com.minonia.android.authentication.att.ui.presenter

import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics
import com.minonia.android.authentication.att.features.MustUseHaloCOnceFeature
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.authentication.att.ui.model.AttAuthenticator
import com.minonia.android.authentication.att.ui.view.AuthenticationActivity
import com.minonia.android.authentication.att.ui.view.AuthenticationNavigator
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowActivity
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback
import com.minonia.mockable.android.content.IntentFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AuthenticationPresenter(
    applicationContext: Context,
    private val intentFactory: IntentFactory,
    private val authAttConfiguration: AttAuthSettings,
    private val attCloudSetup: AttSetupController,
    authenticationModelFactory: AttAuthenticator.AuthenticatorFactory,
    private val attProvisioningAnalytics: AttSetupAnalytics,
    private val dispatchers: DispatcherProvider,
    private val log: Logger2,
    private val mustUseHaloCOnceFeature: MustUseHaloCOnceFeature,
    private val applicationAuthenticationDelegate: AuthenticationCallback
) : AuthenticationPresentable {

    companion object {
        const val TAG = "AuthenticationPresenter"
    }

    private val context: Context
    private var activity: AuthenticationActivity? = null

    private var authenticationModel: AttAuthenticator
    private var authStartTimeMillis: Long = -1

    init {
        context = applicationContext

        // The model gets this presenter, so its results arrive through the override methods below.
        authenticationModel = authenticationModelFactory.create(this)
    }

    /**
     * Null whenever no activity is stored, which turns every view?. call into a no-op.
     */
    val view: AuthenticationNavigator?
        get() = activity

    override fun startAuthentication() {
        applicationAuthenticationDelegate.setRefreshing(false)
    }

    /**
     * Despite its name, this records a successful authentication in analytics and then launches
     * provisioning with the given token.
     */
    override fun showErrorMessage(type: Int, token: String) {
        // Only type 1 is labelled SNAP; every other type is reported as EAP.
        val authMethod: String = if (1 == type) "SNAP" else "EAP"
        val authDuration: String = authenticationDurationText(type)
        attProvisioningAnalytics.onAuthenticationSuccess(authMethod, authDuration)
        if (type == 2) {
            mustUseHaloCOnceFeature.setHaloCSuccess()
        }
        launchProvisioning(type, token)
    }

    /**
     * This method will be called when user cancels the authentication
     * activity.
     */
    override fun onCancel() {
        if (activity != null) {
            activity!!.finish()
        }
        applicationAuthenticationDelegate.setRefreshing(false)
    }

    override fun onAuthResult(type: Int, error: AuthenticationError) {
        val authMethod = if (1 == type) "SNAP" else "EAP"
        val authDuration = authenticationDurationText(type)
        attProvisioningAnalytics.onAuthenticationError(error, authMethod, authDuration)
        // The block runs on the main dispatcher so that finishing activities and navigating happen
        // on the UI thread.
        GlobalScope.launch(dispatchers.mainDispatcher) {
            log.b(TAG, "Failure, AuthenticationType = $type, ErrorCode = ${error.errorCode}")
            // Type 2 with error 120 either restarts setup from the current activity or just closes
            // it, depending on whether setup is done. Nothing happens if no activity is stored.
            if (type == 2 && error.errorCode == 120) {
                if (attCloudSetup.isSetupDone) {
                    activity?.let { currentActivity ->
                        attCloudSetup.startSetup(currentActivity)
                        currentActivity.finish()
                    }
                } else {
                    activity?.finish()
                }
            } else if (type == 2) {
                initiateSnapAuthentication()
            } else if (attCloudSetup.isSetupDone) {
                if (authAttConfiguration.isNetworkAvailable) {
                    log.b(TAG, " both auth failed..display the static offer")
                    val intent = intentFactory.createIntent(context, StorageSelectionFlowActivity::class.java)
                    intent.putExtra("should_show_static_offer", true)
                    view?.navigateToStaticOfferScreen(intent)
                } else {
                    activity?.let { currentActivity ->
                        attCloudSetup.startSetup(currentActivity)
                        currentActivity.finish()
                    }
                }
            } else {
                view?.showError(type, error.errorCode)
            }
        }
    }

    /**
     * Clears the stored activity only when the given view is the one held; any other view leaves
     * it unchanged.
     */
    override fun attachView(view: AuthenticationActivity) {
        if (activity == view) {
            activity = null
        }
    }

    override fun onViewChanged(newActivity: AuthenticationActivity, oldActivity: AuthenticationActivity) {
        activity = newActivity
        // Resets the start time here, so the reported duration is measured from the moment the
        // view arrived.
        authStartTimeMillis = System.currentTimeMillis()
        // A non-zero status skips authentication and goes to provisioning as type 2 with an empty
        // token.
        if (authAttConfiguration.statusCode != 0) {
            // Go straight to provisioning when token provisioning reported an error
            launchProvisioning(2, "")
        } else if (authAttConfiguration.isLinked && authAttConfiguration.isBackgroundAuthEnabled) {
            // Initiate EAP authentication
            initiateEapAuthentication()
        } else {
            // Initiate Snap authentication
            initiateSnapAuthentication()
        }
    }

    private fun initiateEapAuthentication() {
        log.b(TAG, "initiateEapAuthentication")
        val authenticationTypes = hashSetOf(1)
        val timeout = 0.toLong()
        val expiryTime = authAttConfiguration.durationMillis
        // Passes a zero timeout, type 2, the allowed-type set {1} and the configured duration as
        // the expiry.
        authenticationModel.authenticate(timeout, 2, authenticationTypes, expiryTime)
    }

    private fun initiateSnapAuthentication() {
        log.b(TAG, "initiateSnapAuthentication")
        // once setup is done, use the configured expiry time; otherwise use the cloud snap timeout
        if (attCloudSetup.isSetupDone) {
            authenticationModel.authenticate(authAttConfiguration.expiryTime, 1)
        } else {
            authenticationModel.authenticate(
                context.resources.getInteger(R.integer.auth_att_snap_timeout_ms_for_cloud).toLong()
            )
        }
    }

    /**
     * Rounds up to whole seconds for type 1 only: 2500 ms gives 2 + 1 = "3", and 3000 ms gives 3 +
     * 0 = "3". Other types get "N/A".
     */
    private fun authenticationDurationText(type: Int): String {
        var authenticationDuration = "N/A"
        if (1 == type) {
            val elapsedMilliSec = (System.currentTimeMillis() - authStartTimeMillis)
            log.b(TAG, "Authentication Time $elapsedMilliSec milSec")
            authenticationDuration =
                ((TimeUnit.MILLISECONDS.toSeconds(elapsedMilliSec) + if (elapsedMilliSec % 1000 == 0L) 0 else 1).toString())
            log.b(TAG, "Authentication Time $authenticationDuration sec")
        }
        return authenticationDuration
    }

    /**
     * Opens the provisioning screen for the given authentication type and token.
     */
    fun launchProvisioning(authenticationType: Int, token: String) {
        // The action is the app's package name plus ".provisioning", and setPackage keeps
        // resolution inside this app.
        val intent = intentFactory.createAppIntent("${context.packageName}.provisioning")
        intent.setPackage(context.packageName)
        intent.putExtra("authentication_type", authenticationType)
        intent.putExtra(authAttConfiguration.authenticationTokenKey, token)
        // With no stored activity the intent is built but dropped.
        if (view != null) {
            view?.navigateToProvisioning(intent)
        }
    }
}
