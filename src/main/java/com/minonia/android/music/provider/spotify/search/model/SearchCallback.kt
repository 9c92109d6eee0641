package com.minonia.android.music.provider.spotify.search.model

/**
 * Receives the message to show when a track search fails.
 */
interface SearchCallback {

    fun onError(message: String?)
}
