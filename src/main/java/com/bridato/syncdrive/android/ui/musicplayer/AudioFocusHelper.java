package com.bridato.syncdrive.android.ui.musicplayer;

import android.media.AudioManager;

/**
 * The audio focus callback MusicService registers with the AudioManager: a transient or permanent
 * loss is passed on as a loss without ducking, a duckable loss as one with ducking.
 */
final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    final AudioManager audioManager;

    final AudioFocusListener listener;

    AudioFocusHelper(AudioManager audioManager, AudioFocusListener listener) {
        this.audioManager = audioManager;
        this.listener = listener;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                listener.onLostAudioFocus(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                listener.onLostAudioFocus(false);
                break;
            default:
                break;
        }
    }
}
