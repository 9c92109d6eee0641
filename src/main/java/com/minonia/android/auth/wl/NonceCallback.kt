/*
 * Receives the Retrofit result of the nonce request and passes it to the AuthCallback. A usable
 * nonce goes to onResponse, while a transport failure or a missing or empty nonce goes to
 * onFailure. Logging uses the owner's mLog under WlAuthApi.TAG.
 */
package com.minonia.android.auth.wl

import com.minonia.auth.api.AuthUserSession
import com.minonia.mobilecomponents.android.pai.TokenResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NonceCallback(
    private val owner: WlAuthApi,
    private val nonceCallback: AuthUserSession.AuthCallback
)

    : Callback<TokenResponse>

{

    override fun onFailure(call: Call<TokenResponse>, throwable: Throwable) {
        owner.mLog.error(WlAuthApi.TAG, "onFailure")
        IllegalStateException("Failure getting nonce", throwable)
        nonceCallback.onFailure()
    }

    override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
        owner.mLog.debug(WlAuthApi.TAG, "onResponse")
        // A null body or a null nonce becomes "", so the length check sends either case to
        // onFailure.
        val token: String =  response.body()?.nonce?: ""

        if (token.length > 0) {
            nonceCallback.onResponse(token)
        } else {
            IllegalStateException("Empty nonce")
            nonceCallback.onFailure()
        }
    }

}
