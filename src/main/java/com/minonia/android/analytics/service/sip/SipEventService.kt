/*
 * Entry point for SIP events: each tagged event is stored in the EventStore under its module name
 * and the batch scheduler is then started. forModule hands out trackers that route back here.
 */
package com.minonia.android.analytics.service.sip

import android.content.res.Resources
import com.minonia.android.analytics.service.sip.event.EventStore
import com.minonia.android.analytics.service.sip.network.BatchScheduler
import com.minonia.android.analytics.service.sip.network.SipEventPayload
import com.minonia.android.util.Logger2

class SipEventService(
    private val log: Logger2,
    private val batchScheduler: BatchScheduler,
    sipConfiguration: SipAnalyticsManager,
    private val eventStore: EventStore,
    private val resources: Resources
) {
    fun clearAllEvents() {
        log.debug(TAG, "clearAllEvents")
        eventStore.clearEvents()
    }

    fun tagEvent(moduleName: String, sipEvent: SipEventPayload) {
        log.debug(TAG, "tagEvent(moduleName = $moduleName, SipEvent = $sipEvent)")
        eventStore.storeEvent(moduleName, sipEvent)
        // Called after the store, so the event is already in the EventStore when the scheduler is
        // started.
        batchScheduler.start()
    }

    fun forModule(moduleName: String) = SipEventTracker(log, moduleName, this, resources)
}

private const val TAG = "d"
