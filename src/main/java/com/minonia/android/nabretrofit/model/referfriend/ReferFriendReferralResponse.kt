/*
 * Reply to a referral request: a status plus the referral code, link and status, each string empty
 * until set.
 */
package com.minonia.android.nabretrofit.model.referfriend

import com.google.gson.annotations.SerializedName
import com.minonia.android.nabretrofit.model.common.Status

class ReferFriendReferralResponse {

    /**
     * Reading this lateinit property before Gson sets it throws.
     */
    @SerializedName("status")
    lateinit var status: Status

    @SerializedName("referralCode")
    var referralCode: String = ""

    @SerializedName("referralLink")
    var referralLink: String = ""

    @SerializedName("referralStatus")
    var referralStatus: String = ""

}
