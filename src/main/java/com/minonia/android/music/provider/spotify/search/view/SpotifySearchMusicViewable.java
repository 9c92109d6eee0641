package com.minonia.android.music.provider.spotify.search.view;

import androidx.fragment.app.FragmentActivity;

import com.minonia.android.music.provider.spotify.search.spotify.tracks.model.SpotifyTracksResult;

/**
 * The Spotify track search screen as its presenter and model see it.
 */
public interface SpotifySearchMusicViewable {

    /** The activity the screen is attached to, or null when it is detached. */
    FragmentActivity getFragmentActivity();

    void showProgressDialog();

    void showFirstPageTracks(SpotifyTracksResult tracks);

    void showNextPageTracks(SpotifyTracksResult tracks);

    void showDialog(String title, String message);
}
