/*
 * Gson model of the push notification JSON, with each property bound by its SerializedName key.
 * Only fields, notificationTitle and notificationBody are public, and those are the values the
 * processor reads.
 */
package com.minonia.android.features.highlights

import com.google.gson.annotations.SerializedName

data class HighlightsAndFlashbacksPushNotificationPayload(
    @SerializedName("code") private val code: Int?,
    @SerializedName("uid") private val uid: String?,
    @SerializedName("creationTime") private val creationTime: Float,
    @SerializedName("userId") private val userId: String?,
    @SerializedName("appId") private val appId: String?,
    @SerializedName("fields") val fields: HighlightsAndFlashbacksPushNotificationPayloadFields,
    @SerializedName("content-available") private val contentAvailable: Boolean,
    @SerializedName("notification_title") val notificationTitle: String?,
    @SerializedName("notification_body") val notificationBody: String?
)
