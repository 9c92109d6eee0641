/*
 * Gson fills this from an "errors" JSON field holding any values.
 */
package com.minonia.android.remotenotificationapi.error

import com.google.gson.annotations.SerializedName

data class ErrorModelList (
    @SerializedName("errors")
    private val errors: List<Any>? = null
)
