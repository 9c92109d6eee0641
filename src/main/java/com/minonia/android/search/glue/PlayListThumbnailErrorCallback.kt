package com.minonia.android.search.glue

/**
 * No-op error callback for the playlist thumbnail request.
 */
internal object PlayListThumbnailErrorCallback : (Throwable) -> Unit {
    /**
     * Errors are dropped, leaving the view in its current state.
     */
    override fun invoke(it: Throwable) = Unit
}
