package com.minonia.android.userprofilesdk.interfaces

import com.minonia.android.userprofilesdk.model.ProfileCallbacks.CreateProfileCallback
import com.minonia.android.userprofilesdk.model.ProfileCallbacks.UpdateProfileCallback
import com.minonia.android.userprofilesdk.model.data.ProfileData

/**
 * Reads and writes user profiles, from the device cache or the profile server. Failures are
 * reported with a code: 1 when there is no network, 1100 when the profile is not found, 0 otherwise.
 */
interface UserProfileService {

    fun getProfile(lcid: String, onSuccess: (ProfileData) -> Unit, onFailure: (Long) -> Unit, fromCache: Boolean)

    fun getProfileList(memberLcids: List<String>, onSuccess: (List<ProfileData>) -> Unit, onFailure: (Long) -> Unit)

    fun refreshProfiles(onSuccess: (List<ProfileData>) -> Unit, onFailure: (Long) -> Unit)

    fun createProfile(firstName: String, lastName: String, callback: CreateProfileCallback)

    fun updateProfile(firstName: String, lastName: String, profileCode: String, callback: UpdateProfileCallback)

    fun clearCache()
}
