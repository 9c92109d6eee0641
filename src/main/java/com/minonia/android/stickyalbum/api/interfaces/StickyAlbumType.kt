package com.minonia.android.stickyalbum.api.interfaces

/**
 * The albums that stay pinned in the album list: the screenshots album and the album the app
 * generates on the device. Passed between screens by ordinal.
 */
enum class StickyAlbumType {
    SCREENSHOT,
    CLIENT_GENERATED,
}
