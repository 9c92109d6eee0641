package com.bridato.syncdrive.android.ui.musicplayer;

/**
 * Told by AudioFocusHelper when the audio focus is lost; canDuck is true when playback may go on
 * at a low volume.
 */
public interface AudioFocusListener {

    void onLostAudioFocus(boolean canDuck);
}
