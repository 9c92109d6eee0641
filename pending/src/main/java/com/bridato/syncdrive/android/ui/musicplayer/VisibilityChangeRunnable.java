package com.bridato.syncdrive.android.ui.musicplayer;

import android.view.View;

import com.att.personalcloud.R;

/**
 * Run on the UI thread: sets the visibility of the song text block in the mini player.
 */
final class VisibilityChangeRunnable implements Runnable {
    final MiniMusicPlayerFragment fragment;
    final int visibility;

    VisibilityChangeRunnable(MiniMusicPlayerFragment fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // The fragment may be detached or without a view by the time this runs.
        if (fragment.getActivity() != null && fragment.getView() != null) {
            View songTextBlock = fragment.getView().findViewById(R.id.song_text_block);
            if (songTextBlock != null) {
                songTextBlock.setVisibility(visibility);
            }
        }
    }
}
