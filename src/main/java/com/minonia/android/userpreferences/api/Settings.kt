package com.minonia.android.userpreferences.api

import com.google.gson.annotations.SerializedName

/**
 * The user's general backup settings.
 */
data class Settings(
    @SerializedName("isWifiOn")
    var isWifiOn: Boolean = false
)
