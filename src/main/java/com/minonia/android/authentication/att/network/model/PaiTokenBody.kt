package com.minonia.android.authentication.att.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.minonia.android.authentication.atp.AccessTokenResponse

/**
 * Token reply body that extends AccessTokenResponse with msisdn, service type and upsell; msisdn
 * defaults to an empty string, not null.
 */
data class PaiTokenBody(
    @SerializedName("msisdn")
    @Expose
    val msisdn: String? = "",

    @SerializedName("service_type")
    @Expose
    val service_type: String? = null,

    @SerializedName("upsell")
    @Expose
    val upsell: Boolean = false
) : AccessTokenResponse()
