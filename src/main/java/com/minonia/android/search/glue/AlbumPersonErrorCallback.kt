package com.minonia.android.search.glue

/**
 * No-op error callback for the album/person thumbnail request.
 */
internal object AlbumPersonErrorCallback : (Throwable) -> Unit {
    /**
     * Errors are dropped, leaving the view in its current state.
     */
    override fun invoke(it: Throwable) = Unit
}
