/*
 * Tracks a single story viewing session and logs completion analytics. setStory starts a new
 * story's counters, and onSessionToggled stamps the start time unless a photo was opened.
 * onPhotoAccessed marks the session as ended and counts the access. reportCompletion logs only
 * while the session is not marked ended.
 */
package com.minonia.android.features.stories.analytics

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService

import java.util.concurrent.TimeUnit

public class StoriesAnalyticsTracker(private val analyticsService: AnalyticsService) {
    private var photoAccessCount = 0
    private var startTime: Long = 0
    private var sessionEnded = false
    private var photoCount = 0
    private var storyType: String? = ""
    public fun reset() {
        sessionEnded = false
        photoAccessCount = 0
        startTime = 0
        storyType = ""
        photoCount = 0
    }

    /**
     * Unlike reset, this keeps startTime, so the elapsed time comes from the last onSessionToggled
     * call.
     */
    public fun setStory(photoCount: Int, storyType: String?) {
        sessionEnded = false
        photoAccessCount = 0
        this.storyType = storyType
        this.photoCount = photoCount
    }

    public fun onPhotoAccessed() {
        sessionEnded = true
        photoAccessCount++
    }

    public fun reportCompletion() {
        if (!sessionEnded) {
            // The result is truncated to whole seconds. For example, a start at 10000 ms and a
            // current time of 75500 ms gives 65, logged as "~65 seconds".
            val timeSpent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)
            val t = "~" + timeSpent + " seconds"
            val map: MutableMap<String, String?> = HashMap()
            map["Type"] = storyType
            map["Number Of Photos Accessed"] = photoAccessCount.toString()
            map["Number Of Photos"] = photoCount.toString()
            map["Time Spent"] = t
            analyticsService.logEventWithAttributes(R.string.event_story_completed, map)
            map["Source"] = "Individual Story"
            // A second event records the stories tab opening with its source fixed to "Individual
            // Story".
            analyticsService.logEventWithAttributes(R.string.event_stories_tab_opened, mapOf("Source" to "Individual Story"))
        }
    }

    /**
     * The first toggle after a photo access only clears the ended mark, so the timer keeps its
     * earlier start.
     */
    public fun onSessionToggled() {
        if (!sessionEnded) {
            startTime = System.currentTimeMillis()
        } else {
            sessionEnded = false
        }
    }

    public fun setPhotoCount(count: Int) {
        photoCount = count
    }
}
