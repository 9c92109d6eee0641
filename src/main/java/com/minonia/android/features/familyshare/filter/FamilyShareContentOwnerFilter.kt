package com.minonia.android.features.familyshare.filter

/**
 * The family share folder's filter by content owner, held for the app's lifetime so the screen,
 * its avatar header and its presenter read the same owner: empty lcid when nothing is filtered.
 */
class FamilyShareContentOwnerFilter : FamilyShareFilter {

    @Volatile
    private var lcid: String = ""

    @Volatile
    private var displayName: String? = null

    override fun contentOwnerFilter(): String = lcid

    /** The filtered owner's lcid, or null when the folder is not filtered. */
    override fun getFilterLcid(): String? = lcid.ifEmpty { null }

    override fun setContentOwnerFilter(lcid: String) {
        this.lcid = lcid
        // A cleared filter has no owner to name.
        if (lcid.isEmpty()) {
            displayName = null
        }
    }

    override fun setFilterDisplayName(displayName: String) {
        this.displayName = displayName
    }

    /** The name shown for the filtered owner, or null when none was set. */
    fun getFilterDisplayName(): String? = displayName
}
