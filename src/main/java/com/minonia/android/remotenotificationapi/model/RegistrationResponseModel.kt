package com.minonia.android.remotenotificationapi.model

import com.google.gson.annotations.SerializedName
import com.minonia.android.remotenotificationapi.RegistrationStatus
import com.minonia.android.remotenotificationapi.error.ErrorModelList

/**
 * RegistrationResponseModel entity to represent response received for push notification
 * registration.
 */
data class RegistrationResponseModel (
        @SerializedName("status")
        val status: RegistrationStatus? = null,
        @SerializedName("newSenderId")
        val newSenderId: String? = null,
        @SerializedName("regScheduleHours")
        private val regScheduleHours: Int? = null,
        @SerializedName("appId")
        private val appId: String? = null,
        @SerializedName("deviceId")
        private val deviceId: String? = null,
        @SerializedName("deviceInfo")
        private val deviceInfo: String? = null,
        @SerializedName("errors")
        private val errorModelList: ErrorModelList? = null)
