package com.minonia.android.photopuzzle.model

/**
 * What the caller of the puzzle screen is asked to do once the puzzle closes.
 */
enum class PostPuzzleAction {
    NONE
}
