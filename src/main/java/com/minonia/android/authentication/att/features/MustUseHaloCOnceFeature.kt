/*
 * Decides whether to run a one-time Halo C authentication and drives the provisioning that follows
 * it. authenticateIfNeeded registers an AuthenticationObserver and launches the authentication on
 * the main dispatcher. The observer then calls back into setHaloCSuccess or clearHaloCSuccess and
 * into processAuthenticationSuccess, which either requests a token directly or enqueues an LCID
 * lookup that AccountLookupCallback answers. A boolean preference records the success and gates
 * later calls. The integer "app.state" setting is written along the way: 0 when authentication
 * starts or is cleared, 1 on success.
 */
package com.minonia.android.authentication.att.features

import android.content.Context
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.auth.att.AttAuthentication
import com.minonia.android.auth.att.config.AttConfigurable
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics
import com.minonia.android.authentication.att.network.api.AttApi
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.authentication.att.ui.model.AttTokenProvisioner
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper
import com.minonia.android.snc.Localization
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MustUseHaloCOnceFeature(
    internal val logger: Logger2,
    private val applicationContext: Context,
    private val attCloudSetup: AttSetupController,
    private val authAttConfiguration: AttAuthSettings,
    private val requestHeaderBuilder: RequestHeaders,
    private val paiApiProvider: javax.inject.Provider<AttApi>,
    internal val attProvisioningAnalytics: AttSetupAnalytics,
    private val contextPool: CoroutineContextPool,
    private val authenticationStorage: AuthTokenStorage,
    private val attAuthentication: AttAuthentication,
    private val packageNameHelper: AppInfo,
    private val localization: Localization,
    private val preferenceManager: PreferenceManager,
    private val settingsDatabaseWrapper: SettingsDatabaseWrapper
) {

    /**
     * Returns true only when isSetupDone is false, isSetupComplete is true and the success
     * preference is false (a missing preference counts as false). In that case the observer is
     * registered before the coroutine that calls authenticate is launched.
     */
    fun authenticateIfNeeded(context: Context, provisioningModel: AttTokenProvisioner): Boolean {
        logger.debug(TAG, "authenticateIfNeeded(%s, %s)", context, provisioningModel)

        val isAppInSetupMode = attCloudSetup.isSetupDone
        val mustShowHaloCOnce = authAttConfiguration.isSetupComplete
        logger.debug(TAG, "authenticateIfNeeded(), isAppInSetupMode: %b, mustShowHaloCOnce: %b, alreadyLoggedInViaHaloC: %b",
            isAppInSetupMode, mustShowHaloCOnce, !preferenceManager.getBoolean3(KEY_IS_AUTHENTICATED_HALOC_ONCE, false)
        )

        if (!isAppInSetupMode && mustShowHaloCOnce && !preferenceManager.getBoolean3(KEY_IS_AUTHENTICATED_HALOC_ONCE, false)) {
            logger.debug(TAG, "authenticateIfNeeded() true")
            val authenticationCallback = AuthenticationObserver(this, context, provisioningModel)
            attAuthentication.register(authenticationCallback)

            // launch does not wait for the authentication, so setAppState(0) and the return of
            // true follow at once, and the result comes later through the observer.
            GlobalScope.launch(contextPool.mainDispatcher()) {
                getAttAuthentication().authenticate(
                    AttConfigurable(
                        2,
                        "",
                        "",
                        0L,
                        authAttConfiguration.accountId,
                        applicationContext,
                        authAttConfiguration.isBackgroundAuthEnabled,
                        authAttConfiguration.errorCode,
                        getRequiredServiceTypes(),
                        authAttConfiguration.isDebugMode,
                        0L,
                        authAttConfiguration.getDisplayName(),
                        localization.localization?.get("registrationUrl"),
                        packageNameHelper.getPackageName(),
                        authAttConfiguration.isSupported
                    )
                )
            }
            setAppState(0)
            return true
        }
        logger.debug(TAG, "authenticateIfNeeded() false")
        return false
    }

    /**
     * Example: with isValid true the set is {2, 3}, otherwise just {3}; it is passed in the
     * AttConfigurable built in authenticateIfNeeded.
     */
    fun getRequiredServiceTypes(): HashSet<Int> {
        return if (authAttConfiguration.isValid) {
            hashSetOf(2, 3)
        } else {
            hashSetOf(3)
        }
    }

    /**
     * Stores the mode as an int under "app.state". This feature writes 0 when authentication
     * starts or the success flag is cleared, and the observer writes 1 on success.
     */
    fun setAppState(appMode: Int) {
        settingsDatabaseWrapper.setSettingAsInt(appMode, "app.state")
    }

    /**
     * Stores in the preferences that authentication via Halo C has succeeded.
     */
    fun setHaloCSuccess() {
        logger.debug(TAG, "setHaloCSuccess")
        preferenceManager.saveBoolean(KEY_IS_AUTHENTICATED_HALOC_ONCE, true)
    }

    /**
     * Used by every failure path in this feature and its callbacks. Besides resetting the flag, so
     * that a later authenticateIfNeeded call can pass its check again, it sets app state 0 and
     * refreshes attAuthentication.
     */
    fun clearHaloCSuccess() {
        logger.debug(TAG, "clearHaloCSuccess")
        preferenceManager.saveBoolean(KEY_IS_AUTHENTICATED_HALOC_ONCE, false)
        setAppState(0)
        attAuthentication.refresh()
    }

    /**
     * Picks one of four outcomes, in order. An msisdn the provisioner already has is validated.
     * statusCode 1 requests a token with service type 2 and no MDN validation. A stored LCID
     * triggers a lookup whose result AccountLookupCallback validates. Otherwise error 1018 is
     * reported.
     */
    fun processAuthenticationSuccess(
        context: Context,
        provisioningModel: AttTokenProvisioner,
        authenticationServiceType: Int,
        authenticationToken: String
    ) {
        logger.debug(TAG, "processAuthenticationSuccess")

        when {
            provisioningModel.hasMsisdn() -> {
                logger.debug(TAG, "processAuthenticationSuccess(), hasMsisdn")
                provisioningModel.startTokenRequest(context, authenticationServiceType, authenticationToken, validateMdn = true)
            }

            else -> {
                val lcid = authenticationStorage.dvUserUid
                logger.debug(TAG, "processAuthenticationSuccess() ServiceType : " + authAttConfiguration.statusCode)
                if (authAttConfiguration.statusCode == 1) {
                    provisioningModel.startTokenRequest(context, 2,
                        authenticationToken, validateMdn = false)
                } else if (!lcid.isNullOrEmpty()) {
                    logger.debug(TAG, "processAuthenticationSuccess(), lcid: %s", lcid)
                    attProvisioningAnalytics.setProvisioningStep("Token LCID w/ validation")
                    // call the LCID lookup API
                    val headerMap = (requestHeaderBuilder.defaultHeaders as HashMap<String, String>).apply {
                        put(
                            "Authorization",
                            String.format("NWB token=\"%s\" authVersion=\"1.0\"", authenticationStorage.shortLivedToken)
                        )
                    }
                    // The request path is clientId followed by "lcid/" and the LCID, e.g. clientId
                    // "x/" and lcid "42" give "x/lcid/42". The call is enqueued, so its outcome
                    // arrives later in AccountLookupCallback.
                    paiApiProvider.get()
                        .getResponse(authAttConfiguration.clientId + "lcid/" + lcid, headerMap)
                        .enqueue(
                            AccountLookupCallback(this, provisioningModel, context, authenticationServiceType, authenticationToken)
                        )
                } else {
                    // we have neither msisdn nor lcid => report an error
                    clearHaloCSuccess()
                    provisioningModel.reportError(1018)
                }
            }
        }
    }

    /**
     * Lets the observer unregister itself and lets the launched coroutine start the
     * authentication.
     */
    fun getAttAuthentication(): AttAuthentication = attAuthentication

    companion object {
        internal const val TAG = "MustUseHaloCOnceFeature"
        private const val KEY_IS_AUTHENTICATED_HALOC_ONCE = "isAuthenticatedHaloCOnce"
    }
}
