/*
 * Gson body for creating a share: visibility, expiry and the resources to share, all required and
 * non-null.
 */
package com.minonia.android.cloudshare.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.minonia.android.cloudshare.model.ShareableFolderItem

data class ShareRequestModel(
    @Expose @SerializedName("visibility") val visibility: String,
    @Expose @SerializedName("expiresIn") val expiresIn: Int,
    @Expose @SerializedName("resources") val resources: List<ShareableFolderItem>
)
