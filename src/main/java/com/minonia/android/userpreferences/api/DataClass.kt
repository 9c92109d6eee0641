package com.minonia.android.userpreferences.api

import com.google.gson.annotations.SerializedName

/**
 * The user's backup preference for one data class.
 */
data class DataClass(
    @SerializedName("enableAutoBackup")
    var enableAutoBackup: Boolean = false
)
