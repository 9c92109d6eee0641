/*
 * Runs an OAuth authorization-code flow with AppAuth for several account actions. Each start
 * method stores its listener, creates a fresh AuthorizationService and calls
 * processAuthorizationRequest with its own endpoint, which launches Id3Activity carrying the
 * request intent. Id3Activity returns the result to handleIntent, which either exchanges the code
 * for a token, reporting through handleTokenResponse, or ends the flow with an error code via
 * finishWithError. authService, callback and authActivity are shared across these steps and
 * cleared when a flow ends, so only one flow is tracked at a time.
 */
package com.minonia.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.att.personalcloud.R
import com.minonia.android.features.privatefolder.PrivateFolderManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderRegistrationListener
import net.openid.appauth.AuthorizationException
import org.json.JSONException

class Id3AuthenticatorImpl(private val log: Logger2,
                           id3AuthRestService: AndroidRoot) :
        PrivateFolderCallbacks {

    /**
     * Created for each flow and disposed once the flow ends; null between flows.
     */
    private var authService: net.openid.appauth.AuthorizationService? = null
    /**
     * Every start method stores its listener here, replacing any earlier one, so events from an
     * older flow reach the newer listener.
     */
    private var callback: ProgressListener? = null
    /**
     * Set by handleIntent, then finished and cleared when the flow ends.
     */
    private var authActivity: Id3Activity? = null

    override fun startAuth(id3Configurable: AuthConfig,
                           id3User: Id3User,
                           context: Context,
                           callback: PrivateFolderRegistrationListener) {
        log.debug(LOG_TAG, "registerUser login_hint: ${id3User.loginHint}")
        this.callback = callback
        initAuthService(context)
        // Registration passes the ottGuid in the endpoint query; the other start methods differ
        // only by endpoint path and kc_action.
        processAuthorizationRequest(id3Configurable,
                "${id3Configurable.baseUrl}/registrations?ottguid=${id3User.ottGuid}",
                id3User.loginHint, context)
    }

    override fun startRemoval(id3Configurable: AuthConfig,
                              id3User: Id3User,
                              context: Context,
                              callback: PrivateFolderManager.RemoveListener) {
        log.debug(LOG_TAG, "resetPin login_hint: ${id3User.loginHint}")
        this.callback = callback
        initAuthService(context)
        processAuthorizationRequest(id3Configurable,
                "${id3Configurable.baseUrl}/auth?prompt=login&kc_action=RESET_PIN",
                id3User.loginHint, context)
    }

    override fun startCloudAuth(id3Configurable: AuthConfig,
                                id3User: Id3User,
                                context: Context,
                                callback: ProgressListener) {
        log.debug(LOG_TAG, "authorizeUser login_hint: ${id3User.loginHint}")
        this.callback = callback
        initAuthService(context)
        processAuthorizationRequest(id3Configurable,
                "${id3Configurable.baseUrl}/auth?prompt=login",
                id3User.loginHint, context)
    }

    override fun startPrivateFolderFlow(id3Configurable: AuthConfig,
                                        id3User: Id3User,
                                        context: Context,
                                        callback: PrivateFolderManager.FlowCallback) {
        log.debug(LOG_TAG, "changeEmail login_hint: ${id3User.loginHint}")
        this.callback = callback
        initAuthService(context)
        processAuthorizationRequest(id3Configurable,
                "${id3Configurable.baseUrl}/auth?prompt=login&kc_action=CHANGE_EMAIL",
                id3User.loginHint, context)
    }

    override fun handleIntent(intent: Intent, id3Activity: Id3Activity) {

        // The service is null after an earlier flow ended, so one is made before any token
        // request.
        if (authService == null) {
            initAuthService(id3Activity)
        }

        // Authorization response carried back in the result intent, if any
        val response: net.openid.appauth.AuthorizationResponse? = if (!intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
            null
        } else {
            try {
                net.openid.appauth.AuthorizationResponse.jsonDeserialize(intent.getStringExtra("net.openid.appauth.AuthorizationResponse"))
            } catch (e: JSONException) {
                // Malformed JSON surfaces as an IllegalArgumentException thrown to the caller,
                // Id3Activity.onActivityResult.
                throw IllegalArgumentException("Intent contains malformed auth response", e)
            }
        }
        val authException = AuthorizationException.fromIntent(intent)
        authActivity = id3Activity
        // A parsed response takes precedence over an exception in the same intent; when neither is
        // present the code is 103.
        when {
            response != null -> {
                log.debug(LOG_TAG, "handleAuthorizationResponse:: Handled Authorization Response")

                // A response whose kc_action_status is cancelled ends the flow as a cancellation,
                // code 109, without a token request.
                if("cancelled" == response.additionalParameters["kc_action_status"]) {
                    cancel()
                    return
                }

                // The token exchange sends no client authentication.
                val authRequest: net.openid.appauth.ClientAuthentication =
                        net.openid.appauth.NoClientAuthentication.INSTANCE
                try {
                    authService?.performTokenRequest(response.createTokenExchangeRequest(), authRequest,
                            net.openid.appauth.AuthorizationService.TokenResponseCallback { r, e -> handleTokenResponse(r, e) });
                } catch (e: IllegalStateException) {
                    // If starting the token request throws, the flow ends with code 103.
                    log.debug(LOG_TAG, "IllegalStateException on performTokenRequest", e.message)
                    finishWithError(103)
                }

            }

            authException != null -> {
                log.debug(LOG_TAG, "handleAuthorizationResponse:: Handled Authorization Error ${authException.code} ${authException.error} ${authException.errorDescription}")

                // For example, USER_CANCELED_AUTH_FLOW maps to 105.
                val errorCode: Int = AuthErrorMapper.toErrorCode(authException)
                finishWithError(errorCode)

            }

            else -> {
                log.debug(LOG_TAG, "handleAuthorizationResponse:: Unknown Error")
                finishWithError(103)
            }
        }
    }

    /**
     * Also called by Id3Activity.onDestroy when no result was delivered.
     */
    override fun cancel() {
        finishWithError(109)
    }

    /**
     * Disposes the service, reports the code through onProgress, then finishes and forgets the
     * activity.
     */
    fun finishWithError(errorCode: Int) {
        authService?.dispose()
        authService = null
        callback?.onProgress(errorCode)
        authActivity?.finish()
        authActivity = null
    }

    fun initAuthService(context: Context) {
        authService?.dispose()
        // Using the application context keeps the service from holding an activity.
        authService = net.openid.appauth.AuthorizationService(context.applicationContext)
    }

    /**
     * An exception wins over a token response, and when neither is present the code is 103. In
     * every case the service is disposed first and the activity is finished last.
     */
    fun handleTokenResponse(tokenResponse: net.openid.appauth.TokenResponse?,
                            authException: AuthorizationException?) {
        authService?.dispose()
        authService = null
        when {
            authException != null -> {
                log.error(LOG_TAG,
                        "handleTokenResponse:: Token Exchange failed",
                        authException)
                callback?.onProgress(AuthErrorMapper.toErrorCode(authException))
            }
            tokenResponse != null -> {
                log.debug(LOG_TAG,
                        "handleTokenResponse:: Token Response received")
                callback?.onSuccess()
            }
            else -> {
                log.debug(LOG_TAG, "handleTokenResponse:: Unknown Error")
                callback?.onProgress(103)
            }
        }
        
        authActivity?.finish()
        authActivity = null
    }

    /**
     * Builds the authorization request and launches Id3Activity with AppAuth's request intent.
     */
    fun processAuthorizationRequest(id3Configurable: AuthConfig,
                                    id3EndPoint: String,
                                    loginHint: String,
                                    context: Context) {
        // The redirect URI comes from accountName and the client id from accountType.
        val redirectUri = id3Configurable.accountName
        val clientId = id3Configurable.accountType

        log.debug(LOG_TAG, "processAuthorizationRequest endpoint: $id3EndPoint redirectUri: $redirectUri client_id: $clientId")

        // The token endpoint is derived from baseUrl; no registration endpoint is given.
        val serviceConfiguration = net.openid.appauth.AuthorizationServiceConfiguration(
                Uri.parse(id3EndPoint),
                Uri.parse("${id3Configurable.baseUrl}/token?"),
                null)

        val service = authService

        var authRequestBuilder = net.openid.appauth.AuthorizationRequest.Builder(
                serviceConfiguration,
                id3Configurable.accountType,
                "code",
                Uri.parse(id3Configurable.accountName))

        var additionalParams: MutableMap<String, String> = mutableMapOf()
        // The locale is sent both as a custom parameter and as ui_locales.
        additionalParams.put(context.getString(R.string.id3_current_locale_query_parameter_key),
                             context.getString(R.string.id3_current_locale))

        authRequestBuilder.setLoginHint(loginHint)
        authRequestBuilder.setUiLocales(context.getString(R.string.id3_current_locale))
        authRequestBuilder.setAdditionalParameters(additionalParams)

        var authRequest = authRequestBuilder.build()

        log.debug(LOG_TAG, "createLaunchIntent called")

        val resultIntent = Intent(context, Id3Activity::class.java)
        // The extra is null when no service exists, and Id3Activity then launches nothing.
        resultIntent.putExtra(Id3Activity.EXTRA_AUTH_INTENT, service?.getAuthorizationRequestIntent(authRequest))
        // Needed because the context may not be an activity.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(resultIntent)
    }

    companion object {
        private const val LOG_TAG = "Id3Authenticator"
    }
}
