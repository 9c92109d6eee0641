/*
 * The header inflates its layout once and keeps the member list and the empty view from it.
 * showAvatars rebuilds the list with one text entry per profile. Tapping an entry hands that
 * profile's lcid and shown name to the callback built on this header. onMemberSelected writes both
 * into the shared filter and then forces the attached fragment to reload. activateActionMode
 * disables the entries so the owner cannot change while items are selected.
 */
package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.bridato.syncdrive.android.ui.gui.views.AlbumAdapterListener
import com.minonia.android.features.familyshare.filter.FamilyShareFilter
import com.minonia.android.userprofilesdk.model.data.ProfileData
import com.minonia.android.util.Logger2

/**
 * The header above the family share list: one entry per family member whose content is shared;
 * selecting one filters the list by that content owner. It also holds the list's empty view.
 */
class FamilyShareHeaderView(
    activity: Activity,
    private val familyShareFilter: FamilyShareFilter,
    private val log: Logger2,
) : AlbumAdapterListener(activity) {

    private val avatars: LinearLayout
    private val emptyView: ViewGroup
    private val onMemberSelectedCallback = FamilyShareHeaderViewCallback(this)
    /**
     * This stays null until setFragment is called; while it is null, choosing a member changes the
     * filter but reloads nothing.
     */
    private var fragment: DataViewFragment? = null

    init {
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // header, which the two lookups below need in order to find them.
        LayoutInflater.from(activity).inflate(R.layout.family_share_header_view, this, true)
        avatars = findViewById(R.id.family_share_avatars)
        emptyView = findViewById(R.id.family_share_header_empty_view)
    }

    override fun getEmptyView(): ViewGroup = emptyView

    fun setFragment(fragment: DataViewFragment) {
        this.fragment = fragment
    }

    fun showAvatars(profiles: List<ProfileData>) {
        log.d(LOG_TAG, "showAvatars, %d profiles", profiles.size)
        // Clearing first keeps entries from piling up when the profiles arrive again through
        // refreshProfiles.
        avatars.removeAllViews()
        for (profile in profiles) {
            // A missing name part becomes empty and trim drops the extra space: a first name "Ann"
            // with a null last name gives "Ann", and two null parts give an empty name.
            val displayName = "${profile.getProfileFirstName() ?: ""} ${profile.getProfileLastName() ?: ""}".trim()
            val item = TextView(context)
            item.text = displayName
            item.setOnClickListener { onMemberSelectedCallback.invoke(profile.geUserLcid(), displayName) }
            avatars.addView(item)
        }
    }

    fun refreshProfiles(profiles: List<ProfileData>) {
        showAvatars(profiles)
    }

    fun activateActionMode(active: Boolean) {
        // While items are selected the owner filter cannot change.
        for (i in 0 until avatars.childCount) {
            // Entries that showAvatars creates after this call are new views and start enabled,
            // whatever mode was set before.
            avatars.getChildAt(i).isEnabled = !active
        }
    }

    fun onMemberSelected(lcid: String, displayName: String) {
        log.d(LOG_TAG, "onMemberSelected")
        // The filter changes before the forced refresh, so the reload starts only after the new
        // owner is stored.
        familyShareFilter.setContentOwnerFilter(lcid)
        familyShareFilter.setFilterDisplayName(displayName)
        fragment?.refreshData(AbstractDataFragment.FragmentRefreshRequest.FORCE_REFRESH)
    }

    companion object {
        private const val LOG_TAG = "FamilyShareHeaderView"
    }
}
