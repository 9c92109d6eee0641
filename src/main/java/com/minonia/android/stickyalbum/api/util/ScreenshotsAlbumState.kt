package com.minonia.android.stickyalbum.api.util

/**
 * Screenshot state of a picture, stored by its ordinal: 0 not yet classified, 1 a screenshot,
 * 2 classified as not a screenshot. The screenshots album lists the items with state 1.
 */
enum class ScreenshotsAlbumState {
    UNKNOWN,
    SCREENSHOT,
    NOT_SCREENSHOT
}
