/*
 * Keeps auth tokens encrypted in two SharedPreferences files: ch_prefs with snake_case keys and
 * system_session with camelCase keys. Each getter decrypts the ch_prefs value first and falls back
 * to the system_session key when that result is null or empty. Setters write only to ch_prefs.
 * clearTokens and refreshTokens write an encrypted empty string under both keys instead of
 * removing them.
 */
package com.minonia.android.authentication

import android.content.Context
import android.content.SharedPreferences
import com.minonia.android.encryption.TextCipher

/**
 * Reads and clears the encrypted auth tokens kept in shared preferences.
 */
class EncryptedTokenStore(private val context: Context,
                          private val encryption: TextCipher
)
    : AppTokenStore {


    /**
     * Each call looks the file up again by name in private mode. The getters and editors call this
     * every time and keep no cached reference.
     */
    fun getChPrefs(): SharedPreferences {
        return context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
    }

    fun getSystemSessionPrefs(): SharedPreferences {
        return context.getSharedPreferences("system_session", Context.MODE_PRIVATE)
    }

    override fun getRefreshToken(): String? {
        //the token is read from ch_prefs first, and from the system session prefs when empty
        with(getChPrefs()) {
            var refreshToken: String? = getString("refresh_token", null)
            // decrypt can be given null when the key is absent.
            refreshToken = encryption.decrypt(refreshToken)

            // For example, if nab_token is missing or decrypts to empty, the nabToken value from
            // system_session is decrypted and returned, even when that value is also null.
            if(refreshToken.isNullOrEmpty()) {
                refreshToken = getSystemSessionPrefs().getString("refreshToken", null)
                refreshToken = encryption.decrypt(refreshToken)
            }

            return refreshToken
        }
    }

    override fun getUserUid(): String? {
        with(getChPrefs()) {
            // The user uid is stored under the nab token keys, so getNabToken returns the same
            // value.
            var userToken: String? = getString("nab_token", null)
            userToken = encryption.decrypt(userToken)

            if(userToken.isNullOrEmpty()) {
                userToken = getSystemSessionPrefs().getString("nabToken", null)
                userToken = encryption.decrypt(userToken)
            }

            return userToken
        }
    }

    override fun getShortLivedToken(): String? {
        //the token is read from ch_prefs first, and from the system session prefs when empty
        with(getChPrefs()) {
            var shortLivedToken: String? = getString("sl_token", null)
            shortLivedToken = encryption.decrypt(shortLivedToken)

            if(shortLivedToken.isNullOrEmpty()) {
                shortLivedToken = getSystemSessionPrefs().getString("dvToken", null)
                shortLivedToken = encryption.decrypt(shortLivedToken)
            }

            return shortLivedToken
        }
    }

    override fun clearTokens() {
        // Only the nab token is blanked, in both files. The short-lived and refresh tokens are
        // left alone.
        getSystemSessionPrefs().edit().putString("nabToken", encryption.encrypt("")).apply()
        getChPrefs().edit().putString("nab_token", encryption.encrypt("")).apply()
    }

    /**
     * Blanks the short-lived and refresh tokens in both files and leaves the nab token alone. No
     * new token is fetched here.
     */
    override fun refreshTokens() {
        getSystemSessionPrefs().edit().putString("dvToken", encryption.encrypt("")).apply()
        getChPrefs().edit().putString("sl_token", encryption.encrypt("")).apply()

        // Each write is a separate edit committed with apply(), so the four writes are not atomic
        // as a group.
        getSystemSessionPrefs().edit().putString("refreshToken",
            encryption.encrypt("")).apply()
        getChPrefs().edit().putString("refresh_token", encryption.encrypt("")).apply()
    }

    override fun getNabToken(): String? = getUserUid()

    override fun getDvToken(): String? = getShortLivedToken()

    /**
     * Only the ch_prefs copy is written. The old system_session value stays in place and is read
     * again only if this one decrypts to null or empty.
     */
    override fun setNabToken(nabToken: String?) {
        getChPrefs().edit().putString("nab_token", encryption.encrypt(nabToken)).apply()
    }

    override fun setDvToken(dvToken: String?) {
        getChPrefs().edit().putString("sl_token", encryption.encrypt(dvToken)).apply()
    }

    override fun setRefreshToken(refreshToken: String?) {
        getChPrefs().edit().putString("refresh_token", encryption.encrypt(refreshToken)).apply()
    }
}
