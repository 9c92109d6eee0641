/*
 * Handles one redirect per launch. It passes the URI to AuthRedirectHandler, relaunches the
 * request activity with it, and finishes whether or not a URI was present.
 */
package com.talbetia.zenkey.sdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talbetia.zenkey.sdk.internal.AuthorizationRequestActivity
import com.talbetia.zenkey.sdk.internal.auth.AuthRedirectHandler

/**
 * Activity that receives the redirect URI of an authorization request
 * and forwards it to [AuthorizationRequestActivity].
 */
class RedirectUriReceiverActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data?.let { uri ->
            AuthRedirectHandler.instance().handleRedirect(uri)

            val newIntent = Intent(this, AuthorizationRequestActivity::class.java)
            newIntent.data = intent.data!!
            // CLEAR_TOP with SINGLE_TOP reuses a running AuthorizationRequestActivity, which then
            // gets the URI through onNewIntent instead of a second copy being stacked.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(newIntent)
        }
        ?: AuthRedirectHandler.instance().logError("RedirectUriReceiverActivity started without redirectUri")

        finish()
    }
}
