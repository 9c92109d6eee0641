/*
 * Persists Spotify data in SharedPreferences. The selected music items are stored as one Gson JSON
 * string. An access token is stored beside an absolute expiry time in milliseconds. All writes go
 * through apply.
 */
package com.minonia.android.music.provider.spotify.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import com.minonia.android.slideshows.api.AudioItem
import java.util.concurrent.TimeUnit

class SpotifyStorageManager(private val sharedPreferences: SharedPreferences) {
    fun saveMusicItems(musicItems: Set<AudioItem?>?) {
        val gson = Gson()
        val json = gson.toJson(musicItems)
        sharedPreferences.edit().putString(MUSIC_ITEMS_KEY, json).apply()
    }

    val musicItems: Set<AudioItem>
        get() {
            val gson = Gson()
            var result = mutableSetOf<AudioItem>()
            val json = sharedPreferences.getString(MUSIC_ITEMS_KEY, "")
            // A missing or empty entry yields an empty mutable set instead of parsing.
            if (json != null && json.isNotEmpty()) {
                result = gson.fromJson(json, MusicItemsTypeToken().type)
            }
            return result;
        }

    fun clearAccessToken() {
        // Only the token is removed and the stored expiry remains. accessToken still returns empty
        // because the token is null.
        sharedPreferences.edit().remove(ACCESS_TOKEN_KEY).apply()
    }

    fun saveAccessToken(token: String?, expiresIn: Long?) {
        // The expiry is computed from the seconds lifetime. expiresIn 3600 gives now plus
        // 3,600,000 ms. A null value gives now, so the token counts as expired almost at once.
        val expiration: Long =
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresIn ?: 0)
        sharedPreferences.edit().putString(ACCESS_TOKEN_KEY, token)
            .putLong(ACCESS_TOKEN_EXPIRES_AT_KEY, expiration).apply()
    }

    // Empty when no token is stored or the stored one has expired.
    val accessToken: String
        get() {
            val token = sharedPreferences.getString(ACCESS_TOKEN_KEY, null)
            val expiration = sharedPreferences.getLong(ACCESS_TOKEN_EXPIRES_AT_KEY, 0)
            if (token == null || expiration < System.currentTimeMillis()) {
                return ""
            }
            return token
        }

    companion object {
        private const val MUSIC_ITEMS_KEY = "slideshows_spotify_music_pref_key"
        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val ACCESS_TOKEN_EXPIRES_AT_KEY = "expires_at"
    }
}
