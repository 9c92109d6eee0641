/*
 * Reads a Gson response whose "public" object holds a PublicUserProfileModel and exposes it as
 * ProfileData, with each override forwarding one field of that nested model.
 */
package com.minonia.android.userprofilesdk.models

import com.google.gson.annotations.SerializedName
import com.minonia.android.userprofilesdk.model.data.ProfileData

data class UserProfileResponseDataModel(
    @SerializedName("public")
    val userProfile: PublicUserProfileModel,
) : ProfileData {
    /**
     * Lcid is answered with the profile's userId.
     */
    override fun geUserLcid(): String = userProfile.userId
    override fun getProfileFirstName(): String = userProfile.firstName
    override fun getProfileHashCode(): String? = userProfile.hashCode
    override fun getProfileLastModifiedTime(): String? = userProfile.lastModified
    override fun getProfileLastName(): String = userProfile.lastName
    override fun hasAvatarImage(): Boolean? = userProfile.hasAvatarImage
}
