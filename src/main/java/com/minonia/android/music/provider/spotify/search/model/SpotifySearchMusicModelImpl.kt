/*
 * Searches a remote track catalogue page by page and gets a client-credentials access token first
 * when none is stored. startSearch resets paging and remembers the query, while loadNextPage
 * advances the offset and reruns the remembered query; both go through searchMusicTracks. When the
 * stored token is empty, or a search answers 401 after the token is cleared, control passes to the
 * token method, which requests and saves a token and then repeats the search. Offset, page size
 * and query are shared state across these calls. Failures reach the caller through
 * SearchCallback.onError with text resolved from the view's activity, and those paths return null.
 */
package com.minonia.android.music.provider.spotify.search.model

import android.util.Base64
import com.att.personalcloud.R
import com.google.gson.Gson
import com.minonia.android.music.provider.spotify.search.api.SpotifyConfiguration
import com.minonia.android.music.provider.spotify.search.spotify.auth.model.SpotifyAccessTokenResponse
import com.minonia.android.music.provider.spotify.search.spotify.tracks.model.SpotifyErrorResponse
import com.minonia.android.music.provider.spotify.search.spotify.tracks.model.SpotifyTracksResult
import com.minonia.android.music.provider.spotify.search.spotifyretrofit.SpotifyRetrofitBuilder
import com.minonia.android.music.provider.spotify.search.view.SpotifySearchMusicViewable
import com.minonia.android.music.provider.spotify.storage.SpotifyStorageManager
import com.minonia.android.util.Logger
import retrofit2.Response
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

