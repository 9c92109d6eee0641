/*
 * Gson-mapped record of one detection of a tag in a file. The coordinates and id may be null.
 */
package com.minonia.android.tagging.api.model

import com.google.gson.annotations.SerializedName

data class Occurrence(
    @SerializedName("confidence")
    val confidence: Int,
    @SerializedName("coordinates")
    val coordinates: String?,
    @SerializedName("detectionType")
    val detectionType: String,
    @SerializedName("id")
    val id: String?
)
