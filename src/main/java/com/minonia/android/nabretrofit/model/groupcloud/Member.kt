/*
 * Describes one group member as read by Gson; string fields default to empty and attributes to
 * null.
 */
package com.minonia.android.nabretrofit.model.groupcloud

import com.google.gson.annotations.SerializedName

class Member {

    @SerializedName("attributes")
    var attributes: Attributes? = null

    @SerializedName("userId")
    var userId: String = ""

    @SerializedName("userType")
    var userType: String = ""

    /**
     * The JSON key "type" is stored in memberType.
     */
    @SerializedName("type")
    var memberType: String = ""

    @SerializedName("status")
    var status: String = ""
}
