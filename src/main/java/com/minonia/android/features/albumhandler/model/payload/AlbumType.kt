package com.minonia.android.features.albumhandler.model.payload

/**
 * The kind of album an album action works on: a photo album or a music playlist.
 */
enum class AlbumType {
    IMAGES,
    MUSIC
}
