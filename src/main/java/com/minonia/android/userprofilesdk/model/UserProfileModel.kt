package com.minonia.android.userprofilesdk.model

import com.minonia.android.userprofilesdk.model.data.ProfileData
import com.minonia.android.userprofilesdk.presenter.UserProfilePresenter

/**
 * Loads and stores the signed-in user's profile for the profile screen; results go back to the
 * presenter.
 */
interface UserProfileModel {

    fun saveProfile(presenter: UserProfilePresenter, firstName: String, lastName: String)

    fun createProfile(presenter: UserProfilePresenter, firstName: String, lastName: String, profileCode: String)

    /** Gives the profile to onLoaded, or a failure code to onFailure. */
    fun loadProfile(onLoaded: (ProfileData?) -> Unit, onFailure: (Long?) -> Unit)
}
