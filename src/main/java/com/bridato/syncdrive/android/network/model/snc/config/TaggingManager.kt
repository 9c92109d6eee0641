/*
 * Gson-mapped tagging config with an optional url, null unless supplied, and a timelapse in
 * milliseconds.
 */
package com.bridato.syncdrive.android.network.model.snc.config

import com.google.gson.annotations.SerializedName

class TaggingManager {
    @SerializedName("url")
    var url: String? = null

    // 9 hrs
    @SerializedName("enoughPeopleTimelapse")
    var enoughPeopleTimelapse: Long = 32400000

}
