package com.minonia.android.familyshare.api

import android.app.Activity
import com.minonia.android.userprofilesdk.model.data.ProfileData

/**
 * What the rest of the app asks of the family share feature: forget its information, and open
 * the shared folder screen.
 */
interface FamilyShareApi {
    fun clearFamilyShareInfo()

    fun openSharedFolder(activity: Activity)

    /** The family members' profiles last received from the profile service. */
    fun getFamilyMembers(): List<ProfileData>
}
