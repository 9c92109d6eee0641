/*
 * Gson-mapped holder for the "homescreencardcapability" JSON list, read through a getter.
 */
package com.minonia.android.features.capsyl.capability

import com.google.gson.annotations.SerializedName

data class CapabilityList(
    @SerializedName("homescreencardcapability")
    private var homescreencardcapability: List<String>,
) {

   fun getHomescreencardcapability() = homescreencardcapability

}
