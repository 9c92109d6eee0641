/*
 * Drives the token step of carrier account provisioning: it builds a token request from a SNAP or
 * HaloC credential, reads the reply or error body, stores the resulting tokens and tells the
 * presenter which numeric status to show or which screen to open. startTokenRequest sets
 * contentType and authResponse, and requestTokens reads them to build the headers and JSON body.
 * AccessTokenCallback then calls back into onAccessTokenSuccess, onAccessTokenFailure or
 * handleTokenFailure. An error reply can leave paiAccount and authorizationHeader set, and
 * fetchAccount needs both for the account status call. Error paths go through reportError into
 * completeProvisioning and provisioningPresenter.showStatus.
 */
package com.minonia.android.authentication.att.ui.model

import android.app.Activity
import android.content.Context
import com.att.personalcloud.R
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.auth.att.AttAuthenticationStatus
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics
import com.minonia.android.authentication.att.features.MustUseHaloCOnceFeature
import com.minonia.android.authentication.att.network.api.AttApi
import com.minonia.android.authentication.att.network.model.PaiAccount
import com.minonia.android.authentication.att.network.model.PaiResult
import com.minonia.android.authentication.att.network.model.PaiTokenResult
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.authentication.att.ui.presenter.ProvisioningPresentable
import com.minonia.android.authentication.atp.AccessTokenResponse
import com.minonia.android.authentication.atp.AtpHelper
import com.minonia.android.network.exceptions.NetworkException
import com.minonia.android.network.exceptions.OperationException
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.auth.api.AuthResult
import com.minonia.auth.api.AuthWebUiListener
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class AttTokenProvisioner (
    internal val log: Logger2,
    private val gson: Gson,
    private val atpHelper: AtpHelper,
    private val reachability: ReachabilityMonitor,
    private val requestHeaderBuilder: RequestHeaders,
    private val paiApiProvider: javax.inject.Provider<AttApi>,
    private val authStatusListener: AuthWebUiListener,
    private val authAttConfiguration: AttAuthSettings,
    internal val attCloudSetup: AttSetupController,
    internal val mustUseHaloCOnceFeature: MustUseHaloCOnceFeature,
    private val attProvisioningAnalytics: AttSetupAnalytics,
    private val authenticationStorage: AuthTokenStorage,
    private val preferencesEndPoint: PreferencesApi,
    private val authAttConfigurationHelper: AttAuthenticationStatus,
    private val applicationAuthenticationDelegate: AuthenticationCallback,
    internal val provisioningPresenter: ProvisioningPresentable

) {

    /**
     * Set by completeProvisioning to "SNAP token=…", "HALOC token=…" or an empty string.
     * fetchAccount will not send a request while this is null or empty.
     */
    private var authorizationHeader: String? = null
    /**
     * Taken from a 1001 error body in onAccessTokenFailure. It supplies the msisdn for
     * fetchAccount and is the fallback source for X-Validate-Mdn in requestTokens.
     */
    private var paiAccount: PaiAccount? = null
    /**
     * JSON body for the token POST, set by startTokenRequest. While it is null, requestTokens
     * sends nothing.
     */
    private var authResponse: String? = null
    /**
     * Media type chosen from flowId in startTokenRequest. Null leaves the default Content-Type
     * header untouched.
     */
    private var contentType: String? = null
    /**
     * One-shot flag set by markAccessTokenSucceeded. The next successful token result consumes it
     * and reports success directly instead of running processAccessToken.
     */
    private var accessTokenSucceeded = false
    /**
     * Starts true, so the first processAccessToken call on this instance opens data class
     * selection. Later calls go on to the setup or sign-in branches.
     */
    private var dataClassSelectionPending = true



    /**
     * A body whose success is false, or that has no paiTokenBody, reports 1011. Prepaid lines
     * never store tokens: they report 1026 when not opted in, 1009 when the msisdn is missing, and
     * otherwise 1028 with the msisdn. Other lines store the tokens, then need a non-empty value
     * from atpHelper.handleAuthSuccess (otherwise 1003) before success, upsell or
     * processAccessToken is chosen.
     */
    fun onAccessTokenSuccess(context: Context, response: Response<PaiTokenResult>){
        val attAccessToken = response.body()
        log.b("d", "accessTokenSuccess(), attAccessToken: %s", attAccessToken)
        if (attAccessToken != null && attAccessToken.success && attAccessToken.paiTokenBody != null) {
            val tokenResponse = attAccessToken.paiTokenBody

            val isPrepaid = tokenResponse!!.service_type == "prepaid"
            if (isPrepaid) {
                if (authAttConfiguration.isOptedIn) {
                    val iMsisdn = tokenResponse.msisdn
                    if (iMsisdn == null || iMsisdn.isEmpty()) {
                        reportError(1009)
                    } else {
                        val attLinesType = tokenResponse.service_type
                        // Inside this branch the line is already prepaid and opted in, so this
                        // evaluates to 1028.
                        val attStatusCode = if (authAttConfiguration.isOptedIn && attLinesType == "prepaid")
                                1028 else 1001
                        reportError(attStatusCode, iMsisdn)
                    }
                } else {
                    reportError(1026)
                }
            } else {
                try {
                    val accessTokenResponse: AccessTokenResponse? = attAccessToken.paiTokenBody
                    // Tokens and lcid are written before handleAuthSuccess is checked, so they
                    // stay in storage even when 1003 or 1002 is reported afterwards.
                    authenticationStorage.contextToken = accessTokenResponse?.getRefreshToken()
                    authenticationStorage.shortLivedToken = accessTokenResponse?.getAccessToken()
                    authenticationStorage.setExpiryTime(accessTokenResponse?.getExpiresIn())
                    authenticationStorage.dvUserUid = accessTokenResponse?.getLcid()
                    val resultAuthResponseMap = atpHelper.handleAuthSuccess(accessTokenResponse?.getLcid(), accessTokenResponse?.getAccessToken(), accessTokenResponse?.getLocationUri())
                    if (resultAuthResponseMap == null) {
                        reportError(1003)
                        return
                    }
                    if (resultAuthResponseMap!!.getValue().isNullOrEmpty()) {
                        reportError(1003)
                        return
                    }
                } catch (e: Exception) {
                    // Any exception while storing or handing off the tokens reports 1002 and
                    // returns before the navigation step.
                    log.a("d", "ERROR in accessTokenSuccess()", e)
                    reportError(1002)
                    return
                }
                val presentable = provisioningPresenter
                try {
                    // A pending markAccessTokenSucceeded takes priority over upsell and data class
                    // handling, and it is reset so it fires only once.
                    if (accessTokenSucceeded) {
                        accessTokenSucceeded = false
                        attProvisioningAnalytics.tagProvisioningStatusCode(200)
                        presentable.success()
                        log.b("d", "processAccessToken(), provisioningPresentable.success()")
                    } else if (authAttConfiguration.isExpired && attCloudSetup.isSetupDone()
                        && attAccessToken.paiTokenBody != null && attAccessToken.paiTokenBody!!.upsell
                    ) {
                        log.b("d", " upsell attribute is present..user is eligible for unlimited upsell")
                        // Reached when the settings are expired, setup is done and the token body
                        // has upsell set. The stored lcid and access token are passed on to the
                        // upsell flow.
                        presentable.navigateToUnlimitedUpsellFlow(
                            authenticationStorage.dvUserUid,
                            authenticationStorage.shortLivedToken
                        )
                    } else {
                        processAccessToken(context)
                    }
                } catch (e: Exception) {
                    log.a("d", "ERROR in accessTokenSuccess()", e)
                    reportError(1002)
                }
            }
        } else {
            reportError(1011)
        }

    }

    /**
     * Maps an HTTP error reply to a status code. With no error body it reports 1005, and a body
     * that Gson cannot parse (or parses to null) reports 1012. Otherwise the server code is tagged
     * for analytics and matched in order: 1004 matches at any HTTP status, while 1027, 1043 and
     * 2001 match only with the listed HTTP status. Anything unmatched reports 1010.
     */
    fun onAccessTokenFailure(response: Response<PaiTokenResult>){
        log.b("d", "accessTokenFailure(), paiAccount: %s", paiAccount)
        if (response.errorBody() == null) {
            attProvisioningAnalytics.tagProvisioningStatusCode(1005)
            reportError(1005)
        } else {
            var paiError: PaiResult? = null
            // ResponseBody.bytes() consumes the stream, so the raw text is kept here for both
            // logging and parsing.
            val rawErrorBody = String(response.errorBody()!!.bytes(), Charsets.UTF_8)
            log.b("d", "getPaiError(), rawErrorBody: %s", rawErrorBody)
            try {
                paiError = gson.fromJson(rawErrorBody, PaiResult::class.java)
                log.b("d", "getPaiError(), paiError: %s", paiError)
            } catch (e: java.lang.Exception) {
                log.a("d", "ERROR in getPaiError()", e)
            }

            if (paiError == null) {
                attProvisioningAnalytics.tagProvisioningStatusCode(1012)
                reportError(1012)
            } else {
                attProvisioningAnalytics.tagProvisioningStatusCode(paiError.code)
                when {
                    paiError.code == 1004 && !paiError.success -> {
                        reportError(1023)
                    }
                    response.code() == 404 && paiError.code == 1027 && !paiError.success -> {
                        reportError(1029)
                    }
                    response.code() == 400 && paiError.code == 1043 && !paiError.success -> {
                        reportError(1025)
                    }
                    response.code() == 400 && paiError.code == 2001 && !paiError.success -> {
                        reportError(1024)
                    }
                    // Code 1001 carries account data. Unless the user is opted in, only postpaid
                    // accounts continue. Only a 404 status leads to completeProvisioning, and any
                    // other status reports 1006. The msisdn, authToken and authTokenType must each
                    // be non-empty, or 1009, 1013 or 1027 is reported.
                    paiError.code == 1001 && !paiError.success -> {
                        // Stored before any checks, so the account stays in place even when one of
                        // the statuses below is reported.
                        paiAccount = paiError.paiAccount
                        if (paiAccount == null) {
                            reportError(1007)
                        } else {
                            if (!authAttConfiguration.isOptedIn) {
                                if (paiAccount!!.service_type != "postpaid") {
                                    reportError(1026)
                                    return
                                }
                            }
                            if (response.code() != 404) {
                                reportError(1006)
                            } else {
                                val msisdn = paiAccount!!.msisdn
                                if (msisdn == null || msisdn.isEmpty()) {
                                    reportError(1009)
                                } else {
                                    val authToken = paiAccount!!.authToken
                                    if (authToken == null || authToken.isEmpty()) {
                                        reportError(1013)
                                    } else {
                                        val authTokenTypeString = paiAccount!!.authTokenType
                                        if (authTokenTypeString == null || authTokenTypeString.isEmpty()) {
                                            reportError(1027)
                                        } else {
                                            val attLinesType = paiAccount!!.service_type
                                            // An opted-in prepaid account yields 1028, and every
                                            // other combination yields 1001. For example, a
                                            // postpaid account that is opted in gives 1001.
                                            val attStatusCode = if (authAttConfiguration.isOptedIn && attLinesType == "prepaid")
                                                    1028 else 1001
                                            completeProvisioning(attStatusCode, authTokenTypeString, msisdn, authToken)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> reportError(1010)
                }
            }
        }

    }

    fun clearAuthentication(){
        authenticationStorage.clearSession()
    }

    /**
     * Builds the Authorization value from the token type. For token "abc", authType "SNAP" gives
     * "SNAP token=abc", "HALOC" gives "HALOC token=abc", and any other type gives "". The value
     * replaces authorizationHeader and is shown with the status and msisdn.
     */
    fun completeProvisioning(status: Int, authType: String, msisdn: String, authToken: String) {
        authorizationHeader = when {
            "SNAP".equals(authType) -> "SNAP token=" + authToken
            "HALOC".equals(authType) -> "HALOC token=" + authToken
            else -> ""
        }
        val message = authorizationHeader!!
        provisioningPresenter.showStatus(status, msisdn, message)
    }

    // Reports a provisioning status code without authorization data
    fun reportError(status: Int, msisdn: String = "") {
        // The empty authType also resets authorizationHeader to "". A fetchAccount call after any
        // reported status therefore reports 1013 until completeProvisioning runs again with SNAP
        // or HALOC.
        completeProvisioning(status, "", msisdn, "")
    }

    /**
     * Requests the account status for the stored paiAccount msisdn, using the header from
     * completeProvisioning. A missing account reports 1007 and a missing header reports 1013. The
     * path is clientId followed by "msisdn/" and the number. The reply goes to
     * RetryingAccountCallback, set up with the retry count and timestamp from settings.
     */
    fun fetchAccount(activity: Activity){
        log.b("d", "getAccount()")
        if (paiAccount == null) {
            reportError(1007)
        } else if (authorizationHeader == null || authorizationHeader!!.isEmpty()) {
            reportError(1013)
        } else {
            // The default headers are cast to HashMap so that the Authorization entry can be
            // added.
            val headers = requestHeaderBuilder.defaultHeaders as HashMap<String, String>
            headers["Authorization"] = authorizationHeader!!
            val accountCall = paiApiProvider.get().getStatus(
                authAttConfiguration.clientId + "msisdn/" + paiAccount!!.msisdn, headers)

            accountCall.enqueue(RetryingAccountCallback(this, activity, log, authAttConfiguration.retryCount, authAttConfiguration.timestamp))
        }

    }

    /**
     * Builds the token POST from state set by startTokenRequest. Content-Type comes from
     * contentType. x-client-oobe-flow is added once the settings are expired and setup is done.
     * X-Validate-Mdn uses mdnToValidate, or the stored account msisdn when that is empty.
     */
    fun requestTokens(context: Context, mdnToValidate: String, validateMdn:Boolean){
        log.b("d", "getTokens(%s, %b, %s)", context, validateMdn, mdnToValidate)
        val headers = requestHeaderBuilder.defaultHeaders as HashMap<String, String>
        if (contentType != null) {
            headers["Content-Type"] = contentType!!
        }
        if (authAttConfiguration.isExpired && attCloudSetup.isSetupDone()) {
            headers["x-client-oobe-flow"] = "true"
        }

        if (validateMdn) {
            attProvisioningAnalytics.setProvisioningStep("Token MDN w/ validation")
        } else {
            attProvisioningAnalytics.setProvisioningStep("Token MDN")
        }

        // Records whether X-Validate-Mdn was actually sent, and the callback receives this flag
        // rather than validateMdn. For example, validateMdn true with an empty mdnToValidate and
        // no stored msisdn sends no header and passes false.
        var newValidateMdnHeaderFlag = false
        if (validateMdn) {
            log.b("d", "applyValidateMdnHeader()")
            if (mdnToValidate.length > 0) {
                newValidateMdnHeaderFlag = true
                headers["X-Validate-Mdn"] = mdnToValidate
                log.b("d", "applyValidateMdnHeader(), mdnToValidate: %s", mdnToValidate)
            } else if (hasMsisdn()) {
                newValidateMdnHeaderFlag = true
                headers["X-Validate-Mdn"] = paiAccount?.msisdn ?: ""
                log.b("d", "applyValidateMdnHeader(), paiAccount.msisdn: %s", paiAccount?.msisdn)
            }
        }


        // The stored JSON string becomes the body. Without authResponse the request is only logged
        // and never sent, so no callback runs.
        val body: RequestBody? = if (authResponse != null) authResponse!!.toRequestBody("application/json".toMediaType()) else null
        if (body != null) {
            paiApiProvider.get()
                .postRequest(authAttConfiguration.phoneNumber, headers, body)
                .enqueue(AccessTokenCallback(this, context, newValidateMdnHeaderFlag))
        } else {
            log.d("d", "getTokensRequestBody() is null in getTokens()")
        }

    }

    /**
     * True only when paiAccount exists and its msisdn is non-empty.
     */
    fun hasMsisdn(): Boolean {
        val msisdn = if (paiAccount == null) null else paiAccount!!.msisdn
        return !(msisdn == null || msisdn.isEmpty())
    }

    /**
     * Handles transport-level failures. The web UI listener is told null and 0 first. Then, with
     * no allowed network, 1014 is reported; an OperationException cause with code 54 or 56 reports
     * 1015; any other failure reports 1016.
     */
    fun handleTokenFailure(throwable: Throwable){
        authStatusListener.onWebUiResult(null, 0)
        if (!reachability.isNetworkAllowed("Any")) {
            reportError(1014)
        } else if (throwable.cause is OperationException) {
            val networkException: NetworkException = throwable.cause as OperationException
            if (networkException.getCode() == 54 || networkException.getCode() == 56) {
                reportError(1015)
            } else {
                reportError(1016)
            }
        } else {
            reportError(1016)
        }

    }


    /**
     * Picks the next step after tokens are stored. The first call opens data class selection, and
     * later calls report success once setup is done or else complete sign-in. When background auth
     * is enabled and authenticateIfNeeded returns true, sign-in stops there.
     */
    fun processAccessToken(context: Context) {
        log.b("d", "processAccessToken()")
        val presentable = provisioningPresenter
        if (dataClassSelectionPending) {
            dataClassSelectionPending = false
            attCloudSetup.setShowDataClass(true)
            presentable.navigateToDataClassSelectionActivity()
        } else if (attCloudSetup.isSetupDone()) {
            attProvisioningAnalytics.tagProvisioningStatusCode(200)
            presentable.success()
            log.b("d", "processAccessToken(), provisioningPresentable.success()")
        } else {
            if (authAttConfiguration.isBackgroundAuthEnabled) {
                if (mustUseHaloCOnceFeature.authenticateIfNeeded(context, this)) {
                    return
                }
            }
            val authResponse = AuthResult()
            // The AuthResult is built from the lcid and refresh token that onAccessTokenSuccess
            // saved in storage.
            authResponse.setLcid(authenticationStorage.dvUserUid)
            authResponse.setRefreshToken(authenticationStorage.contextToken)
            // Both preference flags are cleared and data class display is turned off before the
            // listener and delegate hear about the sign-in.
            preferencesEndPoint.putBoolean("additional_sign_in_required", false)
            preferencesEndPoint.putBoolean("state_provisioned_in_oobe", false)
            attCloudSetup.setShowDataClass(false)
            authStatusListener.onAuthSuccess(authResponse)
            // deliverResult receives null when either stored value is missing.
            val authPackage = if (authResponse.getLcid() != null && authResponse.getRefreshToken() != null)
                com.google.common.base.c<Any>(0) else null
            applicationAuthenticationDelegate.deliverResult(authPackage)
            log.b("d", "processAccessToken(), authStatusListener.onAuthSuccess(authResponse)")
        }


    }

    fun startHaloCAuth(activity: Activity) {
        // Clears the recorded HaloC success before calling authenticateIfNeeded, and the boolean
        // it returns is ignored here.
        mustUseHaloCOnceFeature.clearHaloCSuccess()
        mustUseHaloCOnceFeature
            .authenticateIfNeeded(activity, this)
    }

    fun markAccessTokenSucceeded() {
        accessTokenSucceeded = true
    }

    fun applyAuthConfig(){
        // Analytics receives the authentication status only when the settings mark the feature as
        // supported.
        if (authAttConfiguration.isSupported) {
            val successStatus = authAttConfigurationHelper.status
            attProvisioningAnalytics.onDefenderSdkInitialized(successStatus)
        }
    }


    /**
     * Entry point for a token request. flowId 1 selects the SNAP media type and sends
     * authenticationToken unchanged as the body. flowId 2 selects the HaloC media type and wraps
     * the token in a string resource template. Any other id leaves Content-Type unset and sends
     * the token as it is. The chosen values stay in fields and are reused by later requestTokens
     * calls.
     */
    fun startTokenRequest(context: Context, flowId: Int, authenticationToken: String?, validateMdn: Boolean = false, mdnToValidate: String = ""){
        log.b("d", "getTokens(%s, %d, %b, %b, %s), authenticationToken is empty: %b", context, flowId, false, validateMdn, mdnToValidate, authenticationToken.isNullOrEmpty())
        contentType = when (flowId) {
            1 -> "application/vnd+minonia.snap+json"
            2 -> "application/vnd+minonia.haloc+json"
            else -> null

        }
        if (flowId == 2) {
            authResponse = context.getString(R.string.auth_att_haloc_auth_response_template, authenticationToken)
            log.b("d", "updating haloc auth response")
        } else {
            authResponse = authenticationToken
        }
        requestTokens(context,mdnToValidate, validateMdn)


    }



    /**
     * Creates a provisioner bound to a given presenter. Because it is a fun interface, it can be
     * supplied as a lambda.
     */
    fun interface AttTokenProvisionerFactory {
        fun create(provisioningPresenter: ProvisioningPresentable): AttTokenProvisioner
    }

}
