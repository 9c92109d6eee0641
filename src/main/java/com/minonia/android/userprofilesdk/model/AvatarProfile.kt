package com.minonia.android.userprofilesdk.model

/**
 * What an avatar shows for a profile without an image: the names its initials come from, the
 * colour of the circle and the text size of the initials in sp.
 */
data class AvatarProfile(
    val firstName: String,
    val lastName: String,
    val avatarColor: Int,
    val fontSize: Float,
)
