/*
 * Holds three optional URLs that Gson reads from JSON fields of the same names, with each
 * defaulting to an empty string, and returns them through plain getters.
 */
package com.minonia.android.features.sharedstorage.snc

import com.google.gson.annotations.SerializedName

data class SharedStorageSncModel(
    @SerializedName("dashboardUrl")
    private val dashboardUrl: String? = "",
    @SerializedName("pwaUrl")
    private val pwaUrl: String? = "",
    @SerializedName("eligibilityUrl")
    private val eligibilityUrl: String? = ""
) {

    fun getDashboardUrl(): String? {
        return dashboardUrl
    }

    fun getEligibilityUrl(): String? {
        return eligibilityUrl
    }

    fun getPwaUrl(): String? {
        return pwaUrl
    }
}
