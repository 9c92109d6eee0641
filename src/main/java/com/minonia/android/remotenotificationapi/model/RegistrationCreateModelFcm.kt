package com.minonia.android.remotenotificationapi.model

import com.google.gson.annotations.SerializedName

/**
 * RegistrationCreateModelFcm entity to represent request parameters to register for
 * push notification topic.
 */
data class RegistrationCreateModelFcm(
    @SerializedName("registrationId")
    private var registrationId: String,
    @SerializedName("deviceType")
    private var deviceType: String = "ANDROID",
    @SerializedName("platform")
    private var platform: String = "FCM",
    @SerializedName("deviceInfo")
    private var deviceInfo: String?,
    @SerializedName("projectId")
    private var projectId: String?,
    @SerializedName("deviceLocale")
    private var deviceLocale: String?,
    @SerializedName("deviceId")
    private var deviceId: String?,
    @SerializedName("notificationCategory")
    private var notificationCategory: List<NotificationCategoryModel>
)
