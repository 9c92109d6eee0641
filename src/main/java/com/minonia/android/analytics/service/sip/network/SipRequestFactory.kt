/*
 * Turns a SipEventsModel into a Retrofit call: headers come from the configuration and the model,
 * and the body carries the module name and one ordered map per event. A fresh API instance is
 * obtained from the provider on every call.
 */
package com.minonia.android.analytics.service.sip.network

import com.minonia.android.analytics.service.sip.SipAnalyticsManager
import retrofit2.Call
import java.util.LinkedHashMap
import java.util.UUID
import javax.inject.Provider

class SipRequestFactory(
    private val sipApiProvider: Provider<SipEventApi>,
    private val sipConfiguration: SipAnalyticsManager
) {

    fun createCall(eventsModel: SipEventsModel): Call<Any> {
        val additionalHeaders = mutableMapOf<String, String>()
        additionalHeaders["APP_KEY"] = eventsModel.sipConfiguration.getAppKey()
        additionalHeaders["APP_VERSION"] = eventsModel.sipConfiguration.getPackageName()
        additionalHeaders["APP_MODULE"] = eventsModel.appModule
        additionalHeaders["EVENT_TYPE"] = eventsModel.eventType
        // A new UUID is generated here, so this header does not carry the model's own eventId.
        additionalHeaders["EVENT_ID"] = UUID.randomUUID().toString()
        additionalHeaders["EVENT_DATE"] = eventsModel.eventDate

        return sipApiProvider.get().postEvents(
            sipConfiguration.getBaseUrl(),
            mapOf("Content-Type" to "application/json"),
            additionalHeaders,
            SipEventModel(
                eventsModel.appModule,
                eventsModel.payload.map {
                    // The LinkedHashMap keeps the order EVENT_NAME, EVENT_TIMESTAMP, then the
                    // attributes; an attribute whose sanitized key equals one of those replaces
                    // its value.
                    LinkedHashMap<String, Any?>().apply {
                        put("EVENT_NAME", sanitizeEventName(it.name))
                        put("EVENT_TIMESTAMP", it.timestamp)
                        it.attributes.forEach { entry ->
                            put(sanitizeEventName(entry.key), entry.value)
                        }
                    }
                }
            )
        )
    }

    /**
     * Replacements run in order, e.g. "a-b/(c)&d" becomes "ab/(c)&d", then "ab_(c)&d", then
     * "ab_c&d", then "ab_cAndd".
     */
    private fun sanitizeEventName(name: String) = name.replace("-", "")
        .replace("/", "_")
        .replace("(", "")
        .replace(")", "")
        .replace("&", "And")

}
