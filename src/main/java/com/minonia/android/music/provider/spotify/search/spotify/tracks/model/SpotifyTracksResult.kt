package com.minonia.android.music.provider.spotify.search.spotify.tracks.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One page of a Spotify track search; the tracks are kept as the JSON objects Spotify sends.
 */
class SpotifyTracksResult(
    @SerializedName("tracks") val tracks: Tracks?
) {
    class Tracks(
        @SerializedName("items") val items: List<JsonObject>?
    )
}
