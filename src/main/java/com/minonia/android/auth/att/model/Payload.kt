/*
 * Gson model of a request body whose properties are written under the JSON keys named in
 * SerializedName. action and device-id are non-null and default to fixed strings, while the other
 * three may be null.
 */
package com.minonia.android.auth.att.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Payload(
    @field:SerializedName("request-id") @Expose var requestId: Long? = 0,
    @field:SerializedName("action") @Expose var action: String = "identity",
    @field:SerializedName("nonce") @Expose var nonce: String? = null,
    @field:SerializedName("device-id") @Expose var deviceId: String = "android",
    @field:SerializedName("application-id") @Expose var applicationId: String? = null,
) {

    override fun toString(): String {
        return "Payload(requestId=$requestId, action=$action, nonce=$nonce, deviceId=$deviceId, applicationId=$applicationId)"
    }
}
