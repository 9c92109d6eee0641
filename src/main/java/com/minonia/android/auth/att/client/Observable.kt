package com.minonia.android.auth.att.client

import com.minonia.android.auth.att.AttCallback
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Base of the authentication clients: keeps the registered callbacks and hands each result to all
 * of them on the main dispatcher.
 */
open class Observable(
    private val log: Logger2,
    protected val contextPool: DispatcherProvider,
) {
    /** Guarded by itself; subclasses that walk it synchronize on it as well. */
    protected val observers: MutableList<AttCallback> = ArrayList()

    /** Registering the same callback twice keeps one entry. */
    fun register(callback: AttCallback) {
        synchronized(observers) {
            if (!observers.contains(callback)) {
                observers.add(callback)
            }
        }
    }

    fun unregister(callback: AttCallback) {
        synchronized(observers) {
            observers.remove(callback)
        }
    }

    fun notifyAuthenticationError(type: Int, error: AuthenticationError) {
        log.debug(TAG, "notifyAuthenticationError($type, $error)")
        // A copy is walked, so a callback may unregister itself when it is called.
        val callbacks = synchronized(observers) { observers.toList() }
        callbacks.forEach {
            GlobalScope.launch(contextPool.mainDispatcher) {
                it.authenticationError(type, error)
            }
        }
    }

    fun notifyAuthenticationSuccess(type: Int, token: String) {
        log.debug(TAG, "notifyAuthenticationSuccess($type)")
        val callbacks = synchronized(observers) { observers.toList() }
        callbacks.forEach {
            GlobalScope.launch(contextPool.mainDispatcher) {
                it.authenticationSuccess(type, token)
            }
        }
    }

    private companion object {
        const val TAG = "Observable"
    }
}
