package com.torsavio.android.sync.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.torsavio.android.exceptions.SyncPlatformServiceException
import com.torsavio.android.systeminfo.SubscriptionManager
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.encryption.TextCipher
import com.minonia.android.util.Logger
import org.bouncycastle.util.encoders.Base64

class SsoTokenManager private constructor(
    private val context: Context,
    private val log: Logger,
    private val encryption: TextCipher
) {

    internal var subscriberValidator: SubscriberValidator

    init {
        val simpt = PreferenceManager(log, context, encryption)
        val subscriptionManager = SubscriptionManager(log, context, simpt)
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        subscriberValidator = SubscriberValidator(log, subscriptionManager, telephonyManager)
    }

    internal val packageManager: PackageManager?
        get() = context.packageManager

    internal val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(
            "app_level_preferences",
            Context.MODE_PRIVATE
        )

    /**
     * Quick function to determine if the device supports Verizon SSO Token Retrieval. This does not
     * look at which sim is going to be used, so it always just does a "is this a vzw capable
     * device" check.
     *
     * @return boolean whether or not the device supports Verizon Wireless Token Retrieval
     */
    fun checkIfSsoIsEnabled(): Boolean {
        // The disable check comes first, so it overrides emulation when both are set.
        if (SsoHelper.shouldDisableSso(log, context)) {
            return false
        }
        if (SsoHelper.shouldEmulateSso(log, context)) {
            return true
        }
        val packageManager = packageManager
        // Any one of the four system features is enough. A null package manager means unsupported.
        return packageManager != null &&
                (packageManager.hasSystemFeature("com.pelvatix.hardware.telephony.lte") ||
                        packageManager.hasSystemFeature("com.pelvatix.hardware.telephony.ehrpd") ||
                        packageManager.hasSystemFeature("com.vzw.telephony.lte") ||
                        packageManager.hasSystemFeature("com.vzw.telephony.ehrpd"))
    }

    internal fun contentResolverDelete(uriStr: String) {
        context.contentResolver.delete(
            parseUri(uriStr),
            SSO_TOKEN_DELETE_SELECTION,
            arrayOf(java.lang.Boolean.toString(true))
        )
    }

    internal fun contentResolverQuery(uriStr: String, subscriptionId: Int): Cursor? {
        return context.contentResolver.query(
            parseUri(uriStr),
            null,
            SSO_TOKEN_QUERY_SELECTION,
            arrayOf(Integer.toString(subscriptionId), java.lang.Boolean.toString(true)),
            null
        )
    }

    fun deleteVlcToken() {
        log.d(LOG_TAG, "Invalidating SSO Token")
        // Deletion is skipped while an emulated token is configured, so emulation leaves the real
        // providers untouched.
        if (TextUtils.isEmpty(SsoHelper.getEmulatedSsoToken(context))) {
            for (uriStr in VLC_SILENT_CONTENT_URIS) {
                try {
                    contentResolverDelete(uriStr)
                } catch (ex: IllegalArgumentException) {
                    log.e(
                        LOG_TAG,
                        "IllegalArgumentException due to unknown URI - expected if one of engines is not installed. ignore"
                    )
                } catch (se: SecurityException) {
                    log.e(
                        LOG_TAG,
                        "Exception when deleting token - App not signed or in system space"
                    )
                }

            }
        }
    }

    internal fun getVlcCursor(subscriptionId: Int): Cursor? {
        var sc: Cursor? = null
        // The URIs are tried in array order and the first provider that returns a non-null cursor
        // wins. The rest are not queried.
        for (uriStr in VLC_SILENT_CONTENT_URIS) {
            sc = contentResolverQuery(uriStr, subscriptionId)
            if (sc != null) {
                log.d(LOG_TAG, "Requested VLC ContentUri: %s", uriStr)
                break
            }
        }
        return sc
    }

    /**
     * Retrieves the VLC token for the user selected subscription id. First attempts to retrieve
     * the VLC token if it exists, and if it does not, then registers a content observer to wait
     * for the token to become available.
     *
     * @param retryCount the max number of times to retry retrieving the SSO token
     * @return a Verizon VLC token, or null if there is none available
     * @throws SyncPlatformServiceException an exception was thrown
     */
    @Synchronized
    @Throws(SyncPlatformServiceException::class)
    fun getVlcToken(retryCount: Int): String? {
        // When no subscription has been selected, -1 is passed on, and SubscriberValidator then
        // falls back to the single SIM telephony check.
        val subscriptionId = sharedPreferences.getInt("user_selected_subscription_id", -1)
        return getVlcToken(subscriptionId, retryCount)
    }

    internal fun parseUri(uriString: String): Uri {
        return Uri.parse(uriString)
    }

    /**
     * Attempt to retrieve the VLC token, by querying all known endpoint providers via the
     * content resolver apis. Once the content holding the token is returned, this will
     * Base64-encode and return the token as a String.
     *
     * @param subscriptionId the subscription id for which we want the token
     *
     * @return the Base64-encoded token as a String, or null if there is none
     *
     * @throws SyncPlatformServiceException Occurs if there is a failure to retrieve a Verizon SSO token
     */
    @Throws(SyncPlatformServiceException::class)
    internal fun queryVlcToken(subscriptionId: Int): String? {
        var tokenCursor: Cursor? = null
        try {
            tokenCursor = getVlcCursor(subscriptionId)
            if (tokenCursor == null) {
                throw SyncPlatformServiceException(35)
            }
            // An empty cursor, or a null token column, gives null rather than an exception.
            val b = tokenCursor.moveToFirst()
            if (b) {
                val idx = tokenCursor.getColumnIndex("token")
                val token = tokenCursor.getString(idx)
                if (token != null) {
                    // The token text is Base64-encoded using the platform default charset before
                    // it is returned, so callers receive the encoded form, not the raw provider
                    // value.
                    return String(Base64.encode(token.toByteArray()))
                }
            }
        } catch (e: SyncPlatformServiceException) {
            throw e
        } catch (e: Exception) {
            log.e(LOG_TAG, "queryVlcToken()->Exception:", e)
            throw SyncPlatformServiceException(34)
        } finally {
            // The cursor is closed on every path, including the early return with the token.
            tokenCursor?.close()
        }
        return null
    }

    internal fun registerContentObserver(uriStr: String, vlcTokenContentObserver: ContentObserver) {
        context.contentResolver.registerContentObserver(
            parseUri(uriStr),
            false,
            vlcTokenContentObserver
        )
    }

    /**
     * Register a content observer so that we can be notified when the sso token becomes available
     */
    internal fun registerVlcContentObservers() {
        // Any observers from an earlier call are removed first, so repeated calls never register
        // duplicates on the same URI.
        unregisterVlcContentObservers()
        for (uriStr in VLC_SILENT_CONTENT_URIS) {
            try {
                val observer = VLCTokenContentObserver(log, this)
                registerContentObserver(uriStr, observer)
                vlcContentObservers.add(observer)
            } catch (e: Exception) {
                log.e(LOG_TAG, "registerVlcContentObservers()->Exception:", e)
            }
        }
        log.d(LOG_TAG, "VLCTokenContentObserver Registered")
    }

    internal fun sendEstablishToken() {
        val ssoAction = Intent("com.motricity.verizon.ssoengine.Establish_Token")
        context.sendBroadcast(ssoAction)
        log.d(LOG_TAG, """sendEstablishToken: send broadcast to vzw""")
    }

    internal fun unRegisterContentObserver(vlcTokenContentObserver: ContentObserver) {
        context.contentResolver.unregisterContentObserver(vlcTokenContentObserver)
    }

    /**
     * Unregister the content observer since it is no longer needed
     */
    internal fun unregisterVlcContentObservers() {
        for (observer in vlcContentObservers) {
            try {
                unRegisterContentObserver(observer)
            } catch (e: IllegalStateException) {
                log.e(
                    LOG_TAG,
                    "IllegalArgumentException due to not previously registered. Ignore"
                )
            }

        }
        log.d(LOG_TAG, "VLCTokenContentObserver UnRegistered")
        vlcContentObservers.clear()
    }

    // flag set by @VLCTokenContentObserver and used by @getVlcToken() to determine if token has been provided
    @Volatile
    internal var vlcTokenAvailable: Boolean = false

    private val vlcContentObservers: ArrayList<ContentObserver> = ArrayList(VLC_SILENT_CONTENT_URIS.size)

    // used to wait between checks for SSO Token updates from @VLCTokenContentObserver
    private val waitObj = Object()

    /**
     * retrieves the Verizon VLC token. First attempts to retrieve the VLC token if it exists, and if it
     * does not, then registers a content observer to wait for the
     * token to become available.
     *
     * @param subscriptionId the subscription id for which we want the token
     * @param retryCount the max number of times to retry retrieving the SSO token
     * @return the Verizon SSO token as a String, or null if there is none available
     *
     * @throws SyncPlatformServiceException Occurs if there is a failure to retrieve a Verizon SSO token
     */
    @Synchronized
    @Throws(SyncPlatformServiceException::class)
    fun getVlcToken(subscriptionId: Int, retryCount: Int): String? {
        val emulatedToken = SsoHelper.getEmulatedSsoToken(context)
        log.d(LOG_TAG, "sendEstablishToken: emulatedToken set= ${!emulatedToken.isNullOrBlank()}")
        // A non-blank emulated token bypasses the subscriber check and all provider access. A
        // blank one is treated as absent.
        if (!emulatedToken.isNullOrBlank()) {
            return emulatedToken
        }

        // Only SIMs that SubscriberValidator accepts for the Verizon carrier reach the providers.
        // Any other subscription returns null without broadcasting.
        if (!subscriberValidator.isVerizonSubscriber(subscriptionId)) {
            log.d(LOG_TAG, "Not a Verizon Sim, returning null")
            return null
        }

        log.d(LOG_TAG, "Verizon Sim, getting the token")
        // The broadcast asks the login client to produce a token. Sending it before the first
        // query gives the provider a chance to have one ready or to notify the observers later.
        sendEstablishToken()


        var vlcToken: String?
        try {
            // the VLCTokenContentObserver objects are registered before the first query so that
            // a token provided in between is still notified
            registerVlcContentObservers()
            vlcToken = queryVlcToken(subscriptionId)
            if (vlcToken != null) {
                return vlcToken
            }
            // if the token is not available yet, wait for the
            // VLCTokenContentObserver objects to indicate that it was provided
            var waitRetryCount = 0
            // Each pass waits up to 5 seconds, so with retryCount 3 the caller can block for
            // roughly 15 seconds before null is returned. A retryCount of zero or less skips
            // waiting entirely.
            while (waitRetryCount < retryCount) {
                try {
                    synchronized(waitObj) {
                        waitObj.wait(5000L)
                    }

                } catch (e: InterruptedException) {
                    log.e(LOG_TAG, "InterruptedException: %s", e.message)
                    Thread.currentThread().interrupt()
                    break
                }

                // The flag is only set from VLCTokenContentObserver.onChange, so the provider is
                // queried again only after a change notification and not on every timeout. It is
                // cleared first so that a later notification can trigger another query.
                if (vlcTokenAvailable) {
                    vlcTokenAvailable = false
                    vlcToken = queryVlcToken(subscriptionId)
                    if (vlcToken != null) {
                        return vlcToken
                    }
                }

                ++waitRetryCount
                log.d(LOG_TAG, "TokenContentObserver WaitRetryCount: $waitRetryCount")
            }

        } finally {
            // remove the VLCTokenContentObserver
            unregisterVlcContentObservers()
        }

        return vlcToken
    }

    /**
     * A content observer that overrides the onChange() method to set
     * a flag indicating whether a VLC token is available in a cursor
     * waiting in the getVlcToken.
     */
    class VLCTokenContentObserver(val log: Logger, val ssoTokenManager: SsoTokenManager) :
        ContentObserver(null) {

        override fun onChange(selfChange: Boolean) {
            log.d(LOG_TAG, "VLCTokenContentObserver onChange() called")
            ssoTokenManager.vlcTokenAvailable = true
        }
    }

    companion object {

        /**
         * The instance lives for the process, so it keeps whichever context was passed first.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var localInstance: SsoTokenManager? = null

        @Synchronized
        private fun createInstance(context: Context, log: Logger, encryption: TextCipher) {
            if (localInstance == null) {
                localInstance = SsoTokenManager(context, log, encryption)
                log.d(
                    LOG_TAG,
                    "SsoTokenManager instance created, should be the ONLY one!!!!!"
                )
            }
        }

        fun getInstance(
            context: Context,
            log: Logger,
            encryption: TextCipher
        ): SsoTokenManager {
            // An unsynchronized fast check. createInstance repeats it under the lock, so only the
            // first caller's arguments are ever used.
            if (localInstance == null) {
                createInstance(context, log, encryption)
            }
            return localInstance!!
        }

        private const val LOG_TAG = "SsoTokenManager"

        // Constants
        private val VLC_SILENT_CONTENT_URIS = arrayOf(
            "content://com.pelvatix.loginclient/token/silent",
            "content://com.pelvatix.services.loginclient/token/silent"
        )
        /**
         * Both placeholders are filled by contentResolverQuery: the subscription id, and then
         * "true".
         */
        private const val SSO_TOKEN_QUERY_SELECTION = "subscriptionId = ? AND alwaysReturnSubscriptionId = ?"

        private const val SSO_TOKEN_DELETE_SELECTION = "deleteAll = ?"
    }
}
