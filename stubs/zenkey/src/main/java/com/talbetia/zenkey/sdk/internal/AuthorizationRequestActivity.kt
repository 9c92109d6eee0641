/*
 * Stand-in for the ZenKey sign-in SDK (com.talbetia.zenkey.sdk), which no registry here serves.
 * A plain stand-in: there is no ZenKey authorization flow behind it, so the activity that would
 * carry the request closes at once (sign-in unavailable). Only what the project's files use.
 */
package com.talbetia.zenkey.sdk.internal

import android.app.Activity
import android.os.Bundle

class AuthorizationRequestActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
