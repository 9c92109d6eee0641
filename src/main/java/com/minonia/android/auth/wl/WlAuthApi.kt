/*
 * Asks the PAI token exchange service for a nonce for the current user and exposes the PAI url,
 * the client platform and the user id. requestAuthToken builds the headers, enqueues the call and
 * returns at once. The result reaches the caller later through NonceCallback, which logs with this
 * class's mLog and TAG.
 */
package com.minonia.android.auth.wl

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.util.Logger2
import com.minonia.auth.api.AuthUserSession
import com.minonia.mobilecomponents.android.pai.TokenExchangeApi
import javax.inject.Provider

/**
 * Requests a nonce for the current user from the PAI service and supplies the PAI url,
 * the client platform and the user id.
 */

class WlAuthApi(
    private val apiConfigManager: SncConfigManager,
    private val authenticationManager: AtpAuthSession,
    private val client: UserAgentBuilder,
    private val paiServiceProvider: Provider<TokenExchangeApi>,
    private val cloudAppRequestHeaderBuilder: RequestHeaders,
    internal val mLog: Logger2
)
    : AuthUserSession {

    /**
     * Asynchronous: nonceCallback is called from NonceCallback once Retrofit delivers the response
     * or the failure.
     */
    override fun requestAuthToken(nonceCallback: AuthUserSession.AuthCallback) {
        val paiApi: TokenExchangeApi = paiServiceProvider.get()
        // When the session has no user uid this is "", and that empty uid is still sent.
        val userUid = getUserUid()

        val headers = HashMap<String, String>()
        headers["Authorization"] = cloudAppRequestHeaderBuilder.authorizationValue
        headers["Content-Type"] = "application/vnd.acme.pai-1.0+json"
        // addClientHeaders adds to the same map after Authorization and Content-Type have been
        // set.
        cloudAppRequestHeaderBuilder.addClientHeaders(headers)
        val apiNonceCall = paiApi.exchangeToken(
            userUid,
            headers
        )

       apiNonceCall.enqueue(NonceCallback(this, nonceCallback))
    }


    /**
     * Returns the configured PAI url from SncConfigManager.
     */
    override fun getAuthToken(): String {
        return apiConfigManager.paiUrl
    }

    override fun getClientPlatform(): String {
        return client.getPlatform()
    }

    override fun getUserUid(): String {
        return authenticationManager.userUid?: ""
    }

    companion object {
        /**
         * simpleName is a nullable String, and NonceCallback also uses it as its log tag.
         */
        internal val TAG = WlAuthApi::class.simpleName
    }

}
