package com.minonia.android.userprofileux.interfaces

import android.app.Activity

/**
 * Opens the user profile screens; approach tells the profile screen which flow opened it.
 */
interface UserProfileUxService {
    fun openCreateProfile(activity: Activity, approach: String)
}
