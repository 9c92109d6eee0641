/*
 * Reacts to responses through the TokenProvider contract: requiresAuthentication defers to
 * atpHelper on whether attempts remain, and authenticate discards the stored context token and
 * asks appTokenStore to refresh tokens.
 */
package com.minonia.android.authentication.atp

import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.authentication.AuthTokenProvider
import com.minonia.android.network.interfaces.TokenProvider
import com.minonia.android.util.Logger2
import okhttp3.Response
import okhttp3.Request

class AtpAuthenticator(
	private val log: Logger2,
	private val appTokenStore: AuthTokenProvider,
	private val authenticationStorage: AuthTokenStorage,
	private val atpHelper: AtpHelper
) : TokenProvider {

	override fun authenticate(response: Response): Request? {
		log.b("n", """ getAuthorizationToken """)
		log.b("n", """ clearTokensPrefs """)
		// The context token is cleared before refreshTokens is called.
		authenticationStorage.contextToken = ""
		appTokenStore.refreshTokens()
		// No rebuilt request is produced; the caller always receives null.
		return null
	}

	override fun requiresAuthentication(response: Response): Boolean {
		log.b("n", """ shouldProceedAuthorization """)
		return atpHelper.hasAttemptsLeft(response)
	}

}
