package com.minonia.android.music.provider.spotify.search.spotify.auth.model

import com.google.gson.annotations.SerializedName

/**
 * Spotify's answer to a client-credentials token request: the token and its lifetime in seconds.
 */
class SpotifyAccessTokenResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("expires_in") val expiresIn: Long?
)
