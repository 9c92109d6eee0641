package com.minonia.mobilecomponents.android.authentication.atpapi

import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig
import com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpSessionManager

/**
 * The entry point to ATP authentication management for internal components.
 *
 */
class AtpApi(private var authManager: AtpSessionManager) {

    /**
     * Triggers creation of a new access token from a refresh token.
     *
     */
    fun renewAccessToken(atpConfiguration: AtpSessionConfig) =
        authManager.renewAccessToken(atpConfiguration)
}
