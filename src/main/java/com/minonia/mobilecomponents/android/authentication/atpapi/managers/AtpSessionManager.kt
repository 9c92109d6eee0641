/*
 * Renews an ATP session by calling the token endpoint synchronously and passing each response to
 * AtpResponseHandler. renewAccessToken reads the grant type, clears any pending acknowledge model
 * and sends the stored access token. For the refresh_token grant one call is made and the handler
 * stores the result. For any other grant a second call follows, marked as an acknowledge by a
 * header and carrying the first response's refresh token. acknowledgeTokenResponseModel links the
 * two calls: it is set after the first, and it decides the header, the success path and the 401
 * fallback of the second.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.managers

import com.minonia.android.network.dagger.NetworkApiProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.atpapi.api.AtpApi
import com.minonia.mobilecomponents.android.authentication.atpapi.exception.AtpException
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpErrorCallback
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpResultCallback
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig
import com.minonia.mobilecomponents.android.authentication.atpapi.model.TokenResponseModel
import com.minonia.mobilecomponents.android.authentication.atpapi.snc.AtpConfigRegistrar
import com.minonia.mockable.android.text.TextWrapper
import retrofit2.Call

/**
 * Provides an API to perform Create Atp Token and Acknowledge Token operations including
 * a refresh token operation.
 *
 */
