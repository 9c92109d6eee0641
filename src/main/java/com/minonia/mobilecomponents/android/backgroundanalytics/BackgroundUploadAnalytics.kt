/*
 * Records background-processing analytics events: submitted, executed and removed tasks each
 * become a named event with string attributes, sent to the analytics service and the SIP module
 * service according to two feature flags. Execution time runs from the value given to
 * setStartTimeMillis to the moment tagTaskExecuted is called, and the elapsed minutes are put into
 * a coarse label. tagTaskExecuted resets the start time to zero afterwards, so setStartTimeMillis
 * must be called again before each execution is timed.
 */
package com.minonia.mobilecomponents.android.backgroundanalytics

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.service.sip.SipEventService
import com.minonia.android.util.Logger
import com.minonia.mockable.java.lang.SystemUtils
import java.util.concurrent.TimeUnit

class BackgroundUploadAnalytics(
    private val resources: Resources,
    private val log: Logger,
    private val analyticsService: AnalyticsService,
    sipService: SipEventService,
    private val featureManager: FeatureManager,
    private val syncUtils: BackupSyncTask,
    private val systemUtils: SystemUtils
) {

    /**
     * Resolved on first use, so the module string is read and forModule is called only when the
     * first SIP event is tagged.
     */
    private val sipModuleService by lazy {
        sipService.forModule(resources.getString(R.string.sip_app_module))
    }
    /**
     * Zero means no start is recorded; if tagTaskExecuted runs while it is still zero, the elapsed
     * time is the whole current clock value and lands in the above-20 group.
     */
    private var startTimeMillis: Long = 0
    private val tag = "BackgroundUploadAnalytics"

    fun setStartTimeMillis(time: Long) {
        startTimeMillis = time
    }

    /**
     * The event name is the resource string for eventId; each flag is checked on its own, so one
     * event can reach both services, only one of them, or neither.
     */
    private fun tagBackgroundEvent(eventId: Int, attributes: LinkedHashMap<String, String>) {
        val eventName = resources.getString(eventId)
        log.d(tag, "tagBackgroundEvent EventName: $eventName, attributes: $attributes")
        if (featureManager.isFeatureEnabled("backgroundAnalyticsEnabled")){
            analyticsService.tagEvent(eventName, attributes)
        } else {
            log.d(tag, "tagBackgroundEvent Not tagged since localytics feature flag off")
        }
        if (featureManager.isFeatureEnabled("backgroundAnalyticsSipEnabled")){
            sipModuleService.tagEvent(eventName, attributes)
            log.d(tag, "tagBackgroundEvent logged since SIP feature flag on")
        } else {
            log.d(tag, "tagBackgroundEvent Not logged since SIP feature flag off")
            log.d(tag, "tagBackgroundEvent Not tagged since ENABLE_BACKGROUND_ANALYTICS feature flag off")
        }
    }

    fun tagTaskSubmitted(details: String) {
            val attributes = LinkedHashMap<String, String>()
            attributes["Details"] = details
            attributes["Result"] = "Success"
            tagBackgroundEvent(R.string.event_background_processing_task_submitted, attributes)
    }

    fun tagTaskExecuted(attributes: HashMap<String, String>) {
        log.d(tag, "tagBackgroundUploadTaskExecuted attributes: $attributes")
        // Only scheduled syncs are tagged; in both branches the start time is reset at the end.
        val isBackgroundAllow = syncUtils.isScheduledSync()
        if (isBackgroundAllow) {
            val eventAttributes = LinkedHashMap<String, String>().apply {
                putAll(attributes)
            }
            val executionTime = systemUtils.currentTimeMillis() - startTimeMillis
            // The conversion truncates: 59,999 ms gives 0 minutes and 299,999 ms gives 4.
            val executionTimeinMinutes = TimeUnit.MINUTES.convert(executionTime, TimeUnit.MILLISECONDS)
            log.d(tag, "mapExecutionTimeToMinutesGroup " +
                    "timeInMinutes: $executionTimeinMinutes")

            // Each group is the exclusive upper bound of its range, e.g. 7 minutes falls in 5
            // until 10 and yields "Below 10 Minutes"; 20 or more, or any negative value, yields
            // 21.
            val minuteGroup = when (executionTimeinMinutes) {
                in 0 until 1 -> 1
                in 1 until 5 -> 5
                in 5 until 10 -> 10
                in 10 until 20 -> 20
                else -> 21
            }
            val executionTimeInMinute = if (minuteGroup < 21) {
                "Below %s Minutes".format(minuteGroup)
            }
            else {
                "Above 20 Minutes"
            }
            eventAttributes["Time"] = executionTimeInMinute
            tagBackgroundEvent(R.string.event_background_processing_task_executed, eventAttributes)
        } else {
            log.d(tag, "tagBackgroundEvent is not tagged due to not schedule sync")
        }
        startTimeMillis = 0
    }

    fun tagTaskRemoved(details: String) {
        val attributes = LinkedHashMap<String, String>()
        attributes["Details"] = details
        attributes["Result"] = "Success"
        tagBackgroundEvent(R.string.event_background_processing_task_removed, attributes)
    }
}
