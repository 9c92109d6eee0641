/*
 * Lists failure causes: removing an item, selecting the next one, or unknown.
 */
package com.minonia.android.features.music.removeandcontinue.exception

enum class Reason {
    ERROR_REMOVING_ITEM,
    ERROR_SELECTING_NEXT_ITEM,
    UNKNOWN
}
