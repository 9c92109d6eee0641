/*
 * Holds the throttle interval, in hours, for feature code reporting, read by Gson from the
 * throttleIntervalInHours key.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class FeatureCodeReporting {

    @SerializedName("throttleIntervalInHours")
    var throttleIntervalInHours = DEFAULT_THROTTLE_INTERVAL_IN_HRS

    override fun toString(): String {
        return "FeatureCodeReporting(" +
                "throttleIntervalInHours=$throttleIntervalInHours" +
                ")"
    }

    companion object {
        /**
         * Starting value of throttleIntervalInHours, so it stays 24 when the JSON omits that key.
         */
        const val DEFAULT_THROTTLE_INTERVAL_IN_HRS = 24
    }
}
