package com.minonia.android.features.familyshare.filter

/**
 * The family share folder's filter by content owner: the owner's lcid, empty when the folder is
 * not filtered, and the name shown for that owner.
 */
interface FamilyShareFilter {
    fun contentOwnerFilter(): String

    fun getFilterLcid(): String?

    fun setContentOwnerFilter(lcid: String)

    fun setFilterDisplayName(displayName: String)
}
