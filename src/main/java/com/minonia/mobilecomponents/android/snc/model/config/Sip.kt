/*
 * Gson-mapped endpoint settings: url stays null unless the JSON supplies it, and
 * batchIntervalSeconds defaults to 5 seconds.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class Sip(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("batchIntervalSeconds")
    var batchIntervalSeconds: Int = DEFAULT_BATCH_INTERVAL_SECONDS
) {
    companion object {
        const val DEFAULT_BATCH_INTERVAL_SECONDS = 5
    }
}
