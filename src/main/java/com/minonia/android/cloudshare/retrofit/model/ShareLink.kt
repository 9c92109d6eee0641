/*
 * Gson model for one link in a share response, pairing a relation name with its href.
 */
package com.minonia.android.cloudshare.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShareLink(
    @Expose @SerializedName("rel") val rel: String? = null,
    @Expose @SerializedName("href") val href: String? = null
)
