package com.bridato.syncdrive.android.ui.cast

/**
 * Told when the cast receiver app connects, disconnects or fails.
 */
interface CastStatusListener {
    fun onAppConnectionStatusChanged(status: CastControllerListener.AppStatus)
}
