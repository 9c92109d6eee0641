/*
 * Caches SIP analytics events in a local database through the DAO, storing each payload as Gson
 * JSON in a row keyed by a random UUID and tagged with its module name. Writes and the full delete
 * are launched as coroutines on the provider's default dispatcher, so those methods return before
 * the database work finishes. Reading the grouped events instead runs on the caller's thread.
 */
package com.minonia.android.analytics.service.sip.event.repository.cache

import com.google.gson.Gson
import com.minonia.android.analytics.service.sip.event.database.SipEventCacheEntity
import com.minonia.android.analytics.service.sip.event.database.SipEventDao
import com.minonia.android.analytics.service.sip.event.repository.SipEventRepository
import com.minonia.android.analytics.service.sip.network.SipEventPayload
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * Sip analytics events database repository for events caching.
 */
class SipEventsCacheRepository(
    private val logger: Logger2,
    private val gson: Gson,
    private val sipEventDao: SipEventDao,
    private val coroutineContextProvider: DispatcherProvider
) : SipEventRepository, CoroutineScope {

    override fun deleteSipEvents(sipEvents: List<SipEventCacheEntity>) {
        logger.debug(logTag, "deleteSipEvents ${sipEvents.size}")
        launch(coroutineContext) {
            sipEventDao.insertAll(sipEvents)
        }
    }

    override fun storeSipEvent(moduleName: String, sipEvent: SipEventPayload) {
        logger.debug(logTag, "storeSipEvent ${sipEvent.name} for $moduleName")

        // The entity is built inside the coroutine, so both the UUID and the JSON are produced on
        // the default dispatcher, not on the caller's thread.
        launch(coroutineContext) {
            // a random UUID serves as the row key
            val storableEvent = SipEventCacheEntity(
                uid = UUID.randomUUID().toString(),
                name = sipEvent.name,
                moduleName = moduleName,
                payload = gson.toJson(sipEvent)
            )
            // The stored payload is the whole SipEventPayload serialized by Gson, name included,
            // so the name column duplicates a field inside the JSON.
            sipEventDao.insert(storableEvent)
        }
    }

    /**
     * groupBy keeps first-seen key order and each module's row order from the DAO; an empty table
     * gives an empty map.
     */
    override fun getEventsMap() = sipEventDao.getEvents().groupBy {it.moduleName}

    override fun deleteAllSipEvents() {
        logger.debug(logTag, "deleteAllSipEvents")
        // As with storing, the deletion is fire-and-forget: callers get no signal when it has
        // finished.
        launch(coroutineContext) {
            sipEventDao.deleteAll()
        }
    }

    /**
     * The getter returns the default dispatcher on every access and adds no Job, so launched
     * coroutines have no shared parent that could cancel them.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.defaultDispatcher

    companion object {
        /**
         * The tag is taken from the interface name, not from this class.
         */
        private val logTag = SipEventRepository::class.java.simpleName
    }
}
