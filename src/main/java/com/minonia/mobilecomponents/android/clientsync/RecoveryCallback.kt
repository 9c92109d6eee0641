package com.minonia.mobilecomponents.android.clientsync

import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.DvUserRequest

/**
 * Told when the data synchronized from a repository needs recovery; the request names the
 * repository to recover.
 */
fun interface RecoveryCallback {
    fun onRecoveryNeeded(dvUserRequest: DvUserRequest)
}
