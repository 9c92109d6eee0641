/*
 * Immutable Gson-mapped record of a frequently used tag: its key, type, values, occurrence count,
 * hidden flag and the default file that represents it.
 */
package com.minonia.android.tagging.api.model

import com.google.gson.annotations.SerializedName

data class MostUsedTag(
    @SerializedName("nbOccurrences")
    val nbOccurrences: Int,
    @SerializedName("hidden")
    val hidden: Boolean,
    @SerializedName("values")
    val values: List<String>,
    @SerializedName("defaultFile")
    val defaultFile: DefaultFile,
    @SerializedName("type")
    val type: String,
    @SerializedName("tagKey")
    val tagKey: String
)
