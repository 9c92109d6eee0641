package com.minonia.android.features.albumhandler.view

/**
 * The content picker that fills an album: songs for a playlist, pictures, videos or galleries.
 */
enum class ContentPickerType {
    SONGS,
    PICTURES,
    VIDEOS,
    GALLERIES
}
