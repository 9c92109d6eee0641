/*
 * Callbacks through which a player reports playback state, the current item, and progress as a
 * position and duration. Besides plain playback states, State also carries event values such as
 * cast loading and shuffle or loop changes.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.minonia.android.features.music.PlayNowDescriptionItem;

public interface MusicPlayerListener {

    void onStateChanged(State state);

    void onCurrentItemChanged(PlayNowDescriptionItem playNowDescriptionItem);

    void onPositionChanged(PlayNowDescriptionItem playNowDescriptionItem, int position, int duration);

    enum State {
        Stopped,
        Preparing,
        Playing,
        CastLoadStart,
        CastLoadComplete,
        Paused,
        ShuffleStatusChanged,
        LoopStatusChanged
    }
}
