/*
 * Holds one plan as parsed by Gson, with its name, quota, charge, details, add-ons, feature
 * attributes, display style and rank.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON stays null,
 * and SerializedName binds lowercase JSON keys such as featurecode and addon.
 */
data class Plan(
 var default: Boolean? = null,
 var name: String? = null,
 @SerializedName("featurecode")
 var featureCode: String? = null,
 var quota: Long? = null,
 var charge: String? = null,
 @SerializedName("chargefrequency")
 var chargeFrequency: String? = null,
 var planDetails: PlanDetails? = null,
 @SerializedName("addon")
 var addOns: ArrayList<AddOn>? = null,
 @SerializedName("featureAttribute")
 var featureAttributes: List<NameValue>? = null,
 var style: Style? = null,
 var rank: Int? = null
)
