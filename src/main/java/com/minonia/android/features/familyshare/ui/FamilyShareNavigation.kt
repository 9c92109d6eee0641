package com.minonia.android.features.familyshare.ui

import android.app.Activity

/**
 * The screens the family share presenter opens from its activity.
 */
interface FamilyShareNavigation {
    fun openUserProfile(activity: Activity)

    fun showPicker(activity: Activity)

    fun showFamilyShareDialog(activity: Activity)

    fun showFamilyShareInfo(activity: Activity)
}
