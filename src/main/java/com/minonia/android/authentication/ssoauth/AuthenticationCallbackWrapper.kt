/*
 * Relays authentication outcomes to registered SsoAuthListener observers, always on the main
 * dispatcher through GlobalScope, so each notify method returns before any listener runs.
 * notifyAuthenticationFailed maps an exception to a numeric code and hands it to
 * notifyAuthenticationFailedWithCode. That method logs the code and calls onLoginFailed on each
 * observer. The success, logout and session-expiry methods follow the same launch-and-iterate
 * pattern, with onLoginSucceeded or onLoginFailed.
 */
package com.minonia.android.authentication.ssoauth

import com.bridato.syncdrive.android.model.ModelException
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.ssoapi.exception.SsoException
import java.net.HttpURLConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.CollectionUtils

class AuthenticationCallbackWrapper(private val log: Logger2,
                                    private val contextPool: DispatcherProvider,
                                    private val reachability: ReachabilityMonitor) {
    
    val observers: List<SsoAuthListener> = CollectionUtils.createList()

    /**
     * The code reaches only the log; listeners get onLoginFailed with no argument, so every
     * failure code looks the same to them.
     */
    fun notifyAuthenticationFailedWithCode(errorCode: Long) {
        log.d("AuthenticationCallbackWrapper", "notifyAuthenticationFailed(%d)", errorCode)
        synchronized(observers) {
            GlobalScope.launch(contextPool.getMainDispatcher()) {
                observers.forEach { authListener ->
                    log.logMessage("AuthenticationCallbackWrapper", "has observer call authenticationFailed $errorCode")
                    authListener.onLoginFailed()
                }
            }
        }
    }

    fun notifyAuthenticationFailed(throwable: Exception) {
        log.logException("AuthenticationCallbackWrapper", "notifyAuthenticationFailed(%s)", throwable, *emptyArray<Any>())
        log.logException("AuthenticationCallbackWrapper", "notifyAuthenticationFailed ", throwable)
        // Mapping: a ModelException with a global config code gives 250 and one with a local
        // config code gives 251, while any other ModelException code sends nothing. An
        // SsoException gives 270 for HTTP 401 and 271 otherwise, so a 403 becomes 271. Any other
        // exception gives 100 when reachability reports the "Any" network as not allowed, else
        // 271.
        when (throwable) {
            is ModelException -> {
                when (throwable.code) {
                    "err_io_global_snc_conf", "err_xml_global_snc_conf", "err_global_snc_conf" ->
                            notifyAuthenticationFailedWithCode(250)
                    "err_io_local_snc_conf", "err_xml_local_snc_conf", "err_local_snc_conf" ->
                            notifyAuthenticationFailedWithCode(251)
                }
            }
            is SsoException -> {
                if(throwable.code == HttpURLConnection.HTTP_UNAUTHORIZED){
                    notifyAuthenticationFailedWithCode(270)
                } else {
                    notifyAuthenticationFailedWithCode(271)
                }
            }
            else -> {
                if(!reachability.isNetworkAllowed("Any"))
                    notifyAuthenticationFailedWithCode(100)
                else
                    notifyAuthenticationFailedWithCode(271)
            }
        }
    }

    /**
     * Each observer gets onLoginSucceeded on the main dispatcher; this call does not wait for
     * them.
     */
    fun notifyAuthenticationSucceeded() {
        log.logMessage("AuthenticationCallbackWrapper", "notifyAuthenticationSucceeded()")
        synchronized(observers) {
            GlobalScope.launch(contextPool.getMainDispatcher()) {
                observers.forEach { authListener ->
                    log.logMessage("AuthenticationCallbackWrapper", "has observer call authenticationSucceeded")
                    authListener.onLoginSucceeded()
                }
            }
        }
    }

    /**
     * Logout is reported to observers through onLoginFailed, the same callback used for failures.
     */
    fun notifyLogOutCompleted() {
        log.logMessage("AuthenticationCallbackWrapper", "notifyLogOutCompleted(true, 0)")
        synchronized(observers) {
            GlobalScope.launch(contextPool.getMainDispatcher()) {
                observers.forEach {
                    it.onLoginFailed()
                }
            }
        }
    }

    fun notifySessionExpired() {
        log.d("AuthenticationCallbackWrapper", "notifySessionExpired()")
        synchronized(observers) {
            GlobalScope.launch(contextPool.getMainDispatcher()) {
                observers.forEach {
                    it.onLoginSucceeded()
                }
            }
        }
    }

}
