/*
 * Gson-serialised event record: an EVENT_TYPE string plus a payload list of nullable key-value
 * maps.
 */
package com.minonia.android.analytics.service.sip.network

import com.google.gson.annotations.SerializedName

data class SipEventModel(
    @SerializedName("EVENT_TYPE") val eventType: String,
    @field:SerializedName("payload") val listOfEvents: List<Map<String, Any?>?>
)
