/*
 * Holds the error text, read from the "$" key of the message object.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.error

import com.google.gson.annotations.SerializedName

data class ErrorMessage(
    @SerializedName("$")
    val `value`: String?
)