class AtpSessionManager(
    private val apiProvider: NetworkApiProvider,
    private val authHandler: AtpResponseHandler,
    private val log: Logger2,
    private val textUtils: TextWrapper,
    private val sncConfigurationService: AtpConfigRegistrar,
    private val atpCallback: AtpErrorCallback
) {
    /**
     * Gets acknowledge token response model.
     *
     * @return the acknowledge token response model
     */
    /**
     * Sets acknowledge token response model.
     *
     * @param acknowledgeTokenResponseModel the acknowledge token response model
     */
    var acknowledgeTokenResponseModel: TokenResponseModel? = null

    /**
     * Append the header if the value is not null or empty
     *
     * @param key         header key.
     * @param value       header value.
     */
    private fun putHeaderIfPresent(
        key: String,
        value: String?,
        headerMap: HashMap<String?, String?>
    ) {
        // Only values that textUtils does not report as empty are put, so blank config fields send
        // no header.
        if (!textUtils.isEmpty(value)) {
            headerMap[key] = value
        }
    }

    /**
     * Create new ATP session. Performs a refresh token request if it's not the acknowledge request.
     *
     * @param configuration ATP session configuration.
     * @param grantType     grant type config. request.
     * @param accessToken   ATP Access token used for the Refresh Token request.
     */
    private fun executeAtpSessionCreateRequest(
        configuration: AtpSessionConfig,
        grantType: String,
        accessToken: String?
    ) {
        // The pending model from the first call marks this call as the acknowledge one.
        // renewAccessToken clears it, so each renewal starts with a plain request.
        val acknowledgeTokenReq = acknowledgeTokenResponseModel != null
        log.i(TAG, "executeAtpSessionCreateRequest with grantType = $grantType & isAcknowledgeRequest = $acknowledgeTokenReq")
        val headerMap = HashMap<String?, String?>()
        putHeaderIfPresent("Feature-Code", configuration.getFeatureCode(), headerMap)
        putHeaderIfPresent("User-Agent", configuration.getUserAgent(), headerMap)
        putHeaderIfPresent("X-Client-Identifier", configuration.getClientIdentifier(), headerMap)
        putHeaderIfPresent("X-Client-Platform", configuration.getClientPlatform(), headerMap)
        putHeaderIfPresent("Accept", configuration.getAccept(), headerMap)
        putHeaderIfPresent(
            "x-application-identifier",
            configuration.getApplicationIdentifier(),
            headerMap
        )
        putHeaderIfPresent("x-scope-service", configuration.getRefreshToken(), headerMap)
        if (acknowledgeTokenReq) {
            // Added only on the second call of the two-step flow.
            putHeaderIfPresent("X-http-method-override", "Acknowledge", headerMap)
        }
        log.i(TAG, "buildAtpRequestHeaders :$headerMap")
        val responseBodyCall: Call<TokenResponseModel> =
            (apiProvider.get() as AtpApi).refreshToken(
                configuration.getBaseUrl(),
                configuration.getClientId(),
                grantType,
                accessToken,
                headerMap
            )
        // execute() runs the request on the calling thread and blocks until a response arrives.
        // The whole flow, including the acknowledge call, stays on this thread inside the
        // synchronized renewal.
        val response = responseBodyCall.execute()
        val isRefreshToken = "refresh_token" == grantType
        if (isRefreshToken) {
            // With no result callback, the handler copies the tokens into the config and calls
            // onComplete or onError itself.
            authHandler.handleResponse(response, configuration, null)
        } else {
            authHandler.handleResponse(response, configuration,
                object : AtpResultCallback {
                    override fun onError(exception: AtpException) {
                        val code = exception.getCode()
                        val listOfError = exception.getListOfError()
                        // errorText is the code of the first error item, or empty when the list is
                        // null or empty or that code is null; for example, errors [{code 2024}]
                        // gives 2024.
                        val errorText = if (listOfError != null && listOfError.isNotEmpty()) {
                            if (exception.getListOfError() != null) {
                                val error = exception.getListOfError()?.get(0)
                                if (error != null) {
                                    val code = error.code
                                    code ?: ""
                                } else {
                                    ""
                                }
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                        log.i(
                            TAG,
                            "parseTokenResponseAndStore return failure result responseCode= " + code + ", returnCode = " + errorText +
                                    ", grantType = " + grantType
                                    + " , isAcknowledgeRequest = " + acknowledgeTokenReq
                        )
                        val acknowledgeModel = acknowledgeTokenResponseModel

                        // The model is set only on the acknowledge call. A 401 there whose first
                        // error code is 2024 is accepted by storing the first response instead of
                        // failing.
                        if (acknowledgeModel != null && code != null && code == 401 && "2024".equals(errorText, ignoreCase = true)) {
                            saveTokenAndNotifySuccess(
                                acknowledgeModel,
                                configuration
                            )
                        } else {
                            log.e(TAG, "parseTokenResponseAndStore - acknowledgeTokenResponseModel is null or it's not 2024 ATP error, report failure with exception ", exception)
                            // Every other failure, including any failure of the first call, goes
                            // to the shared error callback.
                            atpCallback.onError(exception)
                        }
                    }

                    override fun onSuccess(model: TokenResponseModel) {
                        log.i(TAG, "parseTokenResponseAndStore return success result = $model, grantType = $grantType")
                        // On the acknowledge call the new model is stored and success is reported.
                        // On the first call the model is kept, and its refresh token drives the
                        // second call.
                        if (acknowledgeTokenReq) {
                            saveTokenAndNotifySuccess(model, configuration)
                        } else {
                            // Set before recursing so the nested call sees itself as the
                            // acknowledge request and the 2024 fallback has a model to store.
                            acknowledgeTokenResponseModel = model
                            val refreshToken = model.refreshToken
                            if (!refreshToken.isNullOrEmpty()) {
                                executeAtpSessionCreateRequest(configuration, grantType, refreshToken)
                            } else {
                                // No callback is invoked here, and the model stays set until the
                                // next renewAccessToken clears it.
                                log.i(TAG, "executeAtpSessionCreateRequest received null or empty refresh token, do nothing. Let caller attempt ATP Refresh again")
                            }
                        }
                    }
                })
        }
    }

    /**
     * Renew AccessToken
     *
     * @param atpConfiguration ATP session configuration.
     */
    @Synchronized
    fun renewAccessToken(atpConfiguration: AtpSessionConfig) {
        // The registrar's grant type is used as is, except client_credentials, which is sent as
        // refresh_token and so takes the single-call path.
        var grantType = sncConfigurationService.getGrantType()
        val grantTypeConfigured = grantType
        if ("client_credentials" == grantType) {
            grantType = "refresh_token"
        }
        log.i(TAG, "renewAccessToken with grantType $grantType where grantTypeConfigured is $grantTypeConfigured")
        // Clearing here drops a model left by an earlier run whose first call had no refresh
        // token. Without it, the first request would go out as an acknowledge.
        acknowledgeTokenResponseModel = null
        executeAtpSessionCreateRequest(atpConfiguration, grantType, atpConfiguration.getAccessToken())
    }

    /**
     * Save the atp model, once success and notify caller.
     *
     * @param response      Atp response model after response parsing.
     * @param configuration Atp Session configuration model.
     */
    private fun saveTokenAndNotifySuccess(
        response: TokenResponseModel,
        configuration: AtpSessionConfig
    ) {
        log.i(TAG, "saveTokenAndNotifySuccess, calling notifyAuthenticationSucceeded")
        authHandler.copyModelToConfiguration(model = response, atpConfiguration = configuration)
        acknowledgeTokenResponseModel = null // ensure this is clear, ready for next time
        atpCallback.onComplete()
    }

    companion object {
        private const val TAG = "b"
    }
}
