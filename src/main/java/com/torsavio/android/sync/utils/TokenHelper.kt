/*
 * Gets an SSO token for sync work, or throws a coded SyncPlatformServiceException when none can be
 * had. retrieveSsoToken hands off to validateAndQueryVlcToken. That method first runs
 * checkIfValidAuthType to reject some session auth types and tablets, then asks the token manager
 * only if the SSO service is available. retrieveSsoToken logs any such exception and then rethrows
 * it unchanged.
 */
package com.torsavio.android.sync.utils

import android.content.Context
import com.torsavio.android.exceptions.SyncPlatformServiceException
import com.torsavio.android.handler.BaseEventHandler
import com.minonia.android.util.Logger

class TokenHelper(
    private val ssoTokenManager: SsoTokenManager,
    private val context: Context,
    private val log: Logger,
    private val abstractHandler: BaseEventHandler
) {
    @Throws(SyncPlatformServiceException::class)
    fun retrieveSsoToken(errorStatusCode: Int): String {
        try {
            return validateAndQueryVlcToken(errorStatusCode)
        } catch (syncPlatformServiceException: SyncPlatformServiceException) {
            log.e(LOG_TAG, syncPlatformServiceException.message + "Exception : ")
            throw syncPlatformServiceException
        }
    }

    @Throws(SyncPlatformServiceException::class)
    internal fun validateAndQueryVlcToken(errorStatusCode: Int): String {
        checkIfValidAuthType()
        // A null token from the manager becomes code 34. When the service is unavailable, the code
        // is 35 if SSO login is enabled and 48 otherwise.
        if (isSsoServiceAvailable) {
            return ssoTokenManager.getVlcToken(errorStatusCode)
                    ?: throw SyncPlatformServiceException(34)
        }

        throw if (SsoHelper.isSsoLoginFeatureEnabled(context, log)) {
            SyncPlatformServiceException(35)
        } else {
            SyncPlatformServiceException(48)
        }
    }

    // CID/OTT users and tablets must go through the SAML screen instead of SSO
    @Throws(SyncPlatformServiceException::class)
    internal fun checkIfValidAuthType() {
        val authType = abstractHandler.readStringFromSessionPrefs("authType")
        // Kotlin == treats a null authType as a plain mismatch, so a null value is rejected only
        // when the device is a tablet.
        if ("CID" == authType || "OTT" == authType || abstractHandler.isDeviceTypeTablet) {
            log.d(LOG_TAG, authType.toString() + "launching SAML screen for user type ")
            throw SyncPlatformServiceException(37)
        }
    }

    /**
     * The SSO service check runs again on every read, because the result is never cached.
     */
    internal val isSsoServiceAvailable: Boolean
        get() = SsoHelper.isSsoServiceAvailable(log, context)


    companion object {
        internal val LOG_TAG = "TokenHelper"

        /**
         * Creates a new TokenHelper.
         */
        fun getInstance(ssoTokenManager: SsoTokenManager, context: Context, log: Logger,
                        abstractHandler: BaseEventHandler): TokenHelper {
            // Each call builds a new helper, and the instances share no state.
            return TokenHelper(ssoTokenManager, context, log, abstractHandler)
        }
    }
}
