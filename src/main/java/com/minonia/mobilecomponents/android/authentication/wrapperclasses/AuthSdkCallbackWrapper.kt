/*
 * Fans authentication outcomes out to registered listeners: AtpCallbackAdapter calls the notify
 * methods, and AuthenticationManager adds and removes listeners.
 */
package com.minonia.mobilecomponents.android.authentication.wrapperclasses

import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.atpapi.exception.AtpException
import com.minonia.mobilecomponents.android.authentication.interfaces.AuthenticationListener
import java.util.concurrent.CopyOnWriteArrayList

class AuthSdkCallbackWrapper constructor(private var log: Logger2) {

    /**
     * Each write copies the array and each loop walks a snapshot, while the synchronized blocks
     * also keep notification apart from add and remove. Locks are reentrant, so a listener may
     * call addListener or removeListener from its callback on the same thread, and the change
     * takes effect from the next notification.
     */
    private val listeners = CopyOnWriteArrayList<AuthenticationListener>()

    fun notifyAuthenticationFailed(exception: AtpException?) {
        log.d(TAG, "authenticationFailed", exception)
        synchronized(listeners) {
            for (authenticationListener in listeners) {
                authenticationListener.onError(exception)
            }
        }
    }

    fun notifyAuthenticationSucceeded() {
        log.d(TAG, "authenticationSucceeded")
        synchronized(listeners) {
            for (authenticationListener in listeners) {
                authenticationListener.onComplete()
            }
        }
    }

    fun addListener(atpAuthenticationManager: AtpAuthenticationManager) {
        synchronized(listeners) {
            // Duplicate registration is ignored, so a listener added twice is notified once and a
            // single remove call detaches it.
            if (!listeners.contains(atpAuthenticationManager)) {
                listeners.add(atpAuthenticationManager)
            }
        }
    }

    fun removeListener(atpAuthenticationManager: AtpAuthenticationManager) {
        synchronized(listeners) {
            if (listeners.contains(atpAuthenticationManager)) {
                listeners.remove(atpAuthenticationManager)
            }
        }
    }


    companion object{
        private const val TAG = "c"
    }
}
