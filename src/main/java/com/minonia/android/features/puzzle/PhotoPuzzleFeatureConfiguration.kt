package com.minonia.android.features.puzzle

/**
 * Tells whether the photo puzzle feature is on, so screens offer the play puzzle entry.
 */
interface PhotoPuzzleFeatureConfiguration {
    fun isEnabled(): Boolean
}
