/*
 * Holds a plan's display styles: the suggested text style, and separate Price styles for the old
 * and current price.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are snake_case, so each property needs SerializedName to bind.
 */
data class Style(
 @SerializedName("plan_value_suggested_text")
 var planValueSuggestedText: SuggestedTextStyle? = null,
 @SerializedName("old_price")
 var oldPrice: Price? = null,
 @SerializedName("current_price")
 var currentPrice: Price? = null
)
