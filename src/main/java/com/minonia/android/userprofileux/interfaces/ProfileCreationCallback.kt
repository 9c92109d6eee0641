package com.minonia.android.userprofileux.interfaces

/**
 * Told when the user profile flow has created the profile; userProfileViewAction is the action the
 * flow was started with ("user_profile_view_action").
 */
interface ProfileCreationCallback {
    fun onProfileCreationCompleted(userProfileViewAction: String)
}
