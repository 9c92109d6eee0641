/*
 * Gson-mapped search settings: suggestionsCount defaults to 5 through the constructor, while url,
 * declared in the body, starts empty.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class Search(
    @SerializedName("suggestionsCount") var suggestionsCount: Int = DEFAULT_SUGGESTIONS_COUNT
) {

    companion object {
        const val DEFAULT_SUGGESTIONS_COUNT = 5
    }

    @SerializedName("url")
    var url: String = ""
}
