/*
 * Binds a module name to SipEventService so callers can tag events without passing it. Both tag
 * methods build a SipEventPayload and forward it, differing only in whether the event name comes
 * from a string resource.
 */
package com.minonia.android.analytics.service.sip

import android.content.res.Resources
import androidx.annotation.StringRes
import com.minonia.android.analytics.service.sip.network.SipEventPayload
import com.minonia.android.util.Logger2

class SipEventTracker(
    private val log: Logger2,
    private val moduleName: String,
    private val sipService: SipEventService,
    private val resources: Resources
) {
    fun clearAllEvents() {
        sipService.clearAllEvents()
    }

    fun tagEventByResId(@StringRes resId: Int, attributeMap: Map<String, Any?>) {
        // An unknown resId makes getString throw Resources.NotFoundException before anything is
        // logged or stored.
        val eventName = resources.getString(resId)
        log.debug(
            TAG,
            "tagEvent(eventName = $eventName, attributeMap = $attributeMap)"
        )

        // Copying into a LinkedHashMap keeps the caller's iteration order and detaches the payload
        // from later changes to the caller's map.
        val sipEvent = SipEventPayload(eventName, LinkedHashMap(attributeMap))
        sipService.tagEvent(moduleName, sipEvent)
    }

    fun tagEvent(eventName: String, attributeMap: Map<String, Any?>) {
        log.debug(
            TAG,
            "tagEvent(eventName = $eventName, attributeMap = $attributeMap)"
        )

        val sipEvent = SipEventPayload(eventName, LinkedHashMap(attributeMap))
        sipService.tagEvent(moduleName, sipEvent)
    }
}

private const val TAG = "c"
