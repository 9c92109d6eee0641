/*
 * Fetches a SNAP token over the cellular network and reports the result to Observable listeners,
 * always passing 1 as the first argument. fetchSnap checks airplane mode and SIM state, arms a
 * timeout timer and requests a cellular network with internet capability. SnapNetworkCallback
 * posts the payload once that network appears, and SnapTokenCallback checks the reply. The timer,
 * requestId and startTimeNanos fields are shared with those callbacks; a null timer tells the
 * network callback that the timeout already ran. Timeouts and transport failures go through
 * scheduleRetryIfNeeded, which calls fetchSnap again while retries remain.
 */
package com.minonia.android.auth.att.client.snap

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.provider.Settings
import android.telephony.TelephonyManager
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.auth.att.client.Observable
import com.minonia.android.auth.att.config.AttConfigurable
import com.minonia.android.auth.att.model.Payload
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import java.util.Timer
import java.util.UUID

class SnapClient(internal val log: Logger2) : Observable(log, DispatcherProvider()) {

    /**
     * Read by SnapNetworkCallback; only this class replaces or clears it.
     */
    internal var timer: Timer? = null
        private set
    /**
     * Stamped with the current time in milliseconds in onAvailable, sent in the payload and
     * compared with the reply's responseId.
     */
    internal var requestId: Long = 0
    /**
     * Not reset in this class, so retries are counted across every fetchSnap on this instance.
     */
    private var retryCount = 0
    internal var startTimeNanos: Long = 0

    internal fun fetchSnap(configurable: AttConfigurable) {
        log.debug(TAG_E, "fetchSnap($configurable)")

        if (isAirplaneModeOn(configurable.context)) {
            log.warn(TAG_E, "fetchSnap(), device is in airplane mode")
            notifyAuthenticationError(1, AuthenticationError(ERROR_CODE_AIRPLANE_MODE_ENABLED, "Airplane mode on"))
            return
        }

        if (isSimCardNotActive(configurable.context)) {
            log.warn(TAG_E, "fetchSnap(), no active SIM available")
            // The no-SIM case reuses code 121 and differs from airplane mode only by its message.
            notifyAuthenticationError(1, AuthenticationError(ERROR_CODE_AIRPLANE_MODE_ENABLED, "No active SIM"))
            return
        }

        // Without a configured session id, a random UUID is used; the callbacks also use it as the
        // nonce checked against the reply.
        val sessionId = configurable.sessionId ?: UUID.randomUUID().toString()
        log.debug(TAG_E, "fetchSnap(), sessionId: $sessionId")
        val networkCallback = SnapNetworkCallback(this, sessionId, configurable)

        // The timer is armed before the network request, so a cellular network that never appears
        // still ends in the timeout path.
        setCancellationTimer(configurable, networkCallback)

        val connectivityManager = configurable.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()

        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }

    fun cancelByTimeout(config: AttConfigurable, callback: SnapNetworkCallback) {
        log.warn(TAG_E, "cancelSnapFetchByTimeout()")
        cancelTimer()

        // A retry starts a new fetch with a new callback and timer, and only then unregisters the
        // old callback without notifying listeners.
        if (scheduleRetryIfNeeded(config)) {
            unregisterNetworkCallback(config.context, callback)
            return
        }

        finishWithError(config, AuthenticationError(ERROR_CODE_CANCELED_BY_TIMEOUT, "Cancelled by timeout"), callback)
    }

    internal fun finishWithError(config: AttConfigurable, error: AuthenticationError, callback: SnapNetworkCallback) {
        unregisterNetworkCallback(config.context, callback)
        notifyAuthenticationError(1, error)
    }

    internal fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun isAirplaneModeOn(context: Context): Boolean {
        return try {
            // A nonzero value means airplane mode is on; if reading the setting throws, the device
            // is treated as not in airplane mode.
            Settings.System.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        } catch (e: Exception) {
            log.error(TAG_E, "ERROR in isAirplaneModeOn", e)
            false
        }
    }

    private fun isSimCardNotActive(context: Context): Boolean {
        val simState = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState
        log.debug(TAG_E, "isSimCardNotActive(), simState: $simState")

        // Absent, PIN-locked, PUK-locked, network-locked and unknown SIMs count as inactive; any
        // other state, such as SIM_STATE_READY, lets the fetch go on.
        return simState == TelephonyManager.SIM_STATE_ABSENT ||
            simState == TelephonyManager.SIM_STATE_PIN_REQUIRED ||
            simState == TelephonyManager.SIM_STATE_PUK_REQUIRED ||
            simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED ||
            simState == TelephonyManager.SIM_STATE_UNKNOWN
    }

    internal fun unregisterNetworkCallback(context: Context, callback: SnapNetworkCallback) {
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            log.error(TAG_E, "unregisterNetworkCallback()", e)
        }
    }

    private fun setCancellationTimer(config: AttConfigurable, networkCallback: SnapNetworkCallback) {
        val timeout = config.snapTimeout
        log.debug(TAG_E, "setCancellationTimer($config, $timeout)")
        timer = Timer()
        // SnapTimerTask receives this client, the config and the network callback, and runs once
        // after snapTimeout milliseconds.
        timer?.schedule(SnapTimerTask(this, config, networkCallback), timeout)
    }

    internal fun buildPayload(nonce: String, configurable: AttConfigurable): Payload {
        return Payload().apply {
            // Copies the client's requestId, so onAvailable must stamp it before building the
            // payload.
            this.requestId = this@SnapClient.requestId
            this.nonce = nonce
            applicationId = configurable.snapApplicationId
        }
    }

    internal fun scheduleRetryIfNeeded(config: AttConfigurable): Boolean {
        // Post-increment: with snapNumberOfRetry 2 the checks are 0<2 and 1<2, both retrying, and
        // the third call, 2<2, gives up, so at most 2 retries happen. The logged count is the
        // value after the increment.
        if (retryCount++ < config.snapNumberOfRetry) {
            log.debug(TAG_E, "scheduleRetryIfNeeded(), retryCount: #%d", retryCount)
            fetchSnap(config)
            return true
        } else {
            log.debug(TAG_E, "scheduleRetryIfNeeded(), no more retry")
        }

        return false
    }

    companion object {
        private const val TAG_E = "e"

        private const val ERROR_CODE_CANCELED_BY_TIMEOUT = 123

        private const val ERROR_CODE_AIRPLANE_MODE_ENABLED = 121
    }
}
