/*
 * Each getter builds a new Retrofit on the shared OkHttpClient with a Gson converter and creates
 * the matching interface from it. Token requests go to the accounts host and searches to the API
 * host. The relative paths in the annotations resolve against those base urls.
 */
package com.minonia.android.music.provider.spotify.search.spotifyretrofit

import com.minonia.android.music.provider.spotify.search.spotify.auth.model.SpotifyAccessTokenResponse
import com.minonia.android.music.provider.spotify.search.spotify.tracks.model.SpotifyTracksResult
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Builds the Retrofit APIs of Spotify's accounts service (access tokens) and Web API (search).
 */
class SpotifyRetrofitBuilder(private val okHttpClient: OkHttpClient) {

    interface SpotifyAuthApi {
        /**
         * The grant type is sent as a form-encoded body field, and the headers are supplied per
         * call.
         */
        @FormUrlEncoded
        @POST("api/token")
        fun requestAccessToken(
            @Field("grant_type") grantType: String,
            @HeaderMap headers: Map<String, String>
        ): Call<SpotifyAccessTokenResponse>
    }

    interface SpotifySearchApi {
        /**
         * type=track is fixed in the path. For example, q="abba" with params {"offset":"20"}
         * requests v1/search?type=track&q=abba&offset=20.
         */
        @GET("v1/search?type=track")
        fun searchTracks(
            @Query("q") query: String,
            @QueryMap params: Map<String, String>,
            @HeaderMap headers: Map<String, String>
        ): Call<SpotifyTracksResult>
    }

    /**
     * Every call builds a fresh Retrofit, so callers that keep the returned API avoid rebuilding
     * it.
     */
    fun getAuthApi(): SpotifyAuthApi = build(ACCOUNTS_URL).create(SpotifyAuthApi::class.java)

    fun getSearchRetrofit(): SpotifySearchApi = build(API_URL).create(SpotifySearchApi::class.java)

    private fun build(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    companion object {
        // Retrofit's baseUrl rejects a url whose path does not end in "/", so both constants keep
        // the trailing slash.
        private const val ACCOUNTS_URL = "https://accounts.spotify.com/"
        private const val API_URL = "https://api.spotify.com/"
    }
}
