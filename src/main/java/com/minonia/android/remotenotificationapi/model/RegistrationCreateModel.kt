package com.minonia.android.remotenotificationapi.model

import com.google.gson.annotations.SerializedName

/**
 * RegistrationCreateModel entity to represent request parameters to register for
 * push notification topic.
 */
data class RegistrationCreateModel(
        @SerializedName("senderId")
        private var senderId: String = "",
        @SerializedName("regId")
        private var regId: String = "",
        @SerializedName("deviceId")
        private var deviceId: String = "",
        @SerializedName("deviceInfo")
        private var deviceInfo: String = "",
        @SerializedName("appId")
        private var appId: String = "",
        @SerializedName("code")
        private var code: String? = null
    )
