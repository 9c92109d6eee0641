package com.minonia.android.features.music;

/**
 * Listener for Music Player events.
 */
public interface MusicPlayerListener {

    /**
     * Playback and cast states plus shuffle and loop change events, all delivered through
     * onStateChanged.
     */
    enum State {
        Stopped,
        Preparing,
        Playing,
        CastLoadStart,
        CastLoadComplete,
        Paused,

        /** Shuffle status has changed. */
        ShuffleStatusChanged,

        /** Loop status has changed. */
        LoopStatusChanged
    }

    /**
     * Called when the current item changes; onItemProgress reports position against the item's
     * duration.
     */
    void onItemChanged(PlayNowDescriptionItem newItem);
    void onStateChanged(State state);
    void onItemProgress(PlayNowDescriptionItem item, int progress, int duration);
}
