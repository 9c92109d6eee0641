/*
 * Persists a single token string in preferences under one fixed key; reading returns an empty
 * string when nothing has been saved.
 */
package com.minonia.android.auth.att

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi

class BotDefenderPreferences(private val preferencesEndPoint: PreferencesApi) : AttTokenStore {
    override fun saveToken(value: String) {
        preferencesEndPoint.putString(BOT_DEFENDER_INIT_STATUS, value)
    }

    override fun getToken(): String =
        preferencesEndPoint.getStringOrDefault(BOT_DEFENDER_INIT_STATUS, "")

    companion object {
        private const val BOT_DEFENDER_INIT_STATUS = "BotDefenderInitializationStatus"
    }
}
