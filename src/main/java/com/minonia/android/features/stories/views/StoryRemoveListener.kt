package com.minonia.android.features.stories.views

/**
 * Told how removing items from a story ended: success, or the error that stopped it.
 */
interface StoryRemoveListener {
    fun onSuccess()

    fun onError(exception: Exception)
}
