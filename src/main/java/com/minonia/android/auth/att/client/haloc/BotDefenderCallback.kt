/*
 * Receives APIGuard initialization events and records the outcome in the token store. A success
 * stores a fixed success code, a failure stores the status code it was given, and the certificate
 * and log events are only logged.
 */
package com.minonia.android.auth.att.client.haloc

import com.talradex.APIGuard
import com.minonia.android.auth.att.AttTokenStore
import com.minonia.android.util.Logger2
import java.security.cert.Certificate

/**
 * A callback used when the Bot Defender used in HaloC login
 */
class BotDefenderCallback(
    private val log: Logger2,
    private val attAuthenticationPreferences: AttTokenStore
) : APIGuard.InitializationCallback {

    override fun onInitializationSuccess() {
        log.debug(TAG, "Bot Defender onInitializationSuccess()")
        // The stored value is the string "200", so readers of the store see success and failure in
        // the same string form.
        attAuthenticationPreferences.saveToken(SUCCESS_TOKEN_CODE)
    }

    override fun onInitializationFailure(statusCode: String) {
        log.debug(TAG, "Bot Defender onInitializationFailure() = $statusCode")
        attAuthenticationPreferences.saveToken(statusCode)
    }

    override fun checkCertificates(certs: MutableList<Certificate>?, message: String?) {
        log.debug(TAG, "Bot Defender checkCertificates() = $message")
    }

    override fun log(message: String?) {
        log.debug(TAG, "Bot Defender log() = $message")
    }

    companion object {
        private const val TAG = "b"
        private const val SUCCESS_TOKEN_CODE = "200"
    }
}
