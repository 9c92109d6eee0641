/*
 * Gson envelope for a reply: a numeric code, a success flag and an optional PaiAccount under the
 * JSON key body.
 */
package com.minonia.android.authentication.att.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaiResult(
    @SerializedName("code")
    @Expose
    var code: Int,
    @SerializedName("success")
    @Expose
    var success: Boolean,
    @SerializedName("body")
    @Expose
    var paiAccount: PaiAccount?
)
