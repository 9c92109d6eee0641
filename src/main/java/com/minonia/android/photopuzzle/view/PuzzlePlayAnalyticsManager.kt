package com.minonia.android.photopuzzle.view

import com.minonia.android.photopuzzle.model.PuzzleEvent

/**
 * Reports the start and the end of a puzzle game.
 */
interface PuzzlePlayAnalyticsManager {

    /**
     * @param origin the screen the puzzle was opened from
     */
    fun onPuzzleStarted(origin: String)

    fun onPuzzleCompleted(result: String?, event: PuzzleEvent)
}
