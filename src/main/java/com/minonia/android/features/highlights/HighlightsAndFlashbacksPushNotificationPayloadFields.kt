/*
 * Gson model of the payload's nested fields object. style also binds from the keys STYLE and
 * Style, and if several of them are present Gson keeps the last one it reads.
 */
package com.minonia.android.features.highlights

import com.google.gson.annotations.SerializedName

data class HighlightsAndFlashbacksPushNotificationPayloadFields(
    @SerializedName("collectionUid") val collectionUid: String?,
    @SerializedName("coverChecksum") private val coverChecksum: String?,
    @SerializedName("coverContentToken") val coverContentToken: String?,
    @SerializedName("collectionSourceType") val collectionSourceType: String?,
    @SerializedName(
        value = "style",
        alternate = ["STYLE", "Style"]
    ) val style: String?
)
