/*
 * Records the steps of private folder setup as boolean flags in shared preferences, then turns
 * them into analytics events in one batch. The add and remove methods only write flags. tagEvents
 * reads the flags, sends the matching events through PrivateFolderAnalytics, and deletes them, so
 * each recorded run is reported once. Every write uses apply(), which saves to disk
 * asynchronously.
 */
package com.minonia.mobilecomponents.android.privatefolder.analytics

import android.content.SharedPreferences
import com.att.personalcloud.R
import com.minonia.android.util.Logger2

class PrivateFolderDropOffRateAnalytics(
    private val sharedPreferences: SharedPreferences,
    private val privateFolderAnalytics: PrivateFolderAnalytics,
    private val log: Logger2
) {

    fun addPrivateFolderEntryTag() {
        log.debug(TAG, "addPrivateFolderEntryTag()")
        sharedPreferences.edit().putBoolean(PRIVATE_FOLDER_ENTRY_KEY, true).apply()
    }

    fun removePrivateFolderEntryTag() {
        log.debug(TAG, "removePrivateFolderEntryTag()")
        // This stores false instead of removing the key. tagEvents reads false the same way as a
        // missing key, so no events are sent.
        sharedPreferences.edit().putBoolean(PRIVATE_FOLDER_ENTRY_KEY, false).apply()
    }

    fun addOttProfileAlreadyCreatedTag() {
        log.debug(TAG, "addOttProfileAlreadyCreatedTag()")
        sharedPreferences.edit().putBoolean(OTT_PROFILE_ALREADY_CREATED_KEY, true).apply()
    }

    fun addOttProfileCreatedUponRequestTag() {
        log.debug(TAG, "addOttProfileCreatedUponRequestTag()")
        sharedPreferences.edit().putBoolean(OTT_PROFILE_CREATED_UPON_REQUEST, true).apply()
    }

    fun addPrivateFolderSetupCompletedTag() {
        log.debug(TAG, "addPrivateFolderSetUpCompeltedTag()")
        sharedPreferences.edit().putBoolean(PRIVATE_FOLDER_SETUP_COMPLETED, true).apply()
    }

    fun tagEvents() {
        log.debug(TAG, "tagEvents() ")
        // Nothing is sent or cleared unless the entry flag is set. The other flags stay stored
        // until a later run sets it.
        if (sharedPreferences.getBoolean(PRIVATE_FOLDER_ENTRY_KEY, false)) {
            privateFolderAnalytics.tagEvent(R.string.event_private_folder_entry_point)

            // At most one profile event is sent. When both profile flags are set, the upon-request
            // event wins.
            if (sharedPreferences.getBoolean(OTT_PROFILE_CREATED_UPON_REQUEST, false)) {
                privateFolderAnalytics.tagEvent(R.string.event_ott_profile_on_request)
            } else if (sharedPreferences.getBoolean(OTT_PROFILE_ALREADY_CREATED_KEY, false)) {
                privateFolderAnalytics.tagEvent(R.string.event_ott_profile_already_completed)
            }

            if (sharedPreferences.getBoolean(PRIVATE_FOLDER_SETUP_COMPLETED, false)) {
                privateFolderAnalytics.tagEvent(R.string.event_private_folder_setup_completed)
            }

            log.debug(TAG, "clear()")
            // Each key is removed through its own editor, giving four separate asynchronous
            // writes. Removing the keys returns them to the false default read above.
            sharedPreferences.edit().remove(PRIVATE_FOLDER_ENTRY_KEY).apply()
            sharedPreferences.edit().remove(OTT_PROFILE_ALREADY_CREATED_KEY).apply()
            sharedPreferences.edit().remove(OTT_PROFILE_CREATED_UPON_REQUEST).apply()
            sharedPreferences.edit().remove(PRIVATE_FOLDER_SETUP_COMPLETED).apply()
        }
    }

    private companion object {
        const val PRIVATE_FOLDER_ENTRY_KEY: String = "pref_key_private_folder_entry"
        const val PRIVATE_FOLDER_SETUP_COMPLETED: String = "pref_key_private_folder_setup_completed"
        const val OTT_PROFILE_ALREADY_CREATED_KEY: String = "pref_key_ott_already_registered"
        const val OTT_PROFILE_CREATED_UPON_REQUEST: String = "pref_key_ott_registered_upon_request"
        const val TAG = "PrivateFolderDropOffRateAnalytics"
    }
}
