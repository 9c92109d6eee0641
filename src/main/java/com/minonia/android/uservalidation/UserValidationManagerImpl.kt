/*
 * Checks whether the user can be asked to confirm identity and, if so, starts
 * UserValidationActivity while keeping the caller's PrivateFolderAuthorizationManager. The
 * activity later reports back through onValidationSucceeded, cancel or reset. Each of these
 * notifies the stored manager at most once, drops it and clears the pending flag, so a later
 * request can launch again.
 */
package com.minonia.android.uservalidation

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent

import androidx.biometric.BiometricManager

import com.minonia.android.uservalidation.view.UserValidationActivity
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager

class UserValidationManagerImpl : UserValidationManager {
    private var authCallback: PrivateFolderAuthorizationManager? = null
    /**
     * Set while a prompt activity is outstanding, which blocks duplicate launches until one of the
     * three result methods clears it.
     */
    private var validationPending = false

    override fun hasEnrolledAuth(context: Context) =
        BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    override fun onValidationSucceeded() {
        authCallback?.onAuthorizationDenied()
        authCallback = null
        validationPending = false
    }

    // No enrolled biometrics still counts, the prompt can fall back to the device credential
    override fun isAuthAvailable(context: Context) =
        when (BiometricManager.from(context).canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS, BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> true
            else -> false
        }

    /**
     * Builds a lambda and invokes it at once, so the three steps run at call time in this order.
     */
    override fun reset() =
        { authCallback?.abortAuthorization(); authCallback = null; validationPending = false }()

    override fun cancel() {
        authCallback?.resumeAuthorization()
        validationPending = false
        authCallback = null
    }

    override fun requestValidation(
        context: Context,
        authorizationManager: PrivateFolderAuthorizationManager?,
        autoFallback: Boolean
    ) {
        authCallback = authorizationManager
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Without a secure lock screen there is nothing to confirm the user with, so the manager
        // is told and released without any launch.
        if (keyguardManager.isKeyguardSecure) {
            if (autoFallback || hasEnrolledAuth(context)) {
                // A second request while one is pending only replaces the stored manager, which
                // was overwritten above, so the earlier manager is never notified.
                if (!validationPending) {
                    validationPending = true
                    val intent = Intent(context, UserValidationActivity::class.java)
                    intent.putExtra(
                        "auto_fallback",
                        autoFallback
                    )
                    // Needed because the context passed in may not be an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            } else {
                // With autoFallback off and no enrolled biometrics there is nothing to prompt
                // with, so the request ends through cancel.
                cancel()
            }
        } else {
            authCallback?.onBiometricsNotSetup()
            authCallback = null
        }
    }
}
