/*
 * Turns AtpErrorCallback events into AuthSdkCallbackWrapper notifications: onError passes its
 * exception on as a failure, null included, and onComplete reports success, so every registered
 * listener hears the outcome.
 */
package com.minonia.mobilecomponents.android.authentication.wrapperclasses

import com.minonia.mobilecomponents.android.authentication.atpapi.exception.AtpException
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpErrorCallback

class AtpCallbackAdapter constructor(private var authSdkCallbackWrapper: AuthSdkCallbackWrapper) : AtpErrorCallback {

    override fun onError(exception: AtpException?) {
        authSdkCallbackWrapper.notifyAuthenticationFailed(exception)
    }

    override fun onComplete() {
        authSdkCallbackWrapper.notifyAuthenticationSucceeded()
    }
}
