package com.minonia.android.features.stories.interfaces

/**
 * Told how a story action ended: success, or the exception that made it fail.
 */
interface ActionCallback {
    fun onSuccess()

    fun onFailure(exception: Exception)
}
