package com.minonia.android.userpreferences

import com.google.gson.Gson
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.network.NetworkManager
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper
import com.minonia.android.userpreferences.api.UserPreferences
import com.minonia.android.util.Logger2

/**
 * Exposed service to define all dependencies and handle sync up of user's preferences.
 */
public class UserPreferencesService(

    /**
     * Logger service.
     */
    private val log: Logger2,
    gson: Gson,
    private val userPreferencesConfigurable: UserPreferencesConfigurable,
    dispatcherProvider: DispatcherProvider,
    /**
     * Manager to manage shared preference file(s).
     */
    private val preferenceManager: PreferenceManager,
    networkManager: NetworkManager,
    /**
     * Wrapper of settings database.
     */
    private val settingsDatabaseWrapper: SettingsDatabaseWrapper) {

    /**
     * Does nothing. syncUserPreferences falls back to this with a no-op callback when no fetch has
     * been attempted yet.
     */
    public fun configure(callback: UserPreferencesCallback) {
    }

    /**
     * Return whether there is an update of the user's preferences pending.
     *
     * @return `true` if the update is pending. `false` otherwise.
     */
    public fun isUpdatePending(): Boolean = preferenceManager.getAccountLevelPreferences()
        .getBoolean("update_user_preferences_pending_key", false)

    /**
     * Builds the user's preferences from the local settings once a fetch was attempted,
     * otherwise configures with a no-op callback.
     */
    public fun syncUserPreferences(callback: UserPreferencesSyncCallback) {
        // The flag defaults to false, so on a fresh account the else branch runs until
        // markPreferencesAttempted has been called.
        if (preferenceManager.getAccountLevelPreferences()
                .getBoolean("get_user_preferences_attempted_key", false)
        ) {
            // The built preferences object is not returned or stored; it exists only inside this
            // block.
            UserPreferences().apply {

                arrayOf(
                    "contacts.sync",
                    "photos.sync",
                    "videos.sync",
                    "music.sync",
                    "document.sync",
                    "messages.sync",
                    "calllogs.sync"
                ).forEach { key ->
                    val dataClass = dataClasses.getDataClassForSyncType(key)
                    // A data class is enabled only when the stored setting equals exactly 1. For
                    // example, 0, 2 or any other value all disable auto backup.
                    val enableAutoBackup = settingsDatabaseWrapper.getSettingAsInt(key) == 1
                    dataClass.enableAutoBackup = enableAutoBackup
                }

                // Wi-Fi only mode follows the same rule: on only when the stored value is 1.
                settings.isWifiOn = settingsDatabaseWrapper.getSettingAsInt("is.wifi.on") == 1

            }
            // The lock is taken and released with an empty body, so nothing is guarded by it.
            synchronized(this) {
            }
        } else {
            configure(NoOpCallback())
        }
    }

    /**
     * Sets the attempted flag with apply(), which writes asynchronously. A read right after this
     * call sees the new value in memory, but the value may not be on disk yet.
     */
    public fun markPreferencesAttempted() {
        preferenceManager.getAccountLevelPreferences().edit()
            .putBoolean("get_user_preferences_attempted_key", true).apply()
    }

    public class NoOpCallback : UserPreferencesCallback
}
