/*
 * Wraps the single error object found under the "error" key.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.error

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("error")
    val error: Error?
)
