/*
 * Screens a detail view can be opened from, each with a string tag.
 */
package com.minonia.android.features.detailview.model

enum class OriginScreen(val origin: String) {
    RECENTS("recents"),
    FAVORITES("favorites"),
}
