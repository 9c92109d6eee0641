/*
 * Gson-mapped token reply whose nonce and ttl are nullable strings that default to empty.
 */
package com.minonia.mobilecomponents.android.pai

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TokenResponse (
        @SerializedName("nonce")
        @Expose
        val nonce: String? = "",

        @SerializedName("ttl")
        @Expose
        val ttl: String? = ""
)
