/*
 * Gson-mapped refer-a-friend links; both start as empty strings, so a missing key leaves them
 * empty.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class ReferFriend {
    @SerializedName("referFriendUrl")
    var referFriendUrl: String = ""

    @SerializedName("referFriendTermsAndConditionsUrl")
    var referFriendTermsAndConditionsUrl: String = ""
}
