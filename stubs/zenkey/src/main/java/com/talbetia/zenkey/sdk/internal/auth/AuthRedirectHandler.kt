/*
 * Stand-in for the ZenKey sign-in SDK (com.talbetia.zenkey.sdk), which no registry here serves.
 * A plain stand-in: no authorization request is ever pending, so a redirect finds nobody waiting
 * (signed out). Only the members the project's files call.
 */
package com.talbetia.zenkey.sdk.internal.auth

import android.net.Uri
import android.util.Log

class AuthRedirectHandler private constructor() {

    /** No request is pending in the stand-in, so the redirect is dropped. */
    fun handleRedirect(uri: Uri) {
        Log.w(TAG, "ZenKey sign-in is unavailable; redirect ignored")
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }

    companion object {
        private const val TAG = "AuthRedirectHandler"
        private val INSTANCE = AuthRedirectHandler()

        @JvmStatic
        fun instance(): AuthRedirectHandler = INSTANCE
    }
}
