package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

/**
 * State of the upload wrapper service shared with the upload queue; read and changed under lock.
 */
class FeatureFlags {
    val lock: Any = Any()

    @Volatile
    var isServiceRunning: Boolean = false

    @Volatile
    var isForegroundStarted: Boolean = false
}
