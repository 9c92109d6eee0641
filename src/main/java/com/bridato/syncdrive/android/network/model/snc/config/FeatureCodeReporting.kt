/*
 * Gson-mapped config holding the feature-code reporting throttle interval in hours, which keeps
 * the default of 24 when the JSON lacks the key.
 */
package com.bridato.syncdrive.android.network.model.snc.config

import com.google.gson.annotations.SerializedName

class FeatureCodeReporting {
    @SerializedName("throttleIntervalInHours")
    var throttleIntervalInHours = DEFAULT_THROTTLE_INTERVAL_IN_HRS

    override fun toString(): String {
        return "FeatureCodeReporting(throttleIntervalInHours=$throttleIntervalInHours)"
    }

    companion object {
        const val DEFAULT_THROTTLE_INTERVAL_IN_HRS = 24
    }
}
