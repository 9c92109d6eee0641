package com.minonia.android.music.provider.spotify.search.model

import com.minonia.android.music.provider.spotify.search.spotify.tracks.model.SpotifyTracksResult

/**
 * Searches Spotify's tracks page by page; a failed request yields null and is reported to the
 * callback.
 */
interface SpotifySearchMusicModel {

    suspend fun startSearch(query: String, callback: SearchCallback): SpotifyTracksResult?

    suspend fun loadNextPage(callback: SearchCallback): SpotifyTracksResult?
}
