/*
 * Gson model for one resource in a share request, serialized under the annotated keys. Only name
 * and type have no default and must be passed, though name may still be null. Every other field
 * defaults to null.
 */
package com.minonia.android.cloudshare.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.minonia.android.cloudshare.ShareItemType

data class ShareableFolderItem (
  @Expose @SerializedName("location") val location: String? = null,
  @Expose @SerializedName("size") val size: Long? = null,
  @Expose @SerializedName("mimeType") val mimeType: String? = null,
  @Expose @SerializedName("contentToken") val contentToken: String? = null,
  @Expose @SerializedName("name") val name: String?,
  @Expose @SerializedName("type") val type: ShareItemType,
  @Expose @SerializedName("subType") val subType: String? = null,

  @Expose @SerializedName("resourceId") val resourceId: String? = null
)
