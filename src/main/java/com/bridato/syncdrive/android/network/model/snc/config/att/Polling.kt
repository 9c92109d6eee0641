/*
 * Gson-mapped retry settings nested in AttAuth, defaulting to a 10000 timeout and 6 retries when
 * keys are absent.
 */
package com.bridato.syncdrive.android.network.model.snc.config.att

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Polling(
    @SerializedName("timeoutForRetry")
    @Expose
    var timeoutForRetry: Long = 10000,

    @SerializedName("maxRetry")
    @Expose
    var maxRetry: Int = 6
)
