/*
 * Gson model for the owner or sharer of a share: uid, first and last name, phone and email, each
 * nullable and defaulting to null.
 */
package com.minonia.android.cloudshare.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShareUser(
    @Expose @SerializedName("uid") val uid: String? = null,
    @Expose @SerializedName("firstName") val firstName: String? = null,
    @Expose @SerializedName("lastName") val lastName: String? = null,
    @Expose @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @Expose @SerializedName("email") val email: String? = null
)
