package com.minonia.android.features.music;

import android.media.MediaPlayer;

/**
 * Adds nothing to MediaPlayer and only gives the player its own type.
 */
public final class MusicMediaPlayer extends MediaPlayer {
}
