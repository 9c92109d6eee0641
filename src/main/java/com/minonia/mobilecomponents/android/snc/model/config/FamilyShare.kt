/*
 * Holds family-share settings that Gson fills from JSON keys named like the fields. Any key
 * missing from the JSON keeps the default written here.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

public class FamilyShare {
    @SerializedName("memberListRefreshInterval")
    public var memberListRefreshInterval: Int = 0

    @SerializedName("userProfileRefreshInterval")
    public var userProfileRefreshInterval: Int = 0

    /**
     * The size limit is in kilobytes. It defaults to 204800 when the key is absent.
     */
    @SerializedName("maxFileSizeKb")
    public var maxFileSizeKb: Int = 204800

    @SerializedName("userProfileManagerUrl")
    public var userProfileManagerUrl: String = ""

    @SerializedName("delayToDisplayNotificationMins")
    public var delayToDisplayNotificationMins: Int = 60

    @SerializedName("remoteNotificationUrl")
    public var remoteNotificationUrl: String = ""
}
