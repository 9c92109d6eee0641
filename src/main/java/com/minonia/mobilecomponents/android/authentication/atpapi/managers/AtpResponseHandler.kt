/*
 * Turns a Retrofit token response into one outcome: a token stored in the session config, a result
 * passed back to the caller, or an AtpException reported through the shared error callback.
 * handleResponse picks the path from the HTTP status, from whether the body holds a non-empty lcid
 * and access token, and from whether a result callback was given. Without a result callback, the
 * handler writes the tokens into the config and calls onComplete itself. notifyAuthFailed builds
 * the exception from the parsed error body. The session manager also calls
 * copyModelToConfiguration to store a token it accepts later.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.managers

import com.minonia.android.network.NetworkManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.atpapi.errors.AtpError
import com.minonia.mobilecomponents.android.authentication.atpapi.exception.AtpException
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpErrorCallback
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpResultCallback
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig
import com.minonia.mobilecomponents.android.authentication.atpapi.model.TokenResponseModel
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Helper class to handle Atp Response for SignIn and Refresh token Or any failure scenario.
 *
 */
class AtpResponseHandler (
    private val log: Logger2,
    private val atpCallback: AtpErrorCallback,
    private val networkManager: NetworkManager
) {
    fun handleResponse(
        response: Response<TokenResponseModel>,
        atpConfiguration: AtpSessionConfig,
        result: AtpResultCallback?
    ) {
        var responseBody: TokenResponseModel? = null
        val responseCode = response.code()
        val responseError = response.errorBody()
        if (response.isSuccessful) {
            responseBody = response.body()
            if (responseBody != null) {
                // Both lcid and access token must be non-empty to count as success. With a result
                // callback, the model goes to the caller and the config is left as it was.
                if (responseBody.lcid.isNotEmpty() && responseBody.accessToken.isNotEmpty()) {
                    if (result == null) {
                        copyModelToConfiguration(responseBody, atpConfiguration)
                        atpCallback.onComplete()
                    } else {
                        result.onSuccess(responseBody)
                    }
                } else {
                    atpConfiguration.clearSession()
                    // For a successful response Retrofit's errorBody is null, so the reported
                    // exception carries the HTTP code, for example 200, with that null body as its
                    // error source.
                    notifyAuthFailed(responseError, responseCode, atpConfiguration)
                }
            }
            // Only reached with a null body, since a non-null body was fully handled above.
            if (responseBody == null) {
                log.d(TAG, "doAuth: failure, accessToken Body is null")
                atpConfiguration.clearSession()
                notifyAuthFailed(responseError, responseCode, atpConfiguration)
            }
        } else {
            // A 401 while the config still holds an access token is reported as completion, with
            // nothing cleared.
            if (responseCode == 401 && atpConfiguration.getAccessToken().isNotEmpty()) {
                atpCallback.onComplete()
            } else if (responseCode == 401) {
                log.d(TAG, "doAuth: failure, response is unsuccessful with responseCode = $responseCode & result is $result")
                if (result != null) {
                    // With a result callback, the 401 goes to that callback instead of the shared
                    // one, and the session is kept.
                    val atpError = networkManager.convertErrorBody(301989888, responseError, AtpError::class.java)
                    result.onError(AtpException(responseCode, atpError?.errors))
                } else {
                    atpConfiguration.clearSession()
                    notifyAuthFailed(responseError, responseCode, atpConfiguration)
                }
            } else if (responseCode == 400 || responseCode == 503 || (500 <= responseCode && responseCode <= 505) || responseCode == 405 || responseCode == 404 || responseCode == 406 || responseCode == 409) {
                log.d(TAG, "doAuth: failure, response is unsuccessful with responseCode = $responseCode")
                notifyAuthFailed(responseError, responseCode, atpConfiguration)
            } else {
                log.d(TAG, "doAuth: failure, response is unsuccessful")
                atpConfiguration.clearSession()
                notifyAuthFailed(responseError, responseCode, atpConfiguration)
            }
        }
    }

    /**
     * Notify caller of the failure.
     *
     * @param responseBody     the error body of the response
     * @param responseCode     the response code
     * @param atpConfiguration the ATP session configuration
     */
    private fun notifyAuthFailed(
        responseBody: ResponseBody?,
        responseCode: Int,
        atpConfiguration: AtpSessionConfig
    ) {

        val atpError =
            networkManager.convertErrorBody(301989888, responseBody, AtpError::class.java)
        // atpError may be null, in which case the exception carries no error list.
        val atpException = AtpException(responseCode, atpError?.errors)
        log.e(TAG, "notifyAuthFailed() ", atpException)
        atpCallback.onError(atpException)
    }

    /**
     * Copies the values of the token response into the ATP session configuration.
     *
     * @param model            the token response model
     * @param atpConfiguration the ATP session configuration
     */
    fun copyModelToConfiguration(
        model: TokenResponseModel,
        atpConfiguration: AtpSessionConfig
    ) {
        atpConfiguration.setClientSecret(model.accessToken)
        atpConfiguration.setClientId(model.expiresIn)
        atpConfiguration.setRefreshToken(model.lcid)
        // The access token is overwritten only by a non-empty locationUri; a null or empty one
        // keeps the stored value.
        model.locationUri?.let {
            if (it.isNotEmpty())
                atpConfiguration.setAccessToken(model.locationUri)
        }
        // The refresh token is kept as the context token, which the next renewal sends.
        atpConfiguration.setContextToken(model.refreshToken)
    }

    companion object {
        private const val TAG = "a"
        const val DEFAULT_CODE = 0
    }

}
