package com.minonia.android.features.familyshare

import com.minonia.android.userprofilesdk.model.data.ProfileData

/**
 * The family members' profiles as the family share screen reads them: results and error codes
 * arrive through the callbacks.
 */
interface FamilyShareUxService {
    fun getProfileList(
        userId: String,
        onProfileListReceived: (profileList: List<ProfileData>) -> Unit,
        onProfileListError: (errorCode: Long) -> Unit
    )

    fun refreshProfileList(
        onProfileListReceived: (profileList: List<ProfileData>) -> Unit,
        onProfileListError: (errorCode: Long) -> Unit
    )
}
