/*
 * Passes each call unchanged to AuthenticationManager, so registerAtpConfiguration ends in
 * AtpApi.renewAccessToken and the listener methods end in AuthSdkCallbackWrapper; it adds no state
 * or checks of its own.
 */
package com.minonia.mobilecomponents.android.authentication.wrapperclasses

import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig
import com.minonia.mobilecomponents.android.authentication.managers.AuthenticationManager

class AuthenticationManagerWrapper (private var authenticationManager: AuthenticationManager) {

    fun registerAtpConfiguration(atpConfiguration: AtpSessionConfig) {
        authenticationManager.registerAtpConfiguration(atpConfiguration)
    }

    fun addAtpListener(atpAuthenticationManager: AtpAuthenticationManager) {
        authenticationManager.addAtpListener(atpAuthenticationManager)
    }

    fun removeAtpListener(atpAuthenticationManager: AtpAuthenticationManager) {
        authenticationManager.removeAtpListener(atpAuthenticationManager)
    }
}
