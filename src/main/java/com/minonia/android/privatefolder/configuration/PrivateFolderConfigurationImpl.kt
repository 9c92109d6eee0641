/*
 * Builds the private-folder configuration from AppConfig, the stored auth tokens and app shared
 * preferences. The feature is enabled only while the ID3 authorized flag is set. The user identity
 * combines the stored user uid with a second identifier kept in preferences.
 */
package com.minonia.android.privatefolder.configuration

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderUser
import com.minonia.mobilecomponents.android.privatefolder.configuration.PrivateFolderConfiguration

class PrivateFolderConfigurationImpl(
    private val applicationContext: Context,
    private val apiConfigManager: AppConfig,
    private val authenticationStorage: AuthTokenStorage
) : PrivateFolderConfiguration {
    companion object {
        /**
         * Both constants name a preferences file and key written elsewhere; reads here depend on
         * them matching exactly.
         */
        private const val SHARED_PREF_NAME = "ch_prefs"
        private const val CLOUD_FOR_LIFE_USER_ID = "cloud_for_life_user_id"
    }

    /**
     * The session timeout is read from the session expiry seconds setting.
     */
    override fun sessionTimeout(): Int {
        return apiConfigManager.id3SessionExpirySeconds
    }

    /**
     * Reads preferences on every call, so the result reflects the current stored values; a missing
     * key yields an empty ottGuid rather than null.
     */
    override fun getAuthorization(): PrivateFolderUser {
        return PrivateFolderUser(
            userId = authenticationStorage.getDvUserUid(),
            ottGuid = applicationContext.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE
            )
                .getString(CLOUD_FOR_LIFE_USER_ID, "")
        )
    }

    override fun isEnabled(): Boolean {
        return apiConfigManager.isId3Authorized
    }
}
