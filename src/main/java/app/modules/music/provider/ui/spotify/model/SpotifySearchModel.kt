package app.modules.music.provider.ui.spotify.model

import com.minonia.android.slideshows.api.AudioItem

/**
 * A Spotify music model that narrows its tracks to a search result; the next getTracks reads it.
 */
interface SpotifySearchModel {

    fun search(query: Set<AudioItem>?)
}
