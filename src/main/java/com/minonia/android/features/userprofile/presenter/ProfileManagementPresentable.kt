package com.minonia.android.features.userprofile.presenter

/**
 * Presenter of the profile management screen: told when the screen's layout is ready, when a
 * profile was created, and when it was created from the shared folder flow.
 */
interface ProfileManagementPresentable {
    fun onViewCreated()

    fun onProfileCreationCompleted()

    fun onProfileCreatedFromFamilyShare()
}
