/*
 * Implements AuthCallback by first reporting each outcome to the AuthenticationCallbackWrapper and
 * then driving the UI. Success shows the login screen, failure launches the Wi-Fi activity with a
 * token-expiration reason, and errors go to the native integration, which also decides whether
 * they are recoverable.
 */
package com.bridato.syncdrive.android.ui.auth

import android.content.Context
import com.bridato.syncdrive.android.model.auth.AuthCallback
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil
import com.minonia.android.authentication.ssoauth.AuthenticationCallbackWrapper

class AuthCallbackHandler(
    private val intentActivityManagerProvider: dagger.internal.Provider<*>,
    private val authenticationCallbackWrapper: AuthenticationCallbackWrapper,
    private val nabUtil: CloudAppNabUtil,
    private val context: Context
) : AuthCallback {

    override fun onAuthSucceed() {
        authenticationCallbackWrapper.notifyAuthenticationSucceeded()
        (intentActivityManagerProvider.get() as NativeIntegration).showLoginScreen()
    }

    override fun onAuthFailed() {
        authenticationCallbackWrapper.notifySessionExpired()
        nabUtil.launchWifiActivity(context, "Token expiration")
    }

    override fun handleAuthError(exception: Exception): Boolean {
        authenticationCallbackWrapper.notifyAuthenticationFailed(exception)
        (intentActivityManagerProvider.get() as NativeIntegration).handleLaunch()
        // get() is called again rather than reusing the object from the previous line; the Boolean
        // it returns tells the caller whether the exception is recoverable.
        return (intentActivityManagerProvider.get() as NativeIntegration).isRecoverableError(exception)
    }
}
