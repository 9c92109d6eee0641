/*
 * Gson model of the share returned by the service: links, identifiers, owner and sharer, counts,
 * expiry, visibility and timestamps. Every field is nullable with a null default, so a missing key
 * leaves null.
 */
package com.minonia.android.cloudshare.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The resource lists stay untyped as List<Any>, and the dates stay raw strings that this class
 * never parses.
 */
data class ShareResponse(
    @Expose @SerializedName("links") val links: List<ShareLink>? = null,
    @Expose @SerializedName("uid") val uid: String? = null,
    @Expose @SerializedName("name") val name: String? = null,
    @Expose @SerializedName("owner") val owner: ShareUser? = null,
    @Expose @SerializedName("sharer") val sharer: ShareUser? = null,
    @Expose @SerializedName("resources") val resources: List<Any>? = null,
    @Expose @SerializedName("totalResourceCount") val totalResourceCount: Int? = null,
    @Expose @SerializedName("totalMemberCount") val totalMemberCount: Int? = null,
    @Expose @SerializedName("expiresIn") val expiresIn: Int? = null,
    @Expose @SerializedName("creationDate") val creationDate: String? = null,
    @Expose @SerializedName("lastModifiedDate") val lastModifiedDate: String? = null,
    @Expose @SerializedName("inboundLastModifiedDate") val inboundLastModifiedDate: String? = null,
    @Expose @SerializedName("visibility") val visibility: String? = null,
    @Expose @SerializedName("resourceSummaryGroups") val resourceSummaryGroups: List<Any>? = null
)
