package com.minonia.android

import android.content.Context
import com.minonia.android.features.privatefolder.PrivateFolderManager

/**
 * The Id3 account flows the private folder settings start: resetting the PIN and changing the
 * account email. The listener hears of success, and of error codes through onProgress.
 * [Id3AuthenticatorDelegate] runs them as the authenticator's removal and private folder flows.
 */
interface Id3Service {
    fun resetPin(authConfig: AuthConfig, user: Id3User, context: Context?, listener: PrivateFolderManager.RemoveListener)

    fun changeEmail(authConfig: AuthConfig, user: Id3User, context: Context?, listener: PrivateFolderManager.FlowCallback)
}
