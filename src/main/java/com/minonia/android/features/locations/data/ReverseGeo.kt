package com.minonia.android.features.locations.data

import com.google.gson.annotations.SerializedName

// Parsed by `gson` from the raw reverse geo json
data class ReverseGeo(
    @SerializedName("geo_location") var geoLocation: String?,
    @SerializedName("city") var city: String?,
    @SerializedName("state") var state: String?,
    @SerializedName("country") var country: String?
)
