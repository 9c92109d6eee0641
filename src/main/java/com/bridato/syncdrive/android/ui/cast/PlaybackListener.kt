package com.bridato.syncdrive.android.ui.cast

import com.pelvatix.smartview.event.MediaError
import com.pelvatix.smartview.event.MediaEvent

/**
 * Told of the media events of the item playing on the cast device (play, pause, ended...) and of
 * cast errors, so a screen can update its playback controls.
 */
interface PlaybackListener {
    fun onMediaEvent(event: MediaEvent)

    fun onError(error: MediaError)
}
