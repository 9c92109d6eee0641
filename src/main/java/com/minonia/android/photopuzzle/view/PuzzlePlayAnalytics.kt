package com.minonia.android.photopuzzle.view

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.photopuzzle.model.PuzzleEvent

/**
 * Reports the puzzle page's start and completion events to analytics, under the same event
 * labels the page sends: the start with the screen the puzzle was opened from, the completion with
 * the page's result.
 */
class PuzzlePlayAnalytics(private val analyticsService: AnalyticsService) : PuzzlePlayAnalyticsManager {

    override fun onPuzzleStarted(origin: String) {
        analyticsService.tagEvent(R.string.event_puzzle_started, mapOf(PuzzleViewActivity.ORIGIN to origin))
    }

    override fun onPuzzleCompleted(result: String?, event: PuzzleEvent) {
        analyticsService.tagEvent(R.string.event_puzzle_completed, mapOf(RESULT to (result ?: NOT_AVAILABLE)))
    }

    private companion object {
        /** The result's key, as the page's event JSON names it. */
        const val RESULT = "result"
        const val NOT_AVAILABLE = "N/A"
    }
}
