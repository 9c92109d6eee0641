package com.minonia.android.music.provider.spotify.search.presenter

/**
 * Runs the Spotify track search for its screen: a new search, then further pages.
 */
interface SpotifySearchMusicPresenter {

    fun asyncFirstPageSearchResults(queryString: String)

    fun loadNextPageSearchResults()
}
