package app.modules.music.provider.ui.spotify.view

import com.minonia.android.slideshows.api.AudioItem

/**
 * The Spotify track list screen.
 */
interface SpotifyMusicViewable {

    fun onStart()

    fun showTracks(tracks: List<AudioItem>)
}
