/*
 * Acts as the front for authentication calls. Configuration registration goes straight to
 * AtpApi.renewAccessToken, and listener add and remove calls go to the shared
 * AuthSdkCallbackWrapper, which later fans results out to those listeners.
 */
package com.minonia.mobilecomponents.android.authentication.managers

import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.mobilecomponents.android.authentication.atpapi.AtpApi
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig
import com.minonia.mobilecomponents.android.authentication.ssoapi.SsoHelper
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpConfigurationWrapper
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthSdkCallbackWrapper

class AuthenticationManager(
    private var atpManager: AtpApi,
    private var authSdkCallbackWrapper: AuthSdkCallbackWrapper,
    atpConfigurationWrapper: AtpConfigurationWrapper,
    ssoManager: SsoHelper,
) {

    /**
     * Nothing is stored here; each call asks AtpApi to renew the access token for the given
     * configuration, so calling it twice renews twice.
     */
    fun registerAtpConfiguration(atpConfiguration: AtpSessionConfig) {
        atpManager.renewAccessToken(atpConfiguration)
    }

    fun addAtpListener(atpAuthenticationManager: AtpAuthenticationManager) {
        authSdkCallbackWrapper.addListener(atpAuthenticationManager)
    }

    fun removeAtpListener(atpAuthenticationManager: AtpAuthenticationManager) {
        authSdkCallbackWrapper.removeListener(atpAuthenticationManager)
    }
}
