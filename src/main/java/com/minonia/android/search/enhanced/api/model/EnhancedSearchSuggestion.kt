/*
 * Maps one search suggestion from JSON, with its text under the key sugg and a numeric type, and
 * exposes both through EnhancedSearchType.
 */
package com.minonia.android.search.enhanced.api.model

import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.enhanced.EnhancedSearchType

class EnhancedSearchSuggestion : EnhancedSearchType() {

    @SerializedName("type")
    internal var type: Int = 0

    @SerializedName("sugg")
    internal var suggestion: String = ""

    override fun getSuggestion(): String = suggestion

    override fun getType(): Int = type

    /**
     * Produces text such as "type:2, suggestion:abc".
     */
    override fun toString() = "type:$type, suggestion:$suggestion"
}
