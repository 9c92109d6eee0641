/*
 * Maps search categories between their string names and Long codes, and declares what a category
 * result carries: its type, value, items and total. The two lookups are inverses for the five
 * known pairs, e.g. "playlist" and 3.
 */
package com.minonia.android.search.api.enhanced

abstract class SearchCategory {
    companion object {
        const val STRING_PHOTO = "photo"
        const val STRING_MUSIC = "music"
        const val STRING_PHOTO_ALBUM = "photo_album"
        const val STRING_MUSIC_PLAYLIST = "playlist"
        const val STRING_FILE = "document"

        // default value
        const val PHOTO = 0L
        const val MUSIC = 1L
        const val PHOTO_ALBUM = 2L
        const val MUSIC_PLAYLIST = 3L
        const val FILE = 4L

        /**
         * MUSIC_PLAYLIST has a code and a string but is left out of this list.
         */
        @JvmField
        val SUPPORTED_CATEGORY_LIST = listOf(
            PHOTO,
            MUSIC,
            PHOTO_ALBUM,
            FILE
        )

        fun fromString(string: String): Long {
            // Starting at PHOTO makes it the fallback, so any unknown string, e.g. "video",
            // returns 0.
            var result = PHOTO
            when (string) {
                STRING_PHOTO -> {
                    result = PHOTO
                }
                STRING_MUSIC -> {
                    result = MUSIC
                }
                STRING_PHOTO_ALBUM -> {
                    result = PHOTO_ALBUM
                }
                STRING_MUSIC_PLAYLIST -> {
                    result = MUSIC_PLAYLIST
                }
                STRING_FILE -> {
                    result = FILE
                }
            }
            return result
        }

        fun toSearchString(type: Long): String {
            return when (type) {
                PHOTO -> STRING_PHOTO
                MUSIC -> STRING_MUSIC
                PHOTO_ALBUM -> STRING_PHOTO_ALBUM
                MUSIC_PLAYLIST -> STRING_MUSIC_PLAYLIST
                FILE -> STRING_FILE
                else -> ""
            }
        }

        /**
         * These two static wrappers give Java callers the same results as fromString and
         * toSearchString.
         */
        @JvmStatic
        fun toSearchCategoryType(categoryName: String): Long {
            return fromString(categoryName)
        }

        @JvmStatic
        fun toString(type: Long): String {
            return toSearchString(type)
        }
    }

    abstract val type: Long

    abstract val value: String

    abstract val items: List<EnhancedSearchFile>

    abstract val total: Int
}
