package com.minonia.android

import android.content.Context

/**
 * The Id3 account flows the private folder settings start: resetting the PIN and changing the
 * account email. The listener hears of success, and of error codes through onProgress.
 */
interface Id3Service {
    fun resetPin(authConfig: AuthConfig, user: Id3User, context: Context?, listener: ProgressListener)

    fun changeEmail(authConfig: AuthConfig, user: Id3User, context: Context?, listener: ProgressListener)
}
