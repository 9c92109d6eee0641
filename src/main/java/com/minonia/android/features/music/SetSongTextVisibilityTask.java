/*
 * Runnable that applies a stored visibility value to the mini player's song text block.
 */
package com.minonia.android.features.music;

import android.view.View;

import com.att.personalcloud.R;

final class SetSongTextVisibilityTask implements Runnable {
    final MiniMusicPlayerFragment fragment;
    final int visibility;

    SetSongTextVisibilityTask(MiniMusicPlayerFragment fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // Does nothing when the fragment has no activity or view, or when the layout lacks
        // song_text_block, so running late cannot throw here.
        if (fragment.getActivity() != null && fragment.getView() != null) {
            View songTextBlock = fragment.getView().findViewById(R.id.song_text_block);
            if (songTextBlock != null) {
                songTextBlock.setVisibility(this.visibility);
            }
        }
    }
}
