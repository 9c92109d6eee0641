/*
 * Gson-mapped tagging settings: a nullable url, a millisecond timelapse, and result limits for
 * most-used tags.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class TaggingManager {
    @SerializedName("url") var url: String? = null

    @SerializedName("enoughPeopleTimelapse")
    var enoughPeopleTimelapse: Long = 9 * 3600 * 1000L

    @SerializedName("mostUsedTagsResultsCount")
    var mostUsedTagsResultsCount: Int = 30

    @SerializedName("mostUsedTagsMinimumOccurences")
    var mostUsedTagsMinimumOccurences: Int = 5

    @SerializedName("mostUsedTagsExcludedValues")
    var mostUsedTagsExcludedValues: List<String> = emptyList()
}
