/*
 * Gson model of a token response: each property is read from or written to the JSON key named in
 * its SerializedName. All properties are nullable, so a reply without a given key still maps.
 */
package com.minonia.android.auth.att.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OAuthToken(
    @field:SerializedName("response-id") @Expose var responseId: Long? = 0,
    @field:SerializedName("status") @Expose var status: Int? = 0,
    @field:SerializedName("nonce") @Expose var nonce: String? = null,
    @field:SerializedName("data") @Expose var data: String? = null,
) {

    override fun toString(): String {
        return "OAuthToken(responseId=$responseId, status=$status, nonce=$nonce, data=$data)"
    }
}
