/*
 * One error entry: a code read from the "@code" key and a nested message object.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.error

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("@code")
    val code: String?,
    @SerializedName("message")
    val message: ErrorMessage?
)
