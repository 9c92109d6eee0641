/*
 * Gson-mapped endpoint settings with a nullable url and an eligibility check interval measured in
 * seconds.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

class Spm {

    companion object {
        /**
         * One hour converted to seconds, so 3600, typed Long to match the field below.
         */
        val DEFAULT_ELIGIBILITY_CHECK_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(1)
    }

    @SerializedName("url")
    var url: String? = null

    @SerializedName("eligibilityCheckIntervalSeconds")
    var eligibilityCheckIntervalSeconds: Long = DEFAULT_ELIGIBILITY_CHECK_INTERVAL_SECONDS
}
