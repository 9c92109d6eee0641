/*
 * Holds a text string and its background and text colours, read by Gson from snake_case JSON keys.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

import com.google.gson.annotations.SerializedName

data class SuggestedTextStyle(
        var text: String? = null,
        @SerializedName("background_color")
        var backgroundColor: String? = null,
        @SerializedName("text_color")
        var textColor: String? = null)
