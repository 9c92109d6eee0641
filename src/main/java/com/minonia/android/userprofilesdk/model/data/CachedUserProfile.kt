/*
 * Holds one profile table row as an immutable value. It implements ProfileData by returning its
 * constructor values, and the fields the table may leave empty are null.
 */
package com.minonia.android.userprofilesdk.model.data

/**
 * A profile as the cache stores it: one row of the profile table.
 */
data class CachedUserProfile(
    val userLcid: String,
    val firstName: String,
    val lastName: String,
    val hashCodeValue: String? = null,
    val lastModifiedTime: String? = null,
    val avatarImage: Boolean? = null,
) : ProfileData {
    /**
     * The name must match the ProfileData method as it is spelled there.
     */
    override fun geUserLcid(): String = userLcid
    override fun getProfileFirstName(): String = firstName
    override fun getProfileLastName(): String = lastName
    override fun getProfileHashCode(): String? = hashCodeValue
    override fun getProfileLastModifiedTime(): String? = lastModifiedTime
    override fun hasAvatarImage(): Boolean? = avatarImage
}
