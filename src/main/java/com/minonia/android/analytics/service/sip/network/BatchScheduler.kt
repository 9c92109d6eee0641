/*
 * Posts cached analytics events to the SIP endpoint, one request per module, no more often than
 * the configured batch interval. Network-reachable callbacks and every HTTP response call start(),
 * which checks the base URL and app key and then claims an atomic flag so that only one post is
 * scheduled at a time. The post runs immediately if the interval has passed since the last one,
 * otherwise after waiting a full interval. postBatchedEvents then fetches the stored events,
 * builds a batch per module and enqueues each call.
 */
package com.minonia.android.analytics.service.sip.network

import com.minonia.android.analytics.service.sip.SipAnalyticsManager
import com.minonia.android.analytics.service.sip.SipError
import com.minonia.android.analytics.service.sip.event.EventStore
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityListener
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mockable.java.lang.MockableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

class BatchScheduler(
    private val postSipEvents: SipRequestFactory,
    private val eventStore: EventStore,
    private val sipConfiguration: SipAnalyticsManager,
    private val logger: Logger2,
    private val reachability: ReachabilityMonitor,
    private val systemUtils: MockableObject,
    private val coroutineContextProvider: DispatcherProvider
) : ReachabilityListener, CoroutineScope {

    /**
     * Each new module request cancels the call held here before replacing it, so this holds only
     * the latest request.
     */
    var pendingCall: Call<Any>? = null
    /**
     * Zero makes the first start() count as elapsed: with a 30 s interval, 0 + 30000 < now is true
     * for any real clock time.
     */
    private var lastRequestTimestamp: Long = 0L
    /**
     * Set by compareAndSet in start() and cleared at the end of postBatchedEvents, so overlapping
     * start() calls return early in between.
     */
    private val batchScheduled = AtomicBoolean(false)

    init {
        logger.debug(logTag, "reachability register()")
        reachability.registerListener(this)
    }

    private val responseCallback = object : Callback<Any> {
        override fun onFailure(call: Call<Any>, t: Throwable) {
            logger.error(logTag, "onFailure()", t)
        }

        // Any response, successful or not, triggers start() again, which chains the next batch;
        // onFailure only logs and schedules nothing.
        override fun onResponse(call: Call<Any>, response: retrofit2.Response<Any>) {
            logger.debug(logTag, "onResponse() isSuccessful ${response.isSuccessful}")
            start()
        }
    }

    /**
     * "Any" matches the network type that start() checks with isNetworkAllowed.
     */
    override fun getReachableNetworkType(): String = "Any"

    override fun networkIsReachable(reachability: ReachabilityMonitor) {
        logger.debug(logTag, " networkIsReachable CurrentConnectionType: ${reachability.networkType}")
        start()
    }

    override fun networkIsUnreachable(reachability: ReachabilityMonitor) {
        logger.debug(logTag, " networkIsUnreachable CurrentConnectionType: ${reachability.networkType}")
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.defaultDispatcher

    fun start() {
        if (sipConfiguration.getBaseUrl().isEmpty()) {
            logger.warn(logTag, "start(), return with ${SipError.MISSING_SIP_URL}")
            return
        }
        if (sipConfiguration.getAppKey().isEmpty()) {
            logger.warn(logTag, "start(), return with ${SipError.MISSING_APP_KEY}")
            return
        }

        if (batchScheduled.get()) {
            logger.debug(logTag, "start(), batch already scheduled ignore new request")
            return
        }

        // Seconds are converted to milliseconds, e.g. 60 becomes 60000; timeElapsed uses a strict
        // less-than, so exactly one interval later still counts as not elapsed.
        val intervalTime = sipConfiguration.getBatchIntervalSeconds() * 1000L
        val currentTime = systemUtils.currentTimeMillis()
        val timeElapsed = (lastRequestTimestamp + intervalTime < currentTime)
        logger.debug(
            logTag,
            "start() intervalTime $intervalTime lastRequestTimestamp " +
                "$lastRequestTimestamp currentTime $currentTime, timeElapsed $timeElapsed"
        )
        // compareAndSet lets only one concurrent caller win; if the network is not allowed, the
        // flag stays false and a later reachability callback can retry.
        if (reachability.isNetworkAllowed("Any") && batchScheduled.compareAndSet(false, true)) {
            if (timeElapsed) {
                postBatchedEvents()
            } else {
                // This waits the full interval, not the remaining part; the flag stays true
                // throughout, so other start() calls are ignored until the post begins.
                launch {
                    delay(intervalTime)
                    postBatchedEvents()
                }
            }
        } else {
            logger.debug(logTag, "Not starting since no network or waiting for last request to complete ")
        }
    }


    private fun postBatchedEvents() {
        // The timestamp marks when posting starts, not when a response arrives, and it is set
        // before the events are fetched.
        lastRequestTimestamp = systemUtils.currentTimeMillis()
        logger.debug(logTag, "postBatchedEvents()")
        launch {
            // Each map key is passed to buildBatch as the module name, so each non-empty entry
            // becomes a separate request.
            val map: Map<String, List<SipEventPayload>> = eventStore.fetchAndDeleteEvents()
            for (entry in map.entries) {
                logger.debug(
                    logTag, "postBatchedEvents(), " +
                        "module name: ${entry.key}, events count: ${entry.value.size}"
                )
                if (entry.value.isNotEmpty()) {
                    try {
                        val sipEventsModel = buildBatch(entry.key, entry.value)
                        pendingCall?.cancel()
                        pendingCall = postSipEvents.createCall(sipEventsModel)
                        pendingCall?.enqueue(responseCallback)

                    } catch (e: Exception) {
                        logger.error(logTag, "onFailure()", e)
                    }
                } else {
                    logger.debug(logTag, "postBatchedEvents data empty")
                }
            }
        }
        // the flag is released as soon as the posting coroutine is launched
        batchScheduled.set(false)
        logger.debug(
            logTag, "postSipEvents(), last request timestamp " +
                "$lastRequestTimestamp isBatchScheduled ${batchScheduled.get()}"
        )
    }

    /**
     * eventDate is the current epoch time in milliseconds as a string; appVersion comes from
     * getPackageName and eventType from getClientInfo.
     */
    private fun buildBatch(moduleName: String, batchData: List<SipEventPayload>): SipEventsModel {

        return SipEventsModel(
            appKey = sipConfiguration.getAppKey(),
            appVersion = sipConfiguration.getPackageName(),
            eventId = UUID.randomUUID().toString(),
            eventDate = Calendar.getInstance().timeInMillis.toString(),
            eventType = sipConfiguration.getClientInfo(),
            sipConfiguration = sipConfiguration,
            appModule = moduleName,
            payload = batchData,
        )
    }

    companion object {
        internal const val logTag = "BatchScheduler"
    }
}
