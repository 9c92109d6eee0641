package com.minonia.android.familyshare.api

import android.app.Activity

/**
 * What the rest of the app asks of the family share feature: forget its information, and open
 * the shared folder screen.
 */
interface FamilyShareApi {
    fun clearFamilyShareInfo()

    fun openSharedFolder(activity: Activity)
}
