package com.minonia.android.features.userprofile.view

/**
 * View of the profile management screen. Its presenter, once the layout is ready, asks it to show
 * either the profile creation flow or the profile editing flow.
 */
interface ProfileManagementView {
    fun loadCreateProfile()

    fun loadEditProfile()
}
