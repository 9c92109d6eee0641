package com.minonia.android.music.provider.spotify.search.spotify.tracks.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON body of a failed Spotify Web API request.
 */
class SpotifyErrorResponse(
    @SerializedName("error") val error: Error?
) {
    class Error(
        @SerializedName("status") val status: Int?,
        @SerializedName("message") val message: String?
    )
}
