/*
 * Describes one plan feature by its code, charge, quota, charge frequency and contacts-only flag.
 * Its display, analytics, add-on and trial values are not stored as fields. Each one is looked up
 * by name in the feature's attribute list when it is read. Being a Parcelable generated through
 * Parcelize, it can be placed in Android bundles.
 */
package com.minonia.android.managestorage.plans.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Feature(
    var isDefault: Boolean,
    val featureCode: String,
    val charge: Float,
    val quota: Int,
    val chargeFrequency: String,
    val isContactsOnly: Boolean,
    val featureAttributes: List<Attributes>
) :
    Parcelable {

    /** UI values are read from the feature attributes; missing ones are empty **/
    val uiName: String
        get() = getPropertyInMap("uiname")

    val uiCharge: String
        get() = getPropertyInMap("uicharge")

    val uiChargeStrikethrough: String
        get() = getPropertyInMap("uichargestrikethrough")

    val uiDescription: String
        get() = getPropertyInMap("uidescription")

    val uiCurrentName: String
        get() = getPropertyInMap("uicurrentname")

    val analyticsName: String
        get() = getPropertyInMap("analyticsName")

    val addOn: String
        get() = getPropertyInMap("addOn")

    val trialPeriod: String
        get() = getPropertyInMap("trialPeriod")

    /**
     * Scans the attributes in order and returns the value of the first one whose name matches
     * exactly and case-sensitively, so duplicates resolve to the earliest and keys such as
     * "uiname" and "analyticsName" must match as written; returns an empty string when none match.
     */
    private fun getPropertyInMap(name: String): String {
        for (attr: Attributes in featureAttributes) {
            if (attr.name == name) {
                return attr.value
            }
        }
        return ""
    }
}
