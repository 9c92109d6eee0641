package com.minonia.android.music.provider.spotify.search.view

import androidx.fragment.app.Fragment

/**
 * Spotify track search screen, added by SpotifySearchMusicActivity.
 */
class SpotifySearchMusicFragment : Fragment() {

    /**
     * Handles the Up arrow: goes back through the host activity's back navigation.
     */
    fun navigateBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
