package com.minonia.android.userprofilesdk.util

import com.minonia.android.userprofilesdk.model.data.ProfileData

/**
 * Orders profiles by first name, then last name, ignoring case; a missing name sorts first.
 */
class ProfileDataComparator : Comparator<ProfileData> {
    override fun compare(first: ProfileData, second: ProfileData): Int {
        val byFirstName = compareNames(first.getProfileFirstName(), second.getProfileFirstName())
        return if (byFirstName != 0) byFirstName else compareNames(first.getProfileLastName(), second.getProfileLastName())
    }

    private fun compareNames(first: String?, second: String?): Int =
        (first ?: "").compareTo(second ?: "", ignoreCase = true)
}
