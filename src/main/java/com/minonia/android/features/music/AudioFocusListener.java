/*
 * Translates AudioManager focus changes into calls on the owning MusicService, reading and writing
 * its package-visible fields directly; values other than the four handled are ignored.
 */
package com.minonia.android.features.music;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    MusicService musicService;

    AudioManager audioManager;

    AudioFocusListener(AudioManager audioManager, MusicService musicService) {
        this.audioManager = audioManager;
        this.musicService = musicService;
    }

    @Override
    public void onAudioFocusChange(int i) {
        MusicService musicService = this.musicService;
        // -3 is AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and passes true; -2 and -1, the transient and
        // permanent losses, pass false; 1 is AUDIOFOCUS_GAIN.
        if(i!= -3) {
            if(i!= -2) {
                if(i!= -1) {
                    if(i==1) {
                        musicService.logger.debug("MusicService",
                                "onGainedAudioFocus(), state: %s, mCurrentPlayNowDescriptionItem: %s",
                                musicService.playbackState,
                                musicService.currentItem);
                        musicService.audioFocus = MusicService.AudioFocus.Focused;
                        // Regaining focus reconfigures the player only while playing; otherwise
                        // the service just records Focused.
                        if(MusicPlayerListener.State.Playing==musicService.playbackState) {
                            musicService.configureMediaPlayer();
                        }
                    }
                } else {
                    musicService.onAudioFocusChange(false);
                }
            } else {
                musicService.onAudioFocusChange(false);
            }
        } else {
            musicService.onAudioFocusChange(true);
        }
    }

}
