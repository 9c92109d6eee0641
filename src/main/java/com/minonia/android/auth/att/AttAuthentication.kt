/*
 * Runs authentication through a SNAP client or a HaloC client, chosen by bit flags in the config's
 * authenticationType, and relays each result to the registered observers on the main dispatcher.
 * authenticate keeps the config weakly and starts SNAP when its bit is set, otherwise HaloC. Both
 * clients are built lazily and register this object, so their outcomes return through
 * authenticationError and authenticationSuccess. authState records which client is running, so
 * that a repeated startHaloC is ignored. When the config allows both types, a SNAP error falls
 * back to HaloC instead of reaching observers.
 */
package com.minonia.android.auth.att

import androidx.compose.animation.core.n
import com.minonia.android.auth.att.client.Observable
import com.minonia.android.auth.att.client.haloc.HaloCAuthenticator
import com.minonia.android.auth.att.client.snap.SnapClient
import com.minonia.android.auth.att.config.AttConfigurable
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AttAuthentication(
    private val log: Logger2,
    private val clientsFactory: n,
    contextPool: DispatcherProvider,
) : Observable(log, contextPool), AttCallback {
    /**
     * Held weakly: once the config is collected, fetches and the HaloC fallback silently do
     * nothing.
     */
    private var configReference: WeakReference<AttConfigurable>? = null
    private val snapClient: SnapClient by lazy {
        SnapClient(log).also {
            it.register(this)
        }
    }

    private val halocClient: HaloCAuthenticator by lazy {
        HaloCAuthenticator(log).also {
            it.register(this)
        }
    }
    /**
     * Holds INVALID_STATE, SNAP_STATE or HALOC_STATE.
     */
    private var authState = INVALID_STATE

    override fun authenticationError(type: Int, error: AuthenticationError) {
        log.error(
            TAG,
            "authenticationError($type, $error)",
        )
        // A failed SNAP attempt falls back to HaloC when the config allows both
        configReference?.get()?.takeIf {
            (type and AUTH_TYPE_SNAP) == AUTH_TYPE_SNAP &&
                    (it.authenticationType and AUTH_TYPE_SNAP) == AUTH_TYPE_SNAP &&
                    (it.authenticationType and AUTH_TYPE_HALO) == AUTH_TYPE_HALO
        }
            ?.let {
                startHaloC()
                // Returning here skips the reset and notification, so observers see an error only
                // if the fallback cannot be taken.
                return
            }
        authState = INVALID_STATE
        synchronized(observers) {
            observers.forEach {
                // Each observer gets its own coroutine, so delivery happens after the synchronized
                // block has finished iterating.
                GlobalScope.launch(contextPool.mainDispatcher) {
                    it.authenticationError(type, error)
                }
            }
        }
    }

    override fun authenticationSuccess(type: Int, token: String) {
        log.debug(
            TAG,
            "notifyAuthenticationSuccess($type, token.isEmpty(): ${token.isEmpty()})",
        )
        // Resetting lets a later startHaloC run again instead of being ignored.
        authState = INVALID_STATE
        synchronized(observers) {
            observers.forEach {
                GlobalScope.launch(contextPool.mainDispatcher) {
                    it.authenticationSuccess(type, token)
                }
            }
        }
    }

    fun authenticate(config: AttConfigurable) {
        log.debug(TAG, "authenticate($config)")
        configReference = WeakReference(config)
        // The condition holds whenever the SNAP bit is set: type 3 or 1 fetches SNAP, type 2
        // starts HaloC, and type 0 or 4 throws.
        if (config.authenticationType and AUTH_TYPE_SNAP == AUTH_TYPE_SNAP ||
            config.authenticationType and AUTH_TYPE_SNAP == AUTH_TYPE_SNAP &&
            config.authenticationType and AUTH_TYPE_HALO == AUTH_TYPE_HALO
        ) {
            log.debug(TAG, "fetchSnap()")
            authState = SNAP_STATE
            // If the config was already collected, the state is still SNAP_STATE but nothing is
            // fetched.
            configReference?.get()?.let {
                snapClient.fetchSnap(it)
            }
        } else if (config.authenticationType and AUTH_TYPE_HALO == AUTH_TYPE_HALO) {
            startHaloC()
        } else {
            throw IllegalArgumentException("Not supported authentication type")
        }
    }

    fun refresh() {
        // Only the HaloC client is affected; authState is left unchanged.
        halocClient.logout()
    }

    fun startHaloC() {
        log.debug(TAG, "startHaloC()")
        if (authState != HALOC_STATE) {
            authState = HALOC_STATE
            configReference?.get()?.let {
                halocClient.startHaloC(it)
            }
        } else {
            log.debug(TAG, "startHaloC() ignored")
        }
    }

    companion object {
        private const val INVALID_STATE = -1
        private const val SNAP_STATE = 1
        private const val HALOC_STATE = 2
        /**
         * Bit masks: a type of 3 enables both methods.
         */
        private const val AUTH_TYPE_SNAP = 1
        private const val AUTH_TYPE_HALO = 2
        private const val TAG = "AttAuthentication"
    }
}
