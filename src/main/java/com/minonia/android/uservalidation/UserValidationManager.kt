package com.minonia.android.uservalidation

import android.content.Context
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager

/**
 * Asks the user to confirm their identity with biometrics or the device credential before the
 * private folder opens, and reports the outcome to the authorization manager that asked.
 */
interface UserValidationManager {

    /** Whether biometrics are enrolled on the device. */
    fun hasEnrolledAuth(context: Context): Boolean

    fun onValidationSucceeded()

    /** Whether the device can validate the user at all. */
    fun isAuthAvailable(context: Context): Boolean

    fun reset()

    fun cancel()

    fun requestValidation(context: Context, authorizationManager: PrivateFolderAuthorizationManager?, autoFallback: Boolean)
}
