package com.minonia.android.features.localcontent

/**
 * Told when the device's local content has been brought into the local repository, so that a
 * screen showing it can load it again.
 */
interface LocalContentSyncListener {
    fun onSyncStarted()

    fun onSyncSucceed(toRefreshUi: Boolean, s: String?)

    fun onSyncFailed()
}
