package com.minonia.android.music.provider.spotify.search.api

/**
 * The app's Spotify client credentials, used to obtain an access token for the track search.
 */
interface SpotifyConfiguration {

    val clientId: String

    val clientSecret: String
}
