package com.minonia.android.features.highlights

/**
 * Values shared by the highlights notification classes.
 */
object HighlightsConstants {
    /** Log tag of the highlights notifications. */
    val TAG: String? = HighlightsConstants::class.simpleName
}
