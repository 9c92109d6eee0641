package com.minonia.android.remotenotificationapi.model

import com.google.gson.annotations.SerializedName

/**
 * SNC Url Model
 */
data class NotifierSncConfigModel(
        @SerializedName("url")
        var url: String = ""
        )
