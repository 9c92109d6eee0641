/*
 * Sends background-processing analytics events to two sinks. Each public tag method builds an
 * ordered attribute map and passes a string resource id to tagBackgroundEvent. That method
 * resolves the event name, sends it to AnalyticsService only while the feature flag is on, and
 * always sends it to the AnalyticsTracker feed. The only state is taskStartTime: callers set it
 * through setTaskStartTime when a task begins, then call tagBackgroundUploadTaskExecuted, which
 * turns the elapsed time into a minutes bucket and clears it.
 */
package com.minonia.mobilecomponents.android.backgroundanalytics

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2
import com.minonia.mockable.java.lang.MockableObject
import java.util.concurrent.TimeUnit

/**
 * This class wraps the background processing events for tagging the analytics services
 *
 * Usability of the class:
 * - taskStartTime: Stored value is the start point of the task.
 */
class BackgroundAnalyticsTracker constructor(
    private val resources: Resources,
    private val log: Logger2,
    private val analyticsService: AnalyticsService,
    private val sipAnalytics: AnalyticsTracker,
    private val featureManager: BaseFeatureConfig,
    private val syncUtils: SyncStateController,
    private val systemUtils: MockableObject
) {
    /**
     * Milliseconds on the same clock as systemUtils.currentTimeMillis(). A value of 0 means no
     * start was recorded, which makes the elapsed time the whole clock value and so lands in the
     * over-20-minute label.
     */
    private var taskStartTime: Long = 0

    /**
     * The flag only gates AnalyticsService; the AnalyticsTracker call runs even when the flag is
     * off.
     */
    private fun tagBackgroundEvent(eventName: Int, attributes: LinkedHashMap<String, String>) {
        val eventNameResource = resources.getString(eventName)
        log.d(TAG, "tagBackgroundEvent EventName: $eventNameResource, attributes: $attributes")
        if (featureManager.isFeatureEnabled("backgroundAnalyticsEnabled")) {
            analyticsService.tagEvent(eventNameResource, attributes)
        } else {
            log.d(TAG, "tagBackgroundEvent Not tagged since localytics feature flag off")
        }
        sipAnalytics.trackEvent(eventNameResource, "enableBackgroundSipAnalyticsFeed", attributes)
    }

    @JvmName("setTaskStartTime")
    fun setTaskStartTime(taskStartTime: Long) {
        this.taskStartTime = taskStartTime
    }

    /**
     * This method will prepare the attribute of event and call the tagEvent for background processing task submitted
     */
    fun tagBackgroundProcessingTaskSubmitted(value: String) {
        // LinkedHashMap keeps Details before Result in the sent attributes; Result is always
        // Success.
        val attributes = LinkedHashMap<String, String>()
        attributes[FROM_KEY] = value
        attributes[RESULT_KEY] = RESULT_VALUE
        tagBackgroundEvent(R.string.event_background_processing_task_submitted, attributes)
    }

    /**
     * This method will prepare the attribute of event and call the tagEvent for background processing task executed
     */
    fun tagBackgroundUploadTaskExecuted(attributes: HashMap<String, String>) {
        log.d(TAG, "tagBackgroundUploadTaskExecuted attributes: $attributes")
        // Tags only while a sync is running, but the start time is cleared at the end in both
        // cases.
        if (syncUtils.isSyncRunning()) {
            val intermediateAttributes = LinkedHashMap<String, String>()
            // Copies into a new LinkedHashMap so the caller's map is left untouched and Time is
            // added after the caller's keys.
            intermediateAttributes.putAll(attributes)
            // convert truncates, so 119,999 ms gives 1 minute and 120,000 ms gives 2; a start time
            // later than now gives a negative count.
            val timeInMinutes = TimeUnit.MINUTES.convert(
                (systemUtils.currentTimeMillis() - taskStartTime),
                TimeUnit.MILLISECONDS
            )
            var timeInBucket = 21
            log.d(TAG, "mapExecutionTimeToMinutesGroup timeInMinutes: $timeInMinutes")
            // No branch matches a negative count or one of 21 and above, so timeInBucket keeps 21.
            // Example: 7 minutes falls in 6 to 10 and becomes 10.
            when {
                0 <= timeInMinutes && timeInMinutes < 2 -> timeInBucket = 1
                2 <= timeInMinutes && timeInMinutes < 6 -> timeInBucket = 5
                6 <= timeInMinutes && timeInMinutes < 11 -> timeInBucket = 10
                11 <= timeInMinutes && timeInMinutes < 21 -> timeInBucket = 20
            }

            // Any bucket under 21 is formatted into the label, so 10 becomes "Below 10 Minutes",
            // while 21 gives the fixed "Above 20 Minutes".
            intermediateAttributes[TIME_KEY] = if (timeInBucket < 21) String.format(
                BELOW_20_MINUTES,
                timeInBucket
            )
            else BEYOND_20_MINUTES
            tagBackgroundEvent(R.string.event_background_processing_task_executed, intermediateAttributes)
        } else {
            log.d(TAG, "tagBackgroundEvent is not tagged due to not schedule sync")
        }
        taskStartTime = 0
    }

    /**
     * This method will prepare the attribute of event and call the tagEvent for background processing task removed
     */
    fun tagBackgroundProcessingTaskRemoved(value: String) {
        val attributes = LinkedHashMap<String, String>()
        attributes[FROM_KEY] = value
        attributes[RESULT_KEY] = RESULT_VALUE
        tagBackgroundEvent(R.string.event_background_processing_task_removed, attributes)
    }

    companion object {
        private const val TAG = "a"
        private const val BELOW_20_MINUTES = "Below %s Minutes"
        private const val BEYOND_20_MINUTES = "Above 20 Minutes"
        private const val TIME_KEY = "Time"
        private const val FROM_KEY = "Details"
        private const val RESULT_KEY = "Result"
        private const val RESULT_VALUE = "Success"
    }
}
