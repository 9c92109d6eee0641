/*
 * Gson-mapped public profile record whose JSON keys match the property names, with lastModified
 * and hashCode kept as raw strings.
 */
package com.minonia.android.userprofilesdk.models

import com.google.gson.annotations.SerializedName

data class PublicUserProfileModel(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("hasAvatarImage")
    val hasAvatarImage: Boolean,
    @SerializedName("lastModified")
    val lastModified: String,
    @SerializedName("hashCode")
    val hashCode: String,
)
