/*
 * First name, last name and user id, serialized by Gson under identically named JSON keys.
 */
package com.minonia.android.userprofilesdk.models

import com.google.gson.annotations.SerializedName

data class UserProfileRequestBody(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("userId")
    val userId: String
)
