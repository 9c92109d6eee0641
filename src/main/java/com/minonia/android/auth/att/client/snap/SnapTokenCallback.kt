/*
 * Checks the SNAP reply in a fixed order: HTTP status, body present, JSON parse, nonce, request
 * id, then token status and data. The first failed check ends the attempt through finishWithError,
 * which also unregisters the network callback. A reply passing all checks is reported as success,
 * either as the raw body or as the token data. Transport failures try a retry first and report an
 * error only once retries are used up.
 */
package com.minonia.android.auth.att.client.snap

import com.google.gson.Gson
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.auth.att.config.AttConfigurable
import com.minonia.android.auth.att.model.OAuthToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

class SnapTokenCallback internal constructor(
    private val fetcher: SnapClient,
    private val config: AttConfigurable,
    private val networkCallback: SnapNetworkCallback,
    private val nonce: String
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Measured from startTimeNanos, which onAvailable stamped just before the request.
        val duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - fetcher.startTimeNanos)
        val code = response.code()
        val message = response.message()
        fetcher.log.debug(TAG, "getTokenCallback.onResponse(): $code: $message, t: ${duration}ms")

        // HTTP status code in the range 200–299
        if (!response.isSuccessful) {
            fetcher.log.warn(TAG, "getTokenCallback.onResponse(): call is not success")
            // The HTTP status becomes the error code string, so a 500 reply gives code 125 with
            // "500".
            fetcher.finishWithError(config, AuthenticationError(ERROR_CODE_ERROR, "Response body is empty", code.toString()), networkCallback)
            return
        }

        if (response.body() == null) {
            fetcher.log.warn(TAG, "getTokenCallback.onResponse(): response.body() is null")
            fetcher.finishWithError(config, AuthenticationError(ERROR_CODE_ERROR, message, code.toString()), networkCallback)
            return
        }

        // bytes() reads the whole body once; the same string is parsed below and, in full-response
        // mode, passed on as is.
        val body = String(response.body()!!.bytes(), Charsets.UTF_8)

        fetcher.log.debug(TAG, "getTokenCallback.onResponse(), rawBody length: ${body.length}")

        val token: OAuthToken
        try {
            // The reply must be a JSON array, and only its first element is used; an empty array
            // makes first() throw, which is reported as code 124.
            token = Gson().fromJson<Array<OAuthToken>>(body, Array<OAuthToken>::class.java).first()
        } catch (e: Exception) {
            fetcher.log.error(TAG, "getTokenCallback.onResponse(): unable to parse response", e)
            fetcher.finishWithError(config, AuthenticationError(ERROR_CODE_CANT_PARSE_JSON, "Can't parse JSON", code.toString()), networkCallback)
            return
        }

        // nonce is the session id sent in the payload, so the reply must belong to this session.
        if (nonce != token.nonce) {
            fetcher.log.warn(TAG, "getTokenCallback.onResponse(): nonce mismatch")
            fetcher.finishWithError(config, AuthenticationError(ERROR_CODE_INVALID_SSID_NONCE, "", "${token.status}"), networkCallback)
            return
        }

        // A retry stamps a new requestId, so a reply to an older request fails here with code 105.
        if (fetcher.requestId != token.responseId) {
            fetcher.log.warn(TAG, "getTokenCallback.onResponse(): request mismatch")
            fetcher.finishWithError(config, AuthenticationError(ERROR_CODE_REQUEST_ID_MISMATCH, "", "${token.status}"), networkCallback)
            return
        }

        // Only status 1000 with data counts as success; for example status 1001 gives code 125
        // with "1001".
        if (token.status != 1000 || token.data == null) {
            fetcher.finishWithError(config, AuthenticationError(ERROR_CODE_ERROR, "", "${token.status}"), networkCallback)
            return
        }

        // Both branches unregister the network callback before notifying; full-response mode
        // passes the whole JSON body instead of only the token data.
        if (config.isSnapFullResponse) {
            fetcher.unregisterNetworkCallback(config.context, networkCallback)
            fetcher.notifyAuthenticationSuccess(1, body)
        } else {
            fetcher.unregisterNetworkCallback(config.context, networkCallback)
            fetcher.notifyAuthenticationSuccess(1, token.data!!)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        fetcher.log.error(TAG, "getTokenCallback.onFailure($call, $t)", t)
        // When a retry starts, only the old network callback is unregistered, and listeners hear
        // nothing yet.
        if (fetcher.scheduleRetryIfNeeded(config)) {
            fetcher.unregisterNetworkCallback(config.context, networkCallback)
            return
        }
        // A socket timeout is reported as code 122; any other failure as code 125, with the
        // throwable's message.
        if (t is SocketTimeoutException) {
            fetcher.finishWithError(config, AuthenticationError(ERROR_CODE_SNAP_TIMEOUT, t.message), networkCallback)
        } else {
            fetcher.finishWithError(config, AuthenticationError(ERROR_CODE_ERROR, t.message), networkCallback)
        }
    }

    companion object {
        private const val TAG = "e"

        private const val ERROR_CODE_ERROR = 125
        private const val ERROR_CODE_INVALID_SSID_NONCE = 104
        private const val ERROR_CODE_REQUEST_ID_MISMATCH = 105
        private const val ERROR_CODE_CANT_PARSE_JSON = 124
        private const val ERROR_CODE_SNAP_TIMEOUT = 122
    }
}
