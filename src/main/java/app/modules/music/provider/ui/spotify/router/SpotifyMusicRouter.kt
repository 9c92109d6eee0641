package app.modules.music.provider.ui.spotify.router

import com.minonia.android.slideshows.api.AudioItem

/**
 * Leaves the Spotify track list, either closing it or opening the picked track.
 */
interface SpotifyMusicRouter : SpotifyMusicWireframe {

    fun close()

    fun openTrack(musicItem: AudioItem)
}