class SpotifySearchMusicModelImpl(private val log: Logger,
                                  private val spotifyConfiguration: SpotifyConfiguration,
                                  private val spotifySearchMusicViewable: SpotifySearchMusicViewable,
                                  private val spotifyRetrofitBuilder: SpotifyRetrofitBuilder,
                                  private val spotifyStorageManager: SpotifyStorageManager)
                                     : SpotifySearchMusicModel {

    private val logTag: String = SpotifySearchMusicModelImpl::class.java.name

    /**
     * Index of the first item requested, sent as "offset". For example, it is 0 after startSearch
     * and 40 after two loadNextPage calls with the default page size.
     */
    private var offset = 0

    /**
     * Set only by startSearch, and reused by loadNextPage and by the retry after a token is
     * fetched.
     */
    private var searchQuery = ""

    /**
     * Sent as "limit" and reset to 20 by every startSearch.
     */
    private var pageSize = 20

    override suspend fun loadNextPage(callback: SearchCallback): SpotifyTracksResult? {
        // The offset moves before the request, so the first call after startSearch asks for items
        // 20 to 39.
        offset += pageSize
        return searchMusicTracks(searchQuery, callback)
    }

    override suspend fun startSearch(query: String, callback: SearchCallback): SpotifyTracksResult? {
        offset = 0
        pageSize = 20
        this.searchQuery = query
        return searchMusicTracks(query, callback)
    }

    /**
     * Does nothing and returns null when a token is already stored. After a successful token
     * response it repeats the search with searchQuery and the current offset, not with a query
     * passed in.
     */
    suspend fun getAndSaveSpotifyAccessTokenFromServeIfRequired(callback: SearchCallback): SpotifyTracksResult? {
        val token = getAccessToken()
        if (token.isEmpty()) {
            val spotifyApi = spotifyRetrofitBuilder.getAuthApi()
            val grantType = "client_credentials"
            val authHeaders = mutableMapOf<String, String>()
            val authString = "${spotifyConfiguration.clientId}:${spotifyConfiguration.clientSecret}"
            // NO_WRAP keeps the encoded credentials on one line, as a header value needs.
            val authEncoded = Base64.encodeToString(authString.toByteArray(), Base64.NO_WRAP)
            authHeaders["Content-Type"] = "application/x-www-form-urlencoded"
            authHeaders["Authorization"] = "Basic $authEncoded"
            val deferredTokenResponse = spotifyApi.requestAccessToken(grantType, authHeaders)
            try {
                // execute is Retrofit's blocking call, so it runs on the coroutine's current
                // thread.
                val response = deferredTokenResponse.execute()
                // When this returns false, the callback has already been told, so the method only
                // falls through to null.
                val parseSuccess = parseAndSaveAuthResponse(response, callback)
                if (parseSuccess) {
                    return searchMusicTracks(searchQuery, callback)
                }
            } catch (t: UnknownHostException) {
                // An unreachable host gets the network message. Any other failure here is logged
                // and reported with the generic error message, and null is returned.
                callback.onError(getContextString(R.string.slideshows_music_provider_spotify_network_error))
            } catch (throwable: Exception) {
                log.e(logTag, " getAndSaveSpotifyAccessTokenFromServeIfRequired onFailure message:%s cause:%s",
                        throwable.message, throwable.cause)
                callback.onError(getContextString(R.string.slideshows_music_provider_spotify_error_dialog_message))
            }
        }

        return null
    }

    /**
     * Builds offset and limit query parameters and a Bearer header from the stored token. For
     * example, offset 40 and limit 20 request items 40 to 59.
     */
    private suspend fun searchMusicTracks(query: String, callback: SearchCallback) : SpotifyTracksResult? {
        val token = getAccessToken()
        if (token.isEmpty()) {
           // After the token method saves a token, it calls back into this method.
           return getAndSaveSpotifyAccessTokenFromServeIfRequired(callback)
        }
        val paramsSearch = hashMapOf<String, String>()
        paramsSearch["offset"] = offset.toString()
        paramsSearch["limit"] = pageSize.toString()
        val spotifyApi = spotifyRetrofitBuilder.getSearchRetrofit()
        val headerValue: MutableMap<String, String> = mutableMapOf()
        headerValue["Authorization"] = "Bearer ${getAccessToken()}"
        val deferredSearchResponse = spotifyApi.searchTracks(query, paramsSearch, headerValue)
        try {
            val response = deferredSearchResponse.execute()
            // Non-2xx responses don't throw and are handled in parseSearchTracksResponse.
            return parseSearchTracksResponse(response, callback)
        } catch (t: UnknownHostException) {
            callback.onError(getContextString(R.string.slideshows_music_provider_spotify_network_error))
        } catch (t: SSLHandshakeException) {
            // Handshake failures are reported with the generic error message
            callback.onError(getContextString(R.string.slideshows_music_provider_spotify_error_dialog_message))
        } catch (throwable: Exception) {
            log.e(logTag, " searchMusicTracks onFailure message: %s , cause:%s", throwable.message,
                    throwable.cause)
            callback.onError(getContextString(R.string.slideshows_music_provider_spotify_error_dialog_message))
        }

        return null
    }

    /**
     * Any 2xx response saves whatever token and expiry the body holds, which are null if there is
     * no body, and returns true.
     */
    private fun parseAndSaveAuthResponse(response: Response<SpotifyAccessTokenResponse>,
                                         callback: SearchCallback): Boolean {
        if (response.isSuccessful) {
            val spotifyAccessTokenResponse = response.body()
            val token = spotifyAccessTokenResponse?.accessToken
            val expiresIn = spotifyAccessTokenResponse?.expiresIn
            // The token itself is never written to the log
            log.e(logTag," parseAndSaveAuthResponse onResponse success access token:%s ", token?.let { "***" })
            spotifyStorageManager.saveAccessToken(token, expiresIn)
            return true
        } else {
            // A non-2xx status reports the generic error and returns false, so the caller skips
            // the retry.
            val message = response.message()
            log.e(logTag," parseAndSaveAuthResponse onResponse error:%s , code:", message, response.code())
            callback.onError(getContextString(R.string.slideshows_music_provider_spotify_error_dialog_message))
        }
        return false
    }

    private suspend fun parseSearchTracksResponse(response: Response<SpotifyTracksResult>,
                                                  callback: SearchCallback) : SpotifyTracksResult? {
        // A successful response's body is returned as it is and may be null.
        if (response.isSuccessful) {
            val spotifyTracksResult = response.body()
            val items = spotifyTracksResult?.tracks?.items
            log.d(logTag," parseSearchTracksResponse onResponse success items: %s  ", items)
            return spotifyTracksResult
        } else {
            val errorBody = response.errorBody()
            var errorResponse: SpotifyErrorResponse? = null
            // Status and message come from the JSON error body. Without a body, both stay null and
            // the generic error branch is taken.
            if (errorBody != null) {
                val gson = Gson()
                errorResponse = gson.fromJson(errorBody.string(), SpotifyErrorResponse::class.java)
            }
            val responseCode = errorResponse?.error?.status
            val message = errorResponse?.error?.message
            log.e(logTag," parseSearchTracksResponse onResponse error code:%d  , message:%s",
                    responseCode, message)
            // The token is cleared so that the token method fetches a new one and reruns the
            // search. Its result is returned directly, so onError below is not called on this
            // branch.
            if (responseCode == 401) {
                spotifyStorageManager.clearAccessToken()
                return getAndSaveSpotifyAccessTokenFromServeIfRequired(callback)
            } else if (responseCode == 529) {
                // The Retry-After value is only logged, and control then falls through to the
                // generic error.
                val retryAfter = response.headers().get("Retry-After")
                log.e(logTag," parseSearchTracksResponse onResponse error code: %d , message:%s , retry after ",
                        responseCode, message, retryAfter)
                // Spotify is busy; the generic error message is shown
            }
            callback.onError(getContextString(R.string.slideshows_music_provider_spotify_error_dialog_message))
        }
        return null
    }

    fun getContextString(id: Int): String {
        // Gives an empty string when the view has no activity, so onError still receives a String.
        return spotifySearchMusicViewable.getFragmentActivity()?.getString(id) ?: ""
    }

    /**
     * Callers treat an empty value as meaning a new token must be fetched.
     */
    fun getAccessToken(): String {
        return spotifyStorageManager.accessToken
    }
}
