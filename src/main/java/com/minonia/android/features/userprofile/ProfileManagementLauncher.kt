package com.minonia.android.features.userprofile

import android.app.Activity
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.userprofileux.interfaces.UserProfileUxService

/**
 * Opens the profile creation flow of the profile management screen for the caller's approach
 * ("create_profile_from_family_share", "create_profile_from_add_to_family_share"), which the
 * screen reads back as its "user_profile_view_action" when the profile is made.
 */
class ProfileManagementLauncher(private val activityLauncher: ActivityLauncher) : UserProfileUxService {

    override fun openCreateProfile(activity: Activity, approach: String) {
        activityLauncher.launchUserProfileView(activity, approach)
    }
}
