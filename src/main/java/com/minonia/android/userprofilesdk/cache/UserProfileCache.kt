package com.minonia.android.userprofilesdk.cache

import com.minonia.android.userprofilesdk.model.data.CachedUserProfile
import com.minonia.android.userprofilesdk.model.data.ProfileData

/**
 * The device-side store of the user profiles the service has fetched, keyed by user lcid.
 */
interface UserProfileCache {

    fun clearCache()

    /** The cached profile of the user, or null when none is stored. */
    fun getProfile(lcid: String): CachedUserProfile?

    fun getAllProfiles(): List<ProfileData>

    fun updateProfileByUserId(userLcid: String, firstName: String, lastName: String)

    fun insertUserProfile(userProfileDataModel: ProfileData?)

    fun deleteProfile(userLcid: String)

    fun insertUserProfileByName(userLcid: String, firstName: String, lastName: String)

    /** Replaces the stored profiles with the ones fetched for the given members. */
    fun replaceProfiles(memberLcids: List<String>, profiles: List<ProfileData>?)
}
