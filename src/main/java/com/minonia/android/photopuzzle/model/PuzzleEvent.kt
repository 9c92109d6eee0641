package com.minonia.android.photopuzzle.model

import com.google.gson.annotations.SerializedName

/**
 * An event the puzzle page sends through the JavaScript bridge, read from its JSON form: the
 * event name, and for a finished puzzle its result.
 */
class PuzzleEvent(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("result") private val result: String? = null
) {

    fun name(): String? = name

    fun result(): String? = result
}
