/*
 * Carries a response code, a success flag, two click flags, and the selected and available UI
 * names, features and soc bases, each held as one string.
 */
package com.minonia.android.managestorage.plans.models

data class DcpResponse(
    val code: Int,
    val success: Boolean,
    val selectedUiName: String,
    val clickTnC: Boolean,
    val selectedFeature: String,
    val clickSeeDetails: Boolean,
    val availableFeatures: String,
    val availableUiNames: String,
    val selectedSocBase: String,
    val availableSocBases: String,
)
