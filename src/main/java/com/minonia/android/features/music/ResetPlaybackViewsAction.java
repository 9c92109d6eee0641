/*
 * Function of one Boolean that refreshes the player fragment's views. With false, it writes the
 * saved title, artist, album, position and duration texts back into their views, shows the
 * placeholder song image and zeroes the seek bar. With true, it only shows the placeholder image.
 * It always returns null.
 */
package com.minonia.android.features.music;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.personalcloud.R;

import kotlin.jvm.functions.Function1;

public final class ResetPlaybackViewsAction implements Function1 {
    public final MusicPlayerFragment fragment;

    public ResetPlaybackViewsAction(MusicPlayerFragment musicPlayerFragment) {
        this.fragment = musicPlayerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing a null argument throws NullPointerException, so callers must pass a real
        // Boolean.
        Boolean bool = (Boolean) obj;
        if (!bool) {
            // Each view is checked separately; a missing view is skipped and the rest still
            // update.
            TextView songTitleView = fragment.songTitleView;
            if (songTitleView != null) {
                songTitleView.setText(fragment.savedSongTitle);
            }
            TextView artistView = fragment.artistTitleView;
            if (artistView != null) {
                artistView.setText(fragment.savedArtistTitle);
            }
            // The saved album title goes into the view held in currentTimeView.
            TextView albumView = fragment.currentTimeView;
            if (albumView != null) {
                albumView.setText(fragment.savedAlbumTitle);
            }
            TextView currentPositionView = fragment.currentTimeTextView;
            if (currentPositionView != null) {
                currentPositionView.setText(fragment.savedCurrentPosition);
            }
            TextView durationView = fragment.durationTextView;
            if (durationView != null) {
                durationView.setText(fragment.savedDuration);
            }
            ImageView albumArtView = fragment.albumArtView;
            if (albumArtView != null) {
                albumArtView.setImageResource(R.drawable.asset_placeholder_song);
            }
            ProgressBar progressBar = fragment.seekBar;
            if (progressBar != null) {
                progressBar.setProgress(0);
                fragment.seekBar.setMax(0);
            }
        } else {
            ImageView albumArtView = fragment.albumArtView;
            if (albumArtView != null) {
                albumArtView.setImageResource(R.drawable.asset_placeholder_song);
            }
        }
        return null;
    }
}
