/*
 * Gson-mapped message holding a body and a type, read from the JSON keys messageBody and
 * messageType; either may be null.
 */
package com.minonia.mobilecomponents.android.pwalauncher.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotifyPwa(
    @SerializedName("messageBody")
    @Expose val pwaMessageBody: PwaMessageBody?,
    @SerializedName("messageType")
    @Expose val pwaMessageType: PwaMessageType?,
)
