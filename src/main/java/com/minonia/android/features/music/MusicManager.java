package com.minonia.android.features.music;

/**
 * Manages the music playback of the app.
 */
public interface MusicManager {
}
