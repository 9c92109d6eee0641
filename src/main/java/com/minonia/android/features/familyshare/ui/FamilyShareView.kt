package com.minonia.android.features.familyshare.ui

import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.minonia.android.userprofilesdk.model.data.ProfileData

/**
 * The family share screen as its presenter drives it: the data fragment that lists the shared
 * content and the avatar header of the members' profiles.
 */
interface FamilyShareView {
    var fragment: DataViewFragment

    fun showAvatarsListView(profiles: List<ProfileData>)

    fun showRefreshUserProfiles(profiles: List<ProfileData>)

    fun loadContent()
}
