/*
 * Same envelope shape as PaiResult, but the body key holds a PaiTokenBody, and paiTokenBody stays
 * null when the reply has none.
 */
package com.minonia.android.authentication.att.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaiTokenResult(
    @SerializedName("code")
    @Expose
    var code: Int,
    @SerializedName("success")
    @Expose
    var success: Boolean,
    @SerializedName("body")
    @Expose
    var paiTokenBody: PaiTokenBody?
)
