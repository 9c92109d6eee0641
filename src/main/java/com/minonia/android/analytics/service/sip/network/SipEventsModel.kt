/*
 * Holds one batch of analytics events together with app key, version, date, type, module and a
 * configuration object, for Gson serialisation. Only appModule and payload carry explicit JSON
 * names, so Gson names the other fields after their properties.
 */
package com.minonia.android.analytics.service.sip.network

import com.google.gson.annotations.SerializedName
import com.minonia.android.analytics.service.sip.SipAnalyticsManager

data class SipEventsModel(
    var appKey: String,
    var appVersion: String,
    var eventId: String?,
    var eventDate: String,
    var eventType: String,
    var sipConfiguration: SipAnalyticsManager,
    @SerializedName("appModule") var appModule: String,
    @SerializedName("payload") val payload: List<SipEventPayload>
) {
    /**
     * Lists all eight properties in declaration order; sipConfiguration and each payload item are
     * rendered through their own toString.
     */
    override fun toString(): String {
        return "SipEventsModel(appKey=$appKey, appVersion=$appVersion, eventId=$eventId, " +
                "eventDate=$eventDate, eventType=$eventType, sipConfiguration=$sipConfiguration, " +
                "appModule=$appModule, payload=$payload)"
    }
}
