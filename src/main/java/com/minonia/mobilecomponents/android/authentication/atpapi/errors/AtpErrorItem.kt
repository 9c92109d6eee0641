/*
 * One ATP error entry with optional code and message, mapped by name for Gson JSON and as the
 * Jackson XML element errors.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.errors

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.google.gson.annotations.SerializedName

@JacksonXmlRootElement(localName = "errors")
data class AtpErrorItem(@SerializedName("code") val code: String? = null,
                @SerializedName("message") val message: String? = null)
