/*
 * Keeps analytics events grouped by module name in a repository and hands them out in batches.
 * storeEvent passes each payload with its module name to the repository. fetchAndDeleteEvents
 * reads every stored row, turns each row's JSON payload back into a SipEventPayload with Gson, and
 * removes the rows it read. clearEvents drops all stored events at once.
 */
package com.minonia.android.analytics.service.sip.event

import com.google.gson.Gson
import com.minonia.android.analytics.service.sip.event.repository.SipEventRepository
import com.minonia.android.analytics.service.sip.network.SipEventPayload
import com.minonia.android.util.Logger2

class EventStore constructor(
    private val log: Logger2,
    private val gson: Gson,
    private val sipEventsRepository: SipEventRepository
) {
    fun clearEvents() {
        log.d(TAG, "clearEvents()")
        sipEventsRepository.deleteAllSipEvents()
    }

    /**
     * Update underlying store with an event.
     * @param [moduleName] Module name the event belongs to.
     * @param [event] Event payload.
     */
    fun storeEvent(moduleName: String, event: SipEventPayload) {
        log.d(TAG, "storedEvent() ${event.name} with moduleName: $moduleName")
        sipEventsRepository.storeSipEvent(moduleName, event)
    }

    /**
     * Fetch events from underlying store and then delete fetched events from underlying store.
     */
    suspend fun fetchAndDeleteEvents(): Map<String, List<SipEventPayload>> {
        log.d(TAG, "fetchAndDeleteEvents()")

        val eventsToBeSent = mutableMapOf<String, MutableList<SipEventPayload>>()
        val eventsFromStore = sipEventsRepository.getEventsMap()
        log.d(TAG, "fetchAndDeleteEvents, number of sipEventModules available are %d", eventsFromStore.size)
        // Each map entry is one module. Its rows are deleted only after all of them were parsed,
        // so if Gson throws on one payload, that module's rows stay stored, while modules handled
        // earlier are already deleted.
        eventsFromStore.forEach { eventModuleEntries ->
            val payloadEvents = mutableListOf<SipEventPayload>()
            eventModuleEntries.value.forEach { eventEntry ->
                val payloadEvent: SipEventPayload = gson.fromJson(
                    eventEntry.payload,
                    SipEventPayload::class.java
                )
                payloadEvents.add(payloadEvent)
            }
            sipEventsRepository.deleteSipEvents(eventModuleEntries.value)
            log.d(TAG, "fetchAndDeleteEvents, module %s contains %d events", eventModuleEntries.key, payloadEvents.size)
            // Two modules holding 3 and 1 rows yield a map with two keys, whose lists hold 3 and 1
            // payloads.
            eventsToBeSent[eventModuleEntries.key] = payloadEvents
        }

        log.d(TAG, "fetchEvents() events map size: %d", eventsToBeSent.size)
        return eventsToBeSent
    }

    companion object {
        private const val TAG = "a"
    }
}
